/*
 * Plays a private-room match against the live server, with this client logged in as the spectator
 * account and two socket.io clients as the players. The host socket queues its events through
 * ReplayDownloadTest.player, and ReplayDownloadTest.next takes them in order, so each step waits
 * for the server's answer before the next emit. A hand-built batch emitted by the host must reach
 * the spectator's tracker for that player, and the host's replay entity must appear in the
 * spectator's world. The match record fetched from the API afterwards lists the spectator apart
 * from the two players.
 */
package com.pelbebex.client.anticheat.replay;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.TestClient;
import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.TimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.player.PlayerPositionPosTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;
import com.pelbebex.client.gui.screen.MatchMenuScreen;
import com.pelbebex.client.gui.screen.match.MatchPrivateRoomScreen;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.server.DetailedMatchData;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.UUIDUtils;
import io.socket.client.Socket;
import launcher.StandInLauncher;
import net.minecraft.class_1160;
import net.minecraft.class_1934;
import net.minecraft.class_310;
import org.junit.jupiter.api.Test;

import java.nio.ByteBuffer;
import java.util.Base64;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.stream.StreamSupport;

import static org.junit.jupiter.api.Assertions.*;

/** Caster is the spectator account of seed-players.json; two plain socket.io clients play the room's match. */
class SpectatorTest {
    /**
     * Fixed player UUIDs in the dashless form UUIDUtils.fromString reads. The same strings are
     * used to look up each player's tracker.
     */
    static final String HOST = "00000000000040008000000000005e01", GUEST = "00000000000040008000000000005e02";

    /** A batch as a player's recorder uploads it: the player's UUID, then [tick][type][payload], encrypted with the match key. */
    static String moved(String key, String player) throws Exception {
        TimeLine<?> move = PlayerPositionPosTimeLine.PlayerPositionPosTimeLineFactory.INSTANCE.getBuilder().setWorld(WorldTypes.OVERWORLD).setPosition(new class_1160(3, 64, 0)).build();
        ByteBuffer payload = move.toBytes();
        UUID uuid = UUIDUtils.fromString(player);
        // The 21 bytes are the 16 UUID bytes, a 4-byte tick and a 1-byte type ordinal. A payload
        // of n bytes gives a buffer of exactly 21 + n, so array() returns only the written record.
        ByteBuffer plain = ByteBuffer.allocate(21 + payload.remaining()).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits())
                .putInt(0).put((byte) move.getType().ordinal()).put(payload);
        // Encrypted with the match key and Base64-encoded, the same form that ReplayTest.receive
        // decodes.
        return Base64.getEncoder().encodeToString(ReplayManager.encryptByteBuffer(ReplayManager.createSecretKey(key), plain.array()));
    }

    static Optional<OpponentPlayerTracker> tracker(String player) {
        // Empty when there is no online match, or when its replay has no tracker for that player.
        return PelbeBexClient.getOnlineMatch().flatMap(match -> match.getReplay().getOpponentPlayerTracker(UUIDUtils.fromString(player)));
    }

    @Test
    void aSpectatorInARoomWatchesTheMatchInASpectatorWorldFedByThePlayersReplay() throws Exception {
        TestClient.boot("Caster");
        TestClient.connect();
        class_310 client = class_310.method_1551();
        assertTrue(PelbeBexClient.LOCAL_PLAYER.isSpectator());
        BlockingQueue<Object[]> host = new ArrayBlockingQueue<>(100);
        // The host socket records these four events into the host queue. The guest socket listens
        // for nothing.
        Socket a = ReplayDownloadTest.player("RoomHost", HOST, host, "m$init", "m$ready", "m$info_update", "m$end");
        Socket b = TestClient.player("RoomGuest", GUEST).connect();
        try {
            // With an empty room argument the host opens a room. The m$init reply carries the room
            // code in init[1] and the match key in init[4].
            a.emit("p$queue", 3, "", 0);
            Object[] init = ReplayDownloadTest.next(host, "m$init");
            MatchPrivateRoomScreen.makeQueue(client, new MatchMenuScreen(null), (String) init[1]);
            // The spectator's joining produces an m$ready of false. Only the guest's join turns it
            // true.
            assertEquals(false, ReplayDownloadTest.next(host, "m$ready")[0], "a spectator is no competitor");
            b.emit("p$queue", 3, init[1], 0);
            assertEquals(true, ReplayDownloadTest.next(host, "m$ready")[0]);
            a.emit("p$start");
            // Waits until the integrated server exists and the replay processor has been switched
            // on.
            assertTrue(TestClient.waitFor(() -> client.method_1576() != null
                    && PelbeBexClient.getOnlineMatch().map(OnlineMatch::getReplay).map(r -> r.getReplayProcessor().isActive()).orElse(false)), "spectator world");
            assertTrue(TestClient.waitFor(() -> !client.method_1576().method_3760().method_14571().isEmpty()));
            assertEquals(class_1934.field_9219, client.method_1576().method_3760().method_14571().get(0).field_13974.method_14257(), "a spectator world");
            a.emit("p$worldgen", 100);
            b.emit("p$worldgen", 100);
            // After both players report world generation, the server sends m$info_update whose
            // first argument is the match id used for the API lookup.
            int matchId = (Integer) ReplayDownloadTest.next(host, "m$info_update")[0];

            a.emit("p$replay", moved((String) init[4], HOST));
            assertTrue(TestClient.waitFor(() -> tracker(HOST).map(t -> t.getLastTicks() == 1).orElse(false)), "the host's batch reaches its tracker");
            // The guest sent no batch, so its tracker has recorded nothing.
            assertEquals(0, tracker(GUEST).get().getLastTicks());
            assertTrue(TestClient.waitFor(() -> client.field_1755 == null), "the countdown's end closes the waiting screen");
            // Hotbar key 1 opens the spectator menu, selects and uses "change target", then selects and picks its first player.
            for (int i = 0; i < 5; i++) StandInLauncher.key("1");
            assertTrue(TestClient.waitFor(() -> StreamSupport.stream(client.field_1687.method_18112().spliterator(), false)
                    .anyMatch(entity -> entity.method_5667().equals(UUIDUtils.fromString(HOST)))), "the host's replay entity in the spectator's world");
            // Forcing the end writes the match record, which is then read back through the API.
            a.emit("p$force_end");
            ReplayDownloadTest.next(host, "m$end");
            DetailedMatchData data = PelbeBexClient.GSON.fromJson(ClientUtils.getApiResponse("matches/" + matchId), DetailedMatchData.class);
            assertEquals("Caster", data.getSpectators().get(0).getNickname());
            assertEquals(2, data.getPlayers().size());
        } finally {
            a.close();
            b.close();
        }
    }
}
