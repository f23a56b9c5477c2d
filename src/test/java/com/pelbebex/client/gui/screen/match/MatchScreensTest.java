/*
 * Drives the match screens through the same entry points the server and the game use. fromServer
 * calls the listeners registered on the mod's socket, match installs an OnlineMatch as the current
 * one, and joinWorld starts a world with a player. The connection is made once for the class, and
 * after each test leaveWorld and resetOnlinePlay drop the world and the match so no state carries
 * over. Screens are read as text, and at asserts that a piece of text is present and returns its
 * index, so tests can compare the order of rows.
 */
package com.pelbebex.client.gui.screen.match;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.TestClient;
import com.pelbebex.client.anticheat.AntiCheatConfig;
import com.pelbebex.client.config.EloOptions;
import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.MatchOption;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.online.OnlineMatchResult;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.PlayerStatus;
import com.pelbebex.client.interaction.PlayerMuteManager;
import com.pelbebex.client.gui.screen.RankedMainScreen;
import com.pelbebex.client.socket.SocketEvent;
import com.pelbebex.client.socket.SocketInstance;
import com.redlimerl.speedrunigt.option.SpeedRunOption;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import launcher.StandInLauncher;
import com.pelbebex.client.utils.ClientUtils;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_4050;
import net.minecraft.class_408;
import net.minecraft.class_433;
import net.minecraft.class_4587;
import net.minecraft.class_310;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** The match screens, driven as the server and the game drive them, on the stand-in client. */
class MatchScreensTest {
    static final String A = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa", B = "bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb", C = "cccccccccccccccccccccccccccccccc";
    static class_310 client;

    @BeforeAll
    static void boot() throws Exception {
        TestClient.connect();
        client = class_310.method_1551();
    }

    @AfterEach
    void leave() {
        ClientUtils.leaveWorld();
        PelbeBexClient.resetOnlinePlay();
    }

    static OnlinePlayer player(String uuid, String name, Integer elo, boolean spectator) {
        // The elo is concatenated unquoted, so a null Integer becomes JSON null.
        return OnlinePlayer.of("{\"uuid\":\"" + uuid + "\",\"nickname\":\"" + name + "\",\"eloRate\":" + elo + ",\"spectator\":" + spectator + ",\"achievements\":[]}");
    }

    static OnlineMatch match(MatchStatus status, OnlinePlayer host, OnlinePlayer... players) {
        return match(MatchType.PRIVATE, status, host, players);
    }

    static OnlineMatch match(MatchType type, MatchStatus status, OnlinePlayer host, OnlinePlayer... players) {
        MatchOption option = new MatchOption(new SocketEvent(new Object[]{null, null, 0, "ANY", null, null, 0, 0}));
        OnlineMatch match = new OnlineMatch(type, "ROOM", Lists.newArrayList(players), host, "AAAAAAAAAAAAAAAAAAAAAA==", 8, option);
        match.setStatus(status);
        // Registered as the current online match so that handlers and screens opened afterwards
        // find it.
        PelbeBexClient.setOnlineMatch(match);
        return match;
    }

    static MatchTimeline timeline(String uuid, String type, long time) {
        // The arguments follow the order of a saved record's timeline keys: uuid, type, time, data
        // and shown.
        return new MatchTimeline(new SocketEvent(new Object[]{uuid, type, time, "[]", true}));
    }

    /** Calls the listeners registered on the mod's socket, as socket.io does for an event from the server. */
    static void fromServer(String event, Object... args) throws Exception {
        // The mod's socket is held in a private field, so it is read by reflection.
        Field field = SocketInstance.class.getDeclaredField("socket");
        field.setAccessible(true);
        List<Emitter.Listener> listeners = ((Socket) field.get(SocketInstance.getInstance())).listeners(event);
        // Fails when no listener is registered, since the event would otherwise do nothing and
        // later assertions would fail less clearly.
        assertFalse(listeners.isEmpty(), event);
        for (Emitter.Listener listener : listeners) listener.call(args);
        client.method_5383();
    }

