/*
 * Player profile with detailed statistics: achievements, timestamps, a season result, connections
 * keyed by name, and statistics maps keyed by period. getSeasonStatistics and getTotalStatistics
 * read the "season" and "total" entries and return null when the map lacks that key.
 */
package com.pelbebex.client.info.player;

import com.pelbebex.client.info.player.statistic.PlayerAchievements;
import com.pelbebex.client.info.player.statistic.PlayerSeasonResult;
import com.pelbebex.client.info.player.statistic.PlayerStatistics;
import com.pelbebex.client.info.player.statistic.PlayerTimestamps;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class StatisticPlayer extends BasePlayer {

    private final PlayerAchievements achievements;
    private final PlayerTimestamps timestamp;
    /**
     * Keyed by period; only the "season" and "total" keys are read here.
     */
    private final Map<String, PlayerStatistics> statistics;
    private final Map<String, PlayerConnections.Connection> connections;
    private final PlayerSeasonResult seasonResult;

    protected StatisticPlayer(String uuid, String nickname, int roleType, @Nullable Integer eloRate, @Nullable Integer eloRank,
                              PlayerAchievements achievements, PlayerTimestamps timestamp, Map<String, PlayerStatistics> statistics,
                              Map<String, PlayerConnections.Connection> connections, PlayerSeasonResult seasonResult) {
        super(uuid, nickname, roleType, eloRate, eloRank);
        this.achievements = achievements;
        this.timestamp = timestamp;
        this.statistics = statistics;
        this.connections = connections;
        this.seasonResult = seasonResult;
    }

    public PlayerAchievements getAchievements() {
        return achievements;
    }

    public PlayerTimestamps getTimestamp() {
        return timestamp;
    }

    public PlayerStatistics getSeasonStatistics() {
        return statistics.get("season");
    }

    public PlayerStatistics getTotalStatistics() {
        return statistics.get("total");
    }

    public Map<String, PlayerConnections.Connection> getConnections() {
        return connections;
    }

    public PlayerSeasonResult getSeasonResult() {
        return seasonResult;
    }
}
