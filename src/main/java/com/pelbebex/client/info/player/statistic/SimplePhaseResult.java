package com.pelbebex.client.info.player.statistic;

import org.jetbrains.annotations.Nullable;

/**
 * The points and rank a player got in one phase of the season.
 */
public class SimplePhaseResult {

    private final int phase;
    private final int point;
    /**
     * Null when no rank is known for this phase, unlike the always-present point.
     */
    @Nullable
    private final Integer eloRank;

    public SimplePhaseResult(int phase, int point, @Nullable Integer eloRank) {
        this.phase = phase;
        this.point = point;
        this.eloRank = eloRank;
    }

    public int getPhase() {
        return phase;
    }

    public int getPoint() {
        return point;
    }

    @Nullable
    public Integer getEloRank() {
        return eloRank;
    }
}
