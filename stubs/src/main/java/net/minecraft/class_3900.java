// Stand-in for Minecraft 1.16.1's ChunkTaskPrioritySystem (class_3900): no worker runs here.
package net.minecraft;

public class class_3900 implements AutoCloseable {
    @Override
    public void close() {
    }
}