    static int at(String shown, String text) {
        assertTrue(shown.contains(text), text + " in\n" + shown);
        return shown.indexOf(text);
    }

    @Test
    void waitingScreenHandlersFeedTheMatchAndEndOnTheResultScreen() throws Exception {
        OnlinePlayer me = PelbeBexClient.LOCAL_PLAYER, rival = player(A, "Rival", 1300, false);
        OnlineMatch match = match(MatchType.RANKED, MatchStatus.RUNNING, null, me, rival);
        // The waiting screen is only constructed, never opened. The test depends on what
        // construction sets up for the m$timeline and m$end events sent below.
        new MatchWaitingScreen();
        TestClient.open(new MatchPlayersScreen(null, match.getTimelines(), match.getPlayers()));

        // The time of 61000 ms is shown as 01:01 in the rival's Nether row.
        fromServer("m$timeline", A, "story.enter_the_nether", 61000L, new JSONArray(), true, true);
        assertEquals(1, match.getTimelines().size());
        assertEquals(MatchSplit.ENTER_NETHER, match.getPlayLog(rival).getLastSplit());
        at(StandInLauncher.show(), "Nether  01:01");
        // A timeline of someone not in the match gets no row and breaks none.
        fromServer("m$timeline", B, "story.enter_the_nether", 62000L, new JSONArray(), true, true);
        at(StandInLauncher.show(), "Nether  01:01");

        // The completion timeline with data "1" and "700000" sets the rival to COMPLETED with a
        // completion time of 700000 ms.
        fromServer("m$timeline", A, "projectelo.timeline.complete", 700000L, new JSONArray().put("1").put("700000"), true, true);
        assertEquals(PlayerStatus.COMPLETED, rival.getStatus());
        assertEquals(700000L, match.getPlayLog(rival).getCompletion());

        fromServer("m$end", new JSONObject().put("uuid", A).put("time", 700000L), new JSONArray().put(new JSONObject().put("uuid", A).put("change", 16)));
        assertEquals(MatchStatus.END, match.getStatus());
        assertEquals(rival.getUUID(), match.getResult().getWinner());
        assertEquals(16, match.getResult().getChanges().get(0).getChange());
        // The battle screen is only expected after a wait of just over ten seconds following
        // m$end.
        StandInLauncher.waitMs(10300);
        assertTrue(client.field_1755 instanceof MatchBattleScreen, String.valueOf(client.field_1755));
    }

    @Test
    void gameMenuOffersResetAndForfeitDuringAMatch() throws Exception {
        match(MatchType.RANKED, MatchStatus.RUNNING, null, PelbeBexClient.LOCAL_PLAYER, player(A, "Rival", 1300, false));
        String menu = TestClient.open(new class_433(true));
        at(menu, "Reset World");
        at(menu, "Forfeit Match");
    }

    @Test
    void anAchievementFromTheServerIsDrawnOverTheScreen() throws Exception {
        fromServer("p$achieve", "wins", 1);
        at(TestClient.open(RankedMainScreen.create()), "Achievement Unlocked!");
    }

    @Test
    void privateResultScreenShowsTheWinnerAndGoesBackToTheRoom() throws Exception {
        OnlinePlayer me = PelbeBexClient.LOCAL_PLAYER, rival = player(A, "Rival", 1300, false);
        OnlineMatch match = match(MatchStatus.END, me, me, rival);
        // The arguments are place and time. The rival wins at 700000 ms, which the screen shows as
        // 11:40, and the local player is second.
        match.getPlayLog(rival).setResult(1, 700000L);
        match.getPlayLog(me).setResult(2, 760000L);
        match.setResult(new OnlineMatchResult(rival.getUUID(), 700000L, new ArrayList<>()));
        TestClient.open(new MatchPrivateResultScreen(match));
        // The wait of just over two seconds gives the result screen time before its text is read.
        StandInLauncher.waitMs(2100);
        String shown = StandInLauncher.show();
        assertTrue(at(shown, "Rival") < at(shown, "Winner!") && at(shown, "Winner!") < at(shown, "#2"), shown);
        at(shown, "Final Time: 11:40");
        TestClient.click("Done");
        assertTrue(client.field_1755 instanceof MatchPrivateRoomScreen, String.valueOf(client.field_1755));
        // Pressing Done returns the match to IDLE as well as reopening the room screen.
        assertEquals(MatchStatus.IDLE, match.getStatus());
    }

