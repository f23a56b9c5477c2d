package com.pelbebex.client.info.match.server;

import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.utils.UUIDUtils;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/**
 * The winner's UUID (null for a draw) and the final time in milliseconds.
 */
public class MatchResult {

    @Nullable
    private final String uuid;
    private final long time;

    public MatchResult(@Nullable String uuid, long time) {
        this.uuid = uuid;
        this.time = time;
    }

    /**
     * Null for a draw; a malformed UUID throws IllegalArgumentException.
     */
    @Nullable
    public UUID getWinner() {
        return uuid == null ? null : UUIDUtils.fromString(uuid);
    }

    /**
     * The player of the match whose UUID is the winner's, or null for a draw.
     */
    @Nullable
    public BasePlayer getWinner(BaseMatchData matchData) {
        UUID winner = getWinner();
        if (winner == null) return null;
        for (BasePlayer player : matchData.getPlayers()) {
            if (winner.equals(player.getUUID())) return player;
        }
        // Also null when the winner's UUID matches none of the match's players.
        return null;
    }

    public long getTime() {
        return time;
    }
}
