/*
 * Player entry for leaderboards that adds a SimpleSeasonResult to the base fields. of parses JSON
 * with PelbeBexClient.GSON directly into this class and does no further setup.
 */
package com.pelbebex.client.info.player;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.player.statistic.SimpleSeasonResult;

import org.jetbrains.annotations.Nullable;

public class LeaderboardPlayer extends BasePlayer {

    private final SimpleSeasonResult seasonResult;

    public LeaderboardPlayer(String uuid, String nickname, int roleType, @Nullable Integer eloRate, @Nullable Integer eloRank, SimpleSeasonResult seasonResult) {
        super(uuid, nickname, roleType, eloRate, eloRank);
        this.seasonResult = seasonResult;
    }

    public static LeaderboardPlayer of(String json) {
        return PelbeBexClient.GSON.fromJson(json, LeaderboardPlayer.class);
    }

    public SimpleSeasonResult getSeasonResult() {
        return seasonResult;
    }

}
