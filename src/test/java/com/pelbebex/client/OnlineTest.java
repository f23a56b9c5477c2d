/*
 * Drives the mod's online features end to end against the ranked server at the address
 * TestClient.player uses. The client signs in once, while a bare socket.io connection named Rival
 * emits the protocol events ("p$queue", "p$worldgen", "p$timeline", "p$leave") that a real
 * opponent would send. Tests run in @Order sequence and share the signed-in client, the rival
 * socket and whatever the server has stored, so later tests can build on earlier ones. Each step
 * checks PelbeBexClient's queue and match or the text show() renders, polling with waitFor because
 * answers arrive asynchronously. Matches are left with leaveMatch, and opened worlds with
 * ClientUtils.leaveWorld, so the next test starts outside any match.
 */
package com.pelbebex.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelbebex.client.gui.screen.MatchMenuScreen;
import com.pelbebex.client.gui.screen.info.EloLeaderboardScreen;
import com.pelbebex.client.gui.screen.info.RecordLeaderboardScreen;
import com.pelbebex.client.gui.screen.info.UserMatchListScreen;
import com.pelbebex.client.gui.screen.info.UserProfileScreen;
import com.pelbebex.client.gui.screen.match.MatchBattleScreen;
import com.pelbebex.client.gui.screen.match.MatchPrivateRoomScreen;
import com.pelbebex.client.gui.screen.match.MatchWaitingScreen;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.ClientUtils;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;
import io.socket.client.Socket;
import launcher.StandInLauncher;
import net.minecraft.class_310;
import net.minecraft.class_3545;
import org.junit.jupiter.api.*;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.*;