    @Test
    void splitScreenComparesTwoPlayersSinceTheirLastReset() throws Exception {
        OnlinePlayer p1 = player(A, "Alpha", 1000, false), p2 = player(B, "Bravo", 1000, false);
        // Alpha resets at 150000, so only the Nether entry at 200000 (03:20) counts against
        // Bravo's 230000 (03:50), a 30 second gap either way. Alpha's fortress at 120000 (02:00)
        // is dropped, and Bravo's at 240000 (04:00) remains.
        List<MatchTimeline> timelines = Lists.newArrayList(timeline(A, "story.enter_the_nether", 100000), timeline(A, "nether.find_fortress", 120000),
                timeline(A, "projectelo.timeline.reset", 150000), timeline(A, "story.enter_the_nether", 200000),
                timeline(B, "story.enter_the_nether", 230000), timeline(B, "nether.find_fortress", 240000));
        TestClient.open(new MatchSplitScreen<>(null, timelines, Lists.newArrayList(p1, p2)));
        TestClient.click("Change Player 1");
        TestClient.click("entry 1: Alpha");
        TestClient.click("Change Player 2");
        TestClient.click("entry 2: Bravo");
        String shown = StandInLauncher.show();
        at(shown, "03:20.000 (-00:30.000)");
        at(shown, "03:50.000 (+00:30.000)");
        assertFalse(shown.contains("02:00.000"), "Alpha's fortress came before the reset\n" + shown);
        at(shown, "04:00.000");
    }

    @Test
    void playersScreenPutsTheFurthestSplitFirstThenTheEarlier() throws Exception {
        List<OnlinePlayer> players = Lists.newArrayList(player(A, "Alpha", 1000, false), player(B, "Bravo", 1000, false), player(C, "Charlie", 1000, false));
        // Alpha and Charlie both reached the End, Charlie earlier at 540000 against 600000, so
        // Charlie comes first. Bravo only reached the fortress and comes last.
        List<MatchTimeline> timelines = Lists.newArrayList(timeline(A, "story.enter_the_end", 600000), timeline(B, "nether.find_fortress", 300000),
                timeline(C, "story.enter_the_nether", 100000), timeline(C, "story.enter_the_end", 540000));
        String shown = TestClient.open(new MatchPlayersScreen(null, timelines, players));
        assertTrue(at(shown, "Charlie") < at(shown, "Alpha") && at(shown, "Alpha") < at(shown, "Bravo"), shown);
    }

    @Test
    void timelineScreenKeepsItsPlayerFilterForNewTimelines() throws Exception {
        OnlineMatch match = match(MatchType.RANKED, MatchStatus.RUNNING, null, player(A, "Alpha", 1000, false), player(B, "Bravo", 1000, false));
        new MatchWaitingScreen();
        TestClient.open(new MatchTimelineScreen<>(null, Lists.newArrayList(timeline(A, "story.enter_the_nether", 100000), timeline(B, "nether.find_fortress", 200000)), match.getPlayers()));
        // With the filter set to Alpha, a new timeline for Bravo arriving from the server must not
        // add a row, and the filter label must stay.
        TestClient.click("Filter: None");
        TestClient.click("entry 1: Alpha");
        fromServer("m$timeline", B, "story.enter_the_end", 300000L, new JSONArray(), true, true);
        String shown = StandInLauncher.show();
        at(shown, "Filter: Alpha");
        assertFalse(shown.contains("Bravo"), shown);
    }

