/*
 * One ranked result line for a match: the rank, season, match id, a long time value and the
 * player. The date is kept as epoch seconds and rebuilt into a Date on each getDate call.
 */
package com.pelbebex.client.info.match.server;

import com.pelbebex.client.info.player.BasePlayer;

import java.util.Date;

public class MatchRecord {

    private final int rank, season, date, id;
    private final long time;
    private final BasePlayer user;

    public MatchRecord(int rank, int season, int date, int id, long time, BasePlayer user) {

        this.rank = rank;
        this.season = season;
        this.date = date;
        this.id = id;
        this.time = time;
        this.user = user;
    }

    public int getRank() {
        return rank;
    }

    public int getSeason() {
        return season;
    }

    public int getID() {
        return id;
    }

    public BasePlayer getPlayer() {
        return user;
    }

    public long getTime() {
        return time;
    }

    public Date getDate() {
        // Multiplies by 1000L so the conversion to milliseconds happens in long and cannot
        // overflow int.
        return new Date(date*1000L);
    }
}