/** The online jobs against the stand-in ranked server; the second player is a plain socket.io client. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OnlineTest {
    static class_310 client;
    static Socket rival;

    @BeforeAll
    static void connect() throws Exception {
        // Boots the game if needed, stores the agreement, opens the main menu and waits for
        // CONNECTED, so the local player is signed in before any test runs.
        TestClient.connect();
        client = class_310.method_1551();
        // TestClient.player builds the socket unconnected, with this name and UUID in its auth
        // map; connect() starts the handshake, and the wait holds until the server has accepted
        // it.
        rival = TestClient.player("Rival", "00000000000040008000000000000001").connect();
        waitFor(rival::connected);
    }

    @AfterAll
    static void close() {
        // Only the rival is closed; the client's own socket belongs to the game, which lives for
        // the whole JVM.
        rival.close();
    }

    /**
     * Uses the current screen dump as the failure message, so a timeout after TestClient.waitFor's
     * ten seconds shows what the client was displaying.
     */
    static void waitFor(BooleanSupplier condition) throws Exception {
        assertTrue(TestClient.waitFor(condition), show());
    }

    /** Both players leave the match, and the client is out of it. */
    static void leaveMatch() throws Exception {
        // Both sides leave, so the server holds no half-left match for the next test.
        rival.emit("p$leave");
        SocketInstance.getInstance().emit("p$leave");
        // The wait ends only once PelbeBexClient holds no online match at all.
        waitFor(() -> !PelbeBexClient.getOnlineMatch().isPresent());
    }

    /**
     * False when no match is held; otherwise true only if some player's nickname equals name
     * exactly.
     */
    static boolean inMatchWith(String name) {
        return PelbeBexClient.getOnlineMatch().map(m -> m.getPlayers().stream().anyMatch(p -> p.getNickname().equals(name))).orElse(false);
    }

    @Test
    @Order(1)
    void signingInSetsTheLocalPlayer() {
        // The name TestClient.boot() passes to the launcher, reported back by the sign-in.
        assertEquals("Tester", PelbeBexClient.LOCAL_PLAYER.getNickname());
    }

    @Test
    @Order(2)
    void twoQueuedPlayersAreMatchedAndJoinTheMatchWorldThroughTheWaitingScreen() throws Exception {
        // Opening the battle screen in RANKED mode puts the client in the queue; its parent is a
        // match menu over the current screen.
        TestClient.open(new MatchBattleScreen(new MatchMenuScreen(client.field_1755), MatchType.RANKED));
        waitFor(() -> PelbeBexClient.getCurrentQueue().isPresent());
        // The rival queues with 2 as its first argument, no room code and 0, the same arguments
        // the later ranked run uses, so the server pairs the two.
        rival.emit("p$queue", 2, "", 0);
        // Requires both the match data and the rendered screen to name the rival, so the screen
        // has caught up with the socket event.
        waitFor(() -> inMatchWith("Rival") && show().contains("Rival"));
        waitFor(() -> client.field_1755 instanceof MatchWaitingScreen);
        // A local world must already be open while the waiting screen is shown.
        assertNotNull(client.method_1576());
        // Once the rival reports world generation at 100, the match must record a time for
        // RUNNING.
        rival.emit("p$worldgen", 100);
        waitFor(() -> PelbeBexClient.getOnlineMatch().map(match -> match.getEachTime(MatchStatus.RUNNING) != null).orElse(false));
        // A timeline sent by the rival must end up in the client's copy of the match.
        rival.emit("p$timeline", "story.enter_the_nether", true);
        waitFor(() -> PelbeBexClient.getOnlineMatch().map(match -> !match.getTimelines().isEmpty()).orElse(false));
        leaveMatch();
        ClientUtils.leaveWorld();
        // Drops the queue left from the battle screen, so later tests that wait on getCurrentQueue
        // start from none.
        PelbeBexClient.setCurrentQueue(null);
    }

    @Test
    @Order(3)
    void privateRoomIsJoinedByItsCode() throws Exception {
        // A null code creates a new private room; the wrong-code test below passes a code to join
        // one instead.
        MatchPrivateRoomScreen.makeQueue(client, new MatchMenuScreen(client.field_1755), null);
        // Optional.map turns a null code into an empty Optional, so this waits for a held match
        // that already has its code.
        waitFor(() -> PelbeBexClient.getOnlineMatch().map(OnlineMatch::getCode).isPresent());
        assertTrue(client.field_1755 instanceof MatchPrivateRoomScreen);
        // The rival joins with 3 and the room's code.
        rival.emit("p$queue", 3, PelbeBexClient.getOnlineMatch().get().getCode(), 0);
        waitFor(() -> inMatchWith("Rival") && show().contains("Rival"));
        leaveMatch();
    }

    /**
     * Shares order 3 with the test above, so neither may rely on the other having run first.
     */
    @Test
    @Order(3)
    void aRoomJoinWithAWrongCodeShowsTheRefusal() throws Exception {
        // No room has this code; the refusal is shown and no match is joined, so there is nothing
        // to leave.
        MatchPrivateRoomScreen.makeQueue(client, new MatchMenuScreen(client.field_1755), "NOSUCHRM");
        waitFor(() -> show().contains("No room has this match code."));
    }

    @Test
    @Order(4)
    void leaderboardProfileAndMatchesAreFetchedAndShown() throws Exception {
        JsonElement board = ClientUtils.getApiResponse("leaderboard");
        assertNotNull(board);
        // The first user of the live leaderboard, so the screens are checked against whoever the
        // server ranks first.
        String top = board.getAsJsonObject().getAsJsonArray("users").get(0).getAsJsonObject().get("nickname").getAsString();
        TestClient.open(new EloLeaderboardScreen(null));
        waitFor(() -> show().contains(top));
        TestClient.open(new UserProfileScreen(top, null));
        // The name alone could appear before the data; the missing "Loading" text shows the
        // profile answer has been drawn.
        waitFor(() -> show().contains(top) && !show().contains("Loading"));
        TestClient.open(new UserMatchListScreen(null, PelbeBexClient.LOCAL_PLAYER));
        waitFor(() -> !show().contains("Loading"));
    }

    @Test
    @Order(5)
    void aQueueInTheBackgroundShowsOnTheHudAndCtrlZCancelsIt() throws Exception {
        TestClient.open(new MatchBattleScreen(new MatchMenuScreen(client.field_1755), MatchType.CASUAL));
        waitFor(() -> show().contains("Queue in Background"));
        // Clicks by the number TestClient.widget reads from the screen dump.
        StandInLauncher.click(TestClient.widget("Queue in Background"));
        // The waiting text must be on the HUD right after the click, with no wait.
        assertTrue(show().contains("Waiting for the other players"), show());
        // Ctrl+Z must cancel the queue; the wait holds until none remains.
        StandInLauncher.key("CTRL+Z");
        waitFor(() -> !PelbeBexClient.getCurrentQueue().isPresent());
    }

    @Test
    @Order(6)
    void anAdvancementGrantedByTheRoomsStartCommandReachesTheServerAsATimeline() throws Exception {
        // A thread-safe list, because socket.io callbacks add to it on their own thread while the
        // test thread reads it.
        List<String> timelines = new CopyOnWriteArrayList<>();
        // Each entry is the sender's UUID without dashes, a space and the timeline id, the same
        // form the local player's entry is built in below.
        rival.on("m$timeline", args -> timelines.add(String.valueOf(args[0]).replace("-", "") + " " + args[1]));
        MatchPrivateRoomScreen.makeQueue(client, new MatchMenuScreen(client.field_1755), null);
        waitFor(() -> PelbeBexClient.getOnlineMatch().map(OnlineMatch::getCode).isPresent());
        rival.emit("p$queue", 3, PelbeBexClient.getOnlineMatch().get().getCode(), 0);
        // The room's Options button shows once the rival has joined.
        waitFor(() -> inMatchWith("Rival") && show().contains("Options"));
        TestClient.click("Options");
        // Sets the start command on the room's match options while the options screen is open,
        // then closes the screen with Cancel.
        PelbeBexClient.getOnlineMatch().get().getOption().setCommand("advancement grant @s only minecraft:story/enter_the_nether");
        TestClient.click("Cancel");
        waitFor(() -> show().contains("Start"));
        // Starting the room opens the waiting screen; the rival's world generation then lets the
        // match run and the start command grant the advancement.
        TestClient.click("Start");
        waitFor(() -> client.field_1755 instanceof MatchWaitingScreen);
        rival.emit("p$worldgen", 100);
        // The granted advancement must reach the rival as an m$timeline event naming the local
        // player.
        waitFor(() -> !show().isEmpty() && timelines.contains(PelbeBexClient.LOCAL_PLAYER.getUUID().toString().replace("-", "") + " story.enter_the_nether"));
        leaveMatch();
        ClientUtils.leaveWorld();
    }

    @Test
    @Order(7)
    void aCompletedRunEndsTheMatchWithItsTimeAndReportAndFillsTheRecordsLeaderboard() throws Exception {
        List<Object> seeds = new CopyOnWriteArrayList<>();
        // once() keeps only the first m$seed event, which shows the rival was sent a seed for this
        // match.
        rival.once("m$seed", seeds::add);
        TestClient.open(new MatchBattleScreen(new MatchMenuScreen(client.field_1755), MatchType.RANKED));
        waitFor(() -> PelbeBexClient.getCurrentQueue().isPresent());
        rival.emit("p$queue", 2, "", 0);
        waitFor(() -> !seeds.isEmpty() && client.field_1755 instanceof MatchWaitingScreen);
        rival.emit("p$worldgen", 100);
        // The screen dump must not be empty and the match must be RUNNING before any command is
        // sent.
        waitFor(() -> !show().isEmpty() && PelbeBexClient.getOnlineMatch().map(match -> match.getStatus() == MatchStatus.RUNNING).orElse(false));
        // The world is opened with commands allowed; the player takes what the completion report names, then grants
        // the dragon's advancement.
        client.method_1576().method_3760().method_14607(true);
        // Gives exactly what the completion report checks below: an enchanted golden apple, an
        // iron hoe, a netherite chestplate and 30 levels; each is sent as a chat line starting
        // with a slash.
        for (String command : new String[]{"give @s minecraft:enchanted_golden_apple", "give @s minecraft:iron_hoe",
                "replaceitem entity @s armor.chest minecraft:netherite_chestplate", "experience add @s 30 levels"}) client.field_1724.method_3142("/" + command);
        // Granting end/kill_dragon completes the run, which ends the match.
        client.field_1724.method_3142("/advancement grant @s only minecraft:end/kill_dragon");
        waitFor(() -> PelbeBexClient.getOnlineMatch().map(match -> match.getStatus() == MatchStatus.END).orElse(false));
        // Takes the first match in Tester's list as this run.
        int id = ClientUtils.getApiResponse("users/Tester/matches").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsInt();
        JsonObject report = ClientUtils.getApiResponse("matches/" + id).getAsJsonObject().getAsJsonArray("completions").get(0).getAsJsonObject();
        // The report must carry the 30 levels and the three items given above.
        assertEquals(30, report.get("level").getAsInt());
        assertTrue(report.get("netherite").getAsBoolean() && report.get("egap").getAsBoolean() && report.get("ironHoe").getAsBoolean(), report.toString());
        // Kept to compare with the records leaderboard, formatted the same way by
        // InGameTimerUtils.
        long time = PelbeBexClient.getOnlineMatch().get().getResult().getFinalTime();
        assertEquals(PelbeBexClient.LOCAL_PLAYER.getUUID(), PelbeBexClient.getOnlineMatch().get().getResult().getWinner());
        // After the end the client is back on the battle screen.
        waitFor(() -> client.field_1755 instanceof MatchBattleScreen);
        TestClient.open(new RecordLeaderboardScreen(null));
        waitFor(() -> show().contains("Tester") && show().contains(InGameTimerUtils.timeToStringFormat(time)));
        leaveMatch();
        ClientUtils.leaveWorld();
    }

    @Test
    @Order(8)
    void aProfileOpenedAgainFromTheCachedAnswersDrawsItsChart() throws Exception {
        TestClient.open(new UserProfileScreen("Tester", null));
        // The first opening fetches and caches the profile answers.
        waitFor(() -> show().contains("Tester") && !show().contains("Loading"));
        UserProfileScreen again = new UserProfileScreen("Tester", null);
        // The cached answers arrive before the screen opens, as when it is reopened at once.
        Thread.sleep(300);
        TestClient.open(again);
        waitFor(() -> show().contains("Achievement Badges"));
        // (?s) lets .* span lines; the line right after the "Best Time : " entry must be a text
        // widget holding only digits, the chart's Elo scale.
        assertTrue(show().matches("(?s).*Best Time : [^\\n]*\\n  text: \\d+\\n.*"), "the chart's Elo scale follows the best time");
    }

    /** The client's cached answer for path, as if the server had given it (null: the request failed). */
    @SuppressWarnings("unchecked")
    static void answer(String path, JsonElement data) throws Exception {
        // The cache is a private static field, read by reflection and opened with setAccessible.
        Field cache = ClientUtils.class.getDeclaredField("apiResponseCache");
        cache.setAccessible(true);
        ((Map<String, class_3545<Long, JsonElement>>) cache.get(null)).put(path, new class_3545<>(System.currentTimeMillis(), data));
    }

    @Test
    @Order(9)
    void theEloLeaderboardShowsASingleSeasonAndRecoversFromAFailedSeason() throws Exception {
        // A cached season 1 answer with no users, which the screen must show without fetching.
        answer("leaderboard", new JsonParser().parse("{\"season\":{\"number\":1,\"endsAt\":null},\"users\":[]}"));
        TestClient.open(new EloLeaderboardScreen(null));
        waitFor(() -> show().contains("Season: 1") && !show().contains("Loading"));
        // With the cache entry deleted, the next screen asks the server, whose answer names season
        // 2 and the user Aurelian.
        ClientUtils.deleteApiResponseCache("leaderboard");
        TestClient.open(new EloLeaderboardScreen(null));
        waitFor(() -> show().contains("Season: 2") && show().contains("Aurelian"));
        // A null entry stands for a failed request for season 1, per answer's contract.
        answer("leaderboard?season=1", null);
        // "<" asks for season 1, which fails; the screen must still offer a ">" widget, seen as a
        // dump line ending in "] >".
        TestClient.click("<");
        waitFor(() -> show().contains("] >\n"));
        TestClient.click(">");
        // ">" must bring season 2 back from the server's answer.
        waitFor(() -> show().contains("Season: 2") && show().contains("Aurelian"));
        // Removed so no later fetch sees the failed season.
        ClientUtils.deleteApiResponseCache("leaderboard?season=1");
    }

    @Test
    @Order(10)
    void aProfilePagesItsBadgesAndChartsItsLatestTwentyRankedMatches() throws Exception {
        // A user the server knows; its real profile is fetched and then altered before it is
        // cached.
        String uuid = "b7dedafc6aa6bb3b7020bec5b2fbd5ed";
        JsonObject profile = ClientUtils.getApiResponse("users/" + uuid).getAsJsonObject();
        JsonArray badges = new JsonArray(), matches = new JsonArray();
        // Forty badges with falling dates, more than one page of the badge list holds here.
        for (int i = 0; i < 40; i++) badges.add(new JsonParser().parse("{\"id\":\"wins\",\"date\":" + (1700000000 - i) + ",\"data\":[],\"level\":1,\"goal\":10}"));
        profile.getAsJsonObject("achievements").add("total", badges);
        // The newest twenty ranked matches end between 1000 and 1019, the two older ones at 500.
        for (int i = 0; i < 22; i++) matches.add(new JsonParser().parse("{\"id\":" + (900 + i) + ",\"type\":2,\"season\":2,\"category\":\"ANY\",\"date\":1700000000,"
                + "\"players\":[],\"spectators\":[],\"result\":{\"uuid\":null,\"time\":0},\"changes\":[{\"uuid\":\"" + uuid + "\",\"change\":0,\"eloRate\":" + (i < 20 ? 1019 - i : 500) + "}]}"));
        // Both answers are cached under the paths the profile screen reads, so it draws these
        // values instead of the server's.
        answer("users/" + uuid, profile);
        answer("users/" + uuid + "/matches?filter=2&count=50", matches);
        TestClient.open(new UserProfileScreen(uuid, null));
        waitFor(() -> show().contains("Achievement Badges"));
        // 1000 is the lowest of the twenty newest ratings (1019 down to 1000) and must label the
        // scale; 500 belongs only to the two older matches and must not, so only the latest twenty
        // are charted.
        assertTrue(show().contains("\n  text: 1000\n") && !show().contains("\n  text: 500\n"), show());
        // Widget 6 opens the full badge list, on its first page.
        StandInLauncher.click(6);
        waitFor(() -> show().contains("All Achievements (1/"));
        // With forty badges a second page exists and ">" must reach it.
        TestClient.click(">");
        assertTrue(show().contains("All Achievements (2/"), show());
        // Both edited answers are removed so later fetches get the server's data.
        ClientUtils.deleteApiResponseCache("users/" + uuid);
        ClientUtils.deleteApiResponseCache("users/" + uuid + "/matches?filter=2&count=50");
    }

    /**
     * Turns checked exceptions into AssertionError so show() can be called inside BooleanSupplier
     * lambdas.
     */
    static String show() {
        try {
            return StandInLauncher.show();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
