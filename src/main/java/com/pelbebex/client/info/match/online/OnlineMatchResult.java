/*
 * Immutable outcome of an online match: an optional winner's UUID, the final time, and the list of
 * rating changes, all set once in the constructor and only read through getters afterwards.
 */
package com.pelbebex.client.info.match.online;

import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class OnlineMatchResult {
    @Nullable private final UUID winner;
    private final long finalTime;
    private final List<OnlineEloChange> changes;

    public OnlineMatchResult(@Nullable UUID winner, long finalTime, List<OnlineEloChange> changes){
        this.winner = winner;
        this.finalTime = finalTime;
        // The list is stored as passed, so the caller's list and this result share the same
        // object.
        this.changes = changes;
    }

    @Nullable
    public UUID getWinner() {
        return this.winner;
    }

    public long getFinalTime() {
        return this.finalTime;
    }

    public List<OnlineEloChange> getChanges() {
        return this.changes;
    }
}
