// Stand-in for Minecraft 1.16.1's SaveProperties (class_5219): a new world's settings and generator options
// (method_28057 getGeneratorOptions and method_152 isHardcore are recalled names (G)).
package net.minecraft;

public interface class_5219 {
    void method_24285(String brand, boolean modded);

    class_5285 method_28057();

    boolean method_152();
}
