// Stand-in for Mojang DataFixerUpper's Pair.
package com.mojang.datafixers.util;

/**
 * Pairs compare by identity here; DataFixerUpper's Pair compares both values.
 */
public class Pair<F, S> {
    private final F first;
    private final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public F getFirst() {
        return this.first;
    }

    public S getSecond() {
        return this.second;
    }
}
