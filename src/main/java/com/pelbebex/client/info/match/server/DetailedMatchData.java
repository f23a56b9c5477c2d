/*
 * Extends the basic match record with whether a replay exists, the list of completions and the
 * list of timeline events. The first twelve constructor arguments pass unchanged, in the same
 * order, to BaseMatchData.
 */
package com.pelbebex.client.info.match.server;

import com.pelbebex.client.info.match.MatchCompletion;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.player.BasePlayer;

import java.util.List;

public class DetailedMatchData extends BaseMatchData {

    private final boolean replayExist;
    private final List<MatchCompletion> completions;
    private final List<MatchTimeline> timelines;

    public DetailedMatchData(int id, int type, int season, String category, int date,
                             List<BasePlayer> players, List<BasePlayer> spectators, MatchResult result,
                             boolean forfeited, boolean decayed, List<EloChange> changes, String seedType,
                             boolean replayExist, List<MatchCompletion> completions, List<MatchTimeline> timelines) {
        // The parent fields must be set first; the three detail fields follow and have getters
        // only.
        super(id, type, season, category, date, players, spectators, result, forfeited, decayed, changes, seedType);
        this.replayExist = replayExist;
        this.completions = completions;
        this.timelines = timelines;
    }

    public boolean isReplayExist() {
        return replayExist;
    }

    public List<MatchCompletion> getCompletions() {
        return completions;
    }

    public List<MatchTimeline> getTimelines() {
        return timelines;
    }
}
