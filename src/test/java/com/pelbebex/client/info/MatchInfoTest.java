/*
 * Checks match data derived from server events: a DateDuration window against the current time,
 * the split a player has reached from the match timelines, and equality between player kinds.
 * timeline() builds a MatchTimeline from a SocketEvent whose positional arguments are uuid, type,
 * 1000L, "[]" and true, so only the uuid and the advancement type vary.
 */
package com.pelbebex.client.info;

import com.google.common.collect.Lists;
import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.LeaderboardPlayer;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.StatisticPlayer;
import com.pelbebex.client.socket.SocketEvent;
import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class MatchInfoTest {
    static MatchTimeline timeline(String uuid, String type) {
        return new MatchTimeline(new SocketEvent(new Object[]{uuid, type, 1000L, "[]", true}));
    }

    @Test
    void aPeriodIsAvailableOnlyBetweenItsBounds() {
        // Current epoch seconds; each window is 60 or 120 seconds off now.
        int now = (int) (System.currentTimeMillis() / 1000);
        assertTrue(new DateDuration(now - 60, now + 60).isAvailableAtNow());
        assertFalse(new DateDuration(now - 120, now - 60).isAvailableAtNow(), "ended");
        assertFalse(new DateDuration(now + 60, now + 120).isAvailableAtNow(), "not started");
    }

    @Test
    void aPlayersSplitIsTheirLastKnownTimeline() {
        String a = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa", b = "bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb";
        OnlinePlayer player = OnlinePlayer.of("{\"uuid\":\"" + a + "\",\"nickname\":\"Alpha\",\"achievements\":[]}");
        // With only another player's timeline, the player is still at STARTED.
        assertEquals(MatchSplit.STARTED, MatchSplit.getSplit(Lists.newArrayList(timeline(b, "story.enter_the_nether")), player));
        List<MatchTimeline> timelines = Lists.newArrayList(timeline(a, "story.enter_the_nether"), timeline(a, "nether.find_bastion"),
                timeline(a, "some.other.advancement"), timeline(b, "story.enter_the_end"));
        // An unknown advancement maps to no split, so the latest known one for a, find_bastion,
        // decides. b's enter_the_end is ignored.
        assertNull(MatchSplit.fromTimeline(timelines.get(2)));
        assertEquals(MatchSplit.ENTER_BASTION, MatchSplit.getSplit(timelines, player));
        // A reset appended after that becomes a's latest timeline, so it wins.
        timelines.add(timeline(a, "projectelo.timeline.reset"));
        assertEquals(MatchSplit.RESET_WORLD, MatchSplit.getSplit(timelines, player));
    }

    @Test
    void playersOfAnyKindWithOneUuidAreEqualAndHashAlike() {
        // The JSON is left open: the two parsed kinds close it directly, and the online kind adds
        // an achievements array first.
        String json = "{\"uuid\":\"aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa\",\"nickname\":\"Alpha\"", online = json + ",\"achievements\":[]}";
        BasePlayer ranked = PelbeBexClient.GSON.fromJson(json + "}", LeaderboardPlayer.class);
        BasePlayer profile = PelbeBexClient.GSON.fromJson(json + "}", StatisticPlayer.class);
        OnlinePlayer player = OnlinePlayer.of(online);
        assertTrue(ranked.equals(ranked));
        // Equality holds in both directions across subclasses, and equal players hash alike, so
        // the set keeps one.
        assertEquals(player, profile);
        assertEquals(profile, player);
        assertEquals(1, new HashSet<>(Lists.newArrayList(player, OnlinePlayer.of(online))).size());
    }
}
