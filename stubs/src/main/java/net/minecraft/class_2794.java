// Stand-in for Minecraft 1.16.1's ChunkGenerator (class_2794): plain; the seed it generates from (no terrain is
// generated here).
package net.minecraft;

public class class_2794 {
    private final long seed;

    public class_2794(long seed) {
        this.seed = seed;
    }

    /** (G) withSeed: the same generator on another seed. */
    public class_2794 method_27997(long seed) {
        return new class_2794(seed);
    }

    public long getSeed() {
        return this.seed;
    }
}
