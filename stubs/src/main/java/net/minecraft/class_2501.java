// Stand-in for Minecraft 1.16.1's LongArrayTag (class_2501).
package net.minecraft;

public class class_2501 implements class_2520 {
    private final long[] value;

    public class_2501(long[] value) {
        this.value = value;
    }

    /** (G) getLongArray. */
    public long[] method_10615() {
        return this.value;
    }
}
