/*
 * Declares a getter and setter pair for one long value, both prefixed ss$.
 */
package com.pelbebex.client.standardrng;

public interface SeedSeparateHelper {
    long ss$getNetherSeed();

    void ss$setNetherSeed(long seed);
}
