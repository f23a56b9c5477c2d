package com.pelbebex.client.info.player.statistic;

import org.jetbrains.annotations.Nullable;

/**
 * A player's elo, rank and phase points in one season. Rate and rank are null when unrated.
 */
public class SimpleSeasonResult {

    @Nullable
    private final Integer eloRate;
    @Nullable
    private final Integer eloRank;
    /**
     * A primitive, unlike rate and rank, so it always has a value, even for an unrated player.
     */
    private final int phasePoint;

    public SimpleSeasonResult(@Nullable Integer eloRate, @Nullable Integer eloRank, int phasePoint) {
        this.eloRate = eloRate;
        this.eloRank = eloRank;
        this.phasePoint = phasePoint;
    }

    @Nullable
    public Integer getEloRate() {
        return eloRate;
    }

    @Nullable
    public Integer getEloRank() {
        return eloRank;
    }

    public int getPhasePoint() {
        return phasePoint;
    }
}
