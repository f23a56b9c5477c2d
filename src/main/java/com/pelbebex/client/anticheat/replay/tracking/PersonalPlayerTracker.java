package com.pelbebex.client.anticheat.replay.tracking;

/**
 * Records the local player's own play in a match so it can be uploaded. The range comes from the
 * m$countdown payload. Recording itself (addTimeLine, tickTracker, uploadTimeLineBatch) comes
 * with the timeline classes.
 */
public class PersonalPlayerTracker {

    /**
     * Radius in blocks around the local player within which events are recorded; 0 records
     * nothing.
     */
    private volatile int range = 0;

    public int getRange() {
        return this.range;
    }

    public void setRange(int range) {
        this.range = range;
    }
}
