// Stand-in for Minecraft 1.16.1's BlockPos (class_2338).
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public class_2338(class_2382 pos) {
        this(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    public class_2338 method_10069(int x, int y, int z) {
        return new class_2338(this.method_10263() + x, this.method_10264() + y, this.method_10260() + z);
    }

    public long method_10063() {
        return ((long) this.method_10263() & 0x3FFFFFFL) << 38 | ((long) this.method_10260() & 0x3FFFFFFL) << 12 | ((long) this.method_10264() & 0xFFFL);
    }

    public static class_2338 method_10092(long packed) {
        return new class_2338((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }
}
