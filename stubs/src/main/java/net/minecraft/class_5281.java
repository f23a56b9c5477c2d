// Stand-in for Minecraft 1.16.1's ServerWorldAccess (class_5281): its seed.
package net.minecraft;

public interface class_5281 {
    long method_8412();
}
