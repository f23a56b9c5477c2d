// Stand-in for Minecraft 1.16.1's ChunkPos (class_1923).
package net.minecraft;

public class class_1923 {
    public final int field_9181;
    public final int field_9180;

    public class_1923(int x, int z) {
        this.field_9181 = x;
        this.field_9180 = z;
    }

    public class_1923(class_2338 pos) {
        this(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1923 && ((class_1923) o).field_9181 == this.field_9181 && ((class_1923) o).field_9180 == this.field_9180;
    }

    @Override
    public int hashCode() {
        // The game hashes x and z with its own formula, not this packed long.
        return Long.hashCode(this.method_8324());
    }

    public long method_8324() {
        return (long) this.field_9181 & 0xFFFFFFFFL | ((long) this.field_9180 & 0xFFFFFFFFL) << 32;
    }
}
