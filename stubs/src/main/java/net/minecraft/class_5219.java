// Stand-in for Minecraft 1.16.1's SaveProperties (class_5219).
package net.minecraft;

public interface class_5219 {
    void method_24285(String brand, boolean modded);
}
