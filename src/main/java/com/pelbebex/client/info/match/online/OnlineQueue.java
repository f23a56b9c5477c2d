/*
 * Tracks one matchmaking wait for a given match type. The start time is captured on construction,
 * the duration is computed on each call, and hasQueued becomes true once setOpponent stores a
 * non-null player.
 */
package com.pelbebex.client.info.match.online;

import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.player.OnlinePlayer;

public class OnlineQueue {
    private final long startDate;
    private final MatchType matchType;
    private OnlinePlayer opponent;

    public OnlineQueue(MatchType matchType){
        this.startDate = System.currentTimeMillis();
        this.matchType = matchType;
        this.opponent = null;
    }

    public long getQueueDuration(){
        // Elapsed wall-clock milliseconds; a queue created at 1000 and read at 6000 reports 5000.
        return System.currentTimeMillis()-this.startDate;
    }

    public boolean hasQueued(){
        return this.getOpponent() != null;
    }

    public OnlinePlayer getOpponent() {
        return this.opponent;
    }

    public void setOpponent(OnlinePlayer player){
        this.opponent = player;
    }

    public MatchType getMatchType() {
        return this.matchType;
    }
}
