/*
 * Holds three timestamps kept as int seconds and returns each as long milliseconds.
 */
package com.pelbebex.client.info.player.statistic;

public class PlayerTimestamps {
    private final int firstOnline;
    private final int lastOnline;
    private final int lastRanked;

    public PlayerTimestamps(int firstOnline, int lastOnline, int lastRanked) {
        this.firstOnline = firstOnline;
        this.lastOnline = lastOnline;
        this.lastRanked = lastRanked;
    }

    public long getFirstOnline() {
        // Multiplying by 1000L widens to long first, so 3,000,000 s gives 3,000,000,000 ms with no
        // int overflow.
        return firstOnline * 1000L;
    }

    public long getLastOnline() {
        return lastOnline * 1000L;
    }

    public long getLastRanked() {
        return lastRanked * 1000L;
    }
}
