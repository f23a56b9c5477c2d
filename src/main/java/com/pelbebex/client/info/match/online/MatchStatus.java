package com.pelbebex.client.info.match.online;

public enum MatchStatus {

    /**
     * No match is in progress.
     */
    IDLE,
    /**
     * Waiting for the match to start.
     */
    COUNTDOWN,
    /**
     * Match is ready and maps start to generate.
     */
    START_GEN,
    /**
     * Maps are generated and the run has started.
     */
    RUNNING,
    /**
     * Match has ended.
     */
    END;

    public boolean isPlaying() {
        // START_GEN, RUNNING and END all count as playing, so an ended match is still treated as
        // playing.
        return this != MatchStatus.IDLE && this != MatchStatus.COUNTDOWN;
    }

    public boolean isPreparing() {
        // COUNTDOWN and START_GEN are both preparing; START_GEN is also playing.
        return this == MatchStatus.COUNTDOWN || this == MatchStatus.START_GEN;
    }
}
