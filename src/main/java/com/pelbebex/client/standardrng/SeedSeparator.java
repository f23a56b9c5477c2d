/*
 * Holds one public, mutable, shared long array, which starts empty with length zero.
 */
package com.pelbebex.client.standardrng;

public class SeedSeparator {
    public static long[] SEED = new long[0];
}
