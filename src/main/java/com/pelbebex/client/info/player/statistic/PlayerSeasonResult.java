package com.pelbebex.client.info.player.statistic;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * A profile's current season: the season result, each phase's result, and the highest and lowest
 * elo of the season (null when the player has none).
 */
public class PlayerSeasonResult {

    private final SimpleSeasonResult seasonResult;
    private final List<SimplePhaseResult> phaseResults;
    /**
     * Both bounds are boxed so that a player without season elo reads null rather than 0.
     */
    @Nullable
    private final Integer highestElo;
    @Nullable
    private final Integer lowestElo;

    /**
     * No argument is checked, and the phase list is kept by reference.
     */
    public PlayerSeasonResult(SimpleSeasonResult seasonResult, List<SimplePhaseResult> phaseResults, @Nullable Integer highestElo, @Nullable Integer lowestElo) {
        this.seasonResult = seasonResult;
        this.phaseResults = phaseResults;
        this.highestElo = highestElo;
        this.lowestElo = lowestElo;
    }

    public SimpleSeasonResult getSeasonResult() {
        return seasonResult;
    }

    public List<SimplePhaseResult> getPhaseResults() {
        return phaseResults;
    }

    @Nullable
    public Integer getHighestElo() {
        return highestElo;
    }

    @Nullable
    public Integer getLowestElo() {
        return lowestElo;
    }
}