    @Test
    void privateRoomHostLoadsTheLastMatchOptionsAndTakesJoinRequests() throws Exception {
        OnlinePlayer me = PelbeBexClient.LOCAL_PLAYER;
        OnlineMatch match = match(MatchStatus.IDLE, me, me, player(A, "Rival", 1300, false));
        MatchOption last = new MatchOption();
        last.setCompletions(50);
        last.setOverworldSeed("123");
        // The room screen loads these options through its Load All From Last Match button. The
        // finally block clears them again.
        PelbeBexClient.LAST_MATCH_OPTION = last;
        try {
            TestClient.open(new MatchPrivateRoomScreen(null, "ROOM", true));
            TestClient.click("Options");
            TestClient.click("Load All From Last Match");
            String shown = StandInLauncher.show();
            at(shown, "text field \"50\"");
            at(shown, "text field \"123\"");
            // Typing "4" after the loaded "123" yields "1234" in the match's options, while the
            // last match's object keeps "123", so the load copies the values.
            StandInLauncher.type(TestClient.widget("text field \"123\""), "4");
            assertEquals("1234", match.getOption().getOverworldSeed());
            assertEquals("123", last.getOverworldSeed(), "edits after loading leave the last match's options");
        } finally {
            PelbeBexClient.LAST_MATCH_OPTION = null;
        }
        // A player on the auto-accept list is answered at once; the server's report of it then finds no row.
        fromServer("m$request", "{\"uuid\":\"" + C + "\",\"nickname\":\"Some-Friend\",\"eloRate\":1000,\"achievements\":[]}");
        // The server's report for the already answered request is handled without any row to
        // update.
        fromServer("m$request_update", C, 0);
    }

    /** Creates a world as a match does: the integrated server starts and the player joins it. */
    static void joinWorld() {
        // Starting the world and processing client work once is expected to leave a player entity
        // in place.
        ClientUtils.createWorld(1L, 2L, false);
        client.method_5383();
        assertNotNull(client.field_1724);
    }

    @Test
    void matchSpectateOfTheWorldsCommandsOpensItsThreeScreensForASpectator() throws Exception {
        OnlinePlayer me = PelbeBexClient.LOCAL_PLAYER;
        match(MatchStatus.RUNNING, null, me, player(A, "Alpha", 1000, false));
        joinWorld();
        class_2170 commands = client.method_1576().method_3734();
        // The command source discards output, so each command is judged by the integer it returns:
        // 0 for refusal and 1 for success.
        class_2168 source = new class_2168((text, sender) -> {}, null, null, null, 4, "Tester", null, client.method_1576(), null);
        assertEquals(0, commands.method_9249(source, "/matchspectate players"), "players may not spectate");

        // Calling OnlinePlayer.of again with the local player's dashless UUID and spectator true
        // makes the local player a spectator here. The finally block repeats the call with false.
        player(me.getUUID().toString().replace("-", ""), me.getNickname(), me.getEloRate(), true);
        try {
            // Sent as chat, the command opens its screen later, hence the wait. The next two
            // commands run directly through the dispatcher.
            client.field_1724.method_3142("/matchspectate players");
            assertTrue(TestClient.waitFor(() -> client.field_1755 instanceof MatchPlayersScreen));
            assertEquals(1, commands.method_9249(source, "/matchspectate timelines"));
            client.method_5383();
            assertTrue(client.field_1755 instanceof MatchTimelineScreen);
            assertEquals(1, commands.method_9249(source, "/matchspectate split_compare"));
            client.method_5383();
            assertTrue(client.field_1755 instanceof MatchSplitScreen);
        } finally {
            player(me.getUUID().toString().replace("-", ""), me.getNickname(), me.getEloRate(), false);
        }
    }

