// Stand-in for Minecraft 1.16.1's TaskExecutor (class_3846): nothing is queued here, so closing does nothing.
package net.minecraft;

public class class_3846<T> implements AutoCloseable {
    @Override
    public void close() {
    }
}
