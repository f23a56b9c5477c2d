/*
 * Holds one match as the server sent it, keeping raw ints and strings and converting them only
 * inside the getters: epoch seconds become a Date, the category string a RunCategory, the type id
 * a MatchType and the seed string an OverworldSeedType. Each conversion runs again on every call.
 * Elo changes can be read as a list or looked up by player UUID.
 */
package com.pelbebex.client.info.match.server;

import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.OverworldSeedType;
import com.pelbebex.client.info.player.BasePlayer;
import com.redlimerl.speedrunigt.timer.category.RunCategory;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public class BaseMatchData {

    private final int id, type, season;
    private final String category;
    /**
     * Match time in whole seconds since the epoch, stored as an int; getDate scales it to
     * milliseconds.
     */
    private final int date;
    private final List<BasePlayer> players;
    private final List<BasePlayer> spectators;
    private final MatchResult result;
    private final boolean forfeited, decayed;
    private final List<EloChange> changes;
    private final String seedType;

    public BaseMatchData(int id, int type, int season, String category, int date, List<BasePlayer> players, List<BasePlayer> spectators
            , MatchResult result, boolean forfeited, boolean decayed, List<EloChange> changes, String seedType) {
        this.id = id;
        this.type = type;
        this.season = season;
        this.category = category;
        this.date = date;
        this.players = players;
        this.spectators = spectators;
        this.result = result;
        this.forfeited = forfeited;
        this.decayed = decayed;
        this.changes = changes;
        this.seedType = seedType;
    }

    public int getID() {
        return id;
    }

    public OverworldSeedType getSeedType() {
        return OverworldSeedType.fromString(seedType);
    }

    public List<EloChange> getEloChanges() {
        return changes;
    }

    /**
     * Scans the Elo change list in order and returns the first entry whose UUID equals the
     * argument, or null when no entry matches.
     */
    public EloChange getEloChangeByUUID(UUID uuid) {
        for (EloChange eloChange : getEloChanges()) {
            if (eloChange.getUUID().equals(uuid)) return eloChange;
        }
        return null;
    }

    public boolean isDecayed() {
        return decayed;
    }
    public boolean isForfeited() {
        return forfeited;
    }
    public MatchResult getResult() {
        return result;
    }
    public List<BasePlayer> getSpectators() {
        return spectators;
    }
    public List<BasePlayer> getPlayers() {
        return players;
    }
    public Date getDate() {
        // The 1000L literal makes the multiplication run in long; in int arithmetic a value such
        // as 1,700,000,000 times 1000 would overflow.
        return new Date(date*1000L);
    }
    public RunCategory getCategory() {
        return RunCategory.getCategory(category);
    }
    public int getSeason() {
        return season;
    }
    public MatchType getType() {
        return MatchType.byID(type);
    }
}