    @Test
    void heldPlayerListKeyListsTheMatchFinishersFirstThenByEloAndSpectatorsLast() throws Exception {
        OnlinePlayer me = PelbeBexClient.LOCAL_PLAYER;
        OnlinePlayer low = player(A, "Lowelo", 900, false), high = player(B, "Highelo", 1500, false), watcher = player(C, "Watcher", 2000, true);
        OnlineMatch match = match(MatchStatus.RUNNING, null, watcher, low, high, me);
        // Lowelo finished at 754000 ms, shown as 12:34, so it is listed above Highelo despite its
        // lower elo.
        match.getPlayLog(low).setResult(1, 754000L);
        low.setStatus(PlayerStatus.COMPLETED);
        joinWorld();
        client.method_1507(null);
        // The key is held only while the screen is captured, so the player list is part of the
        // shown text.
        client.field_1690.field_1907.method_23481(true);
        String rows = StandInLauncher.show();
        client.field_1690.field_1907.method_23481(false);
        assertTrue(at(rows, "Lowelo") < at(rows, "Highelo") && at(rows, "Highelo") < at(rows, "Watcher"), rows);
        at(rows, " 12:34");
        at(rows, " 1500");
        // Watcher is a spectator and is listed last, without its 2000 elo.
        assertFalse(rows.contains("2000"), rows);
    }

    @Test
    void hideEloScoreLeavesTheScoresOutOnlyDuringAMatch() throws Exception {
        SpeedRunOption.setOption(EloOptions.HIDE_ELO_SCORE, true);
        try {
            // The drawn list is cleared so that only this call's text is checked.
            client.field_1772.drawn.clear();
            BasePlayer.renderEloText(new class_4587(), 0, 0, 1234, 5);
            assertTrue(String.join("", client.field_1772.drawn).contains("[1234]"), "outside a match the score shows");
            match(MatchStatus.RUNNING, null, player(B, "Highelo", 1500, false), PelbeBexClient.LOCAL_PLAYER);
            joinWorld();
            client.method_1507(null);
            client.field_1690.field_1907.method_23481(true);
            String rows = StandInLauncher.show();
            client.field_1690.field_1907.method_23481(false);
            at(rows, "Highelo");
            assertFalse(rows.contains("1500"), rows);
            client.field_1772.drawn.clear();
            BasePlayer.renderEloText(new class_4587(), 0, 0, 1234, 5);
            // With the option still on, the same call draws no score once a match is running.
            assertFalse(String.join("", client.field_1772.drawn).contains("[1234]"));
        } finally {
            SpeedRunOption.setOption(EloOptions.HIDE_ELO_SCORE, false);
        }
    }

    @Test
    void theChatScreenOpenedByTDuringAMatchMutesTheRival() throws Exception {
        OnlinePlayer rival = player(A, "Rival", 1300, false);
        match(MatchType.RANKED, MatchStatus.RUNNING, null, PelbeBexClient.LOCAL_PLAYER, rival);
        joinWorld();
        // Pressing T opens the chat screen, which during a match carries the mute toggle.
        StandInLauncher.key("T");
        assertTrue(client.field_1755 instanceof class_408, String.valueOf(client.field_1755));
        try {
            TestClient.click("Mute Rival: OFF");
            assertTrue(PlayerMuteManager.isMutedPlayer(rival.getUUID()));
            at(StandInLauncher.show(), "Mute Rival: ON");
        } finally {
            // The rival is unmuted again so other tests start with an empty mute list.
            PlayerMuteManager.removePlayer(rival.getUUID());
        }
    }

    @Test
    void aNewPoseOfThePlayerMakesTheWorldRendererCull() {
        joinWorld();
        // Setting the player's current pose again must leave CHANGE_POSE_TIME at 0, which the test
        // assumes is its starting value.
        client.field_1724.method_18380(client.field_1724.method_18376());
        assertEquals(0L, AntiCheatConfig.CHANGE_POSE_TIME, "the same pose again changes nothing");
        client.field_1724.method_18380(class_4050.field_18081);
        assertTrue(AntiCheatConfig.CHANGE_POSE_TIME > 0);
    }
}
