// Stand-in for Minecraft 1.16.1's ChunkRandom (class_2919): the game's per-chunk seeding.
// method_12661 (setPopulationSeed) is a recalled name (G).
package net.minecraft;

import java.util.Random;

public class class_2919 extends Random {
    public long method_12661(long worldSeed, int blockX, int blockZ) {
        this.setSeed(worldSeed);
        long a = this.nextLong() | 1L;
        long b = this.nextLong() | 1L;
        long seed = (long) blockX * a + (long) blockZ * b ^ worldSeed;
        this.setSeed(seed);
        return seed;
    }
}
