// Stand-in for Minecraft 1.16.1's ServerResourceManager (class_5350): nothing is loaded, so closing does nothing.
package net.minecraft;

public class class_5350 implements AutoCloseable {
    @Override
    public void close() {
    }
}
