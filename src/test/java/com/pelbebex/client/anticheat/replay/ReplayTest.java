/*
 * Tests the replay pipeline from recording to playback. A PersonalPlayerTracker records timelines
 * into an encrypted Base64 batch, and `receive` decrypts it with the match key and loads it into
 * an OpponentPlayerTracker. A ReplayProcessor then plays that tracker back against a server
 * object. `record` and `receive` mirror each other: the batch begins with the sender's UUID, which
 * `receive` reads as two longs before passing the rest of the buffer to the tracker. All tests
 * share one booted client, and each test assigns and clears its world and player fields itself so
 * the next test starts without them.
 */
package com.pelbebex.client.anticheat.replay;

import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.TestClient;
import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.anticheat.replay.file.ReplayRecordFile;
import com.pelbebex.client.anticheat.replay.render.ReplayPlayerEntity;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.PersonalPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.cinematic.CinematicCamera;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.block.BlockBreakTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.player.PlayerPositionPosTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.player.PlayerSpawnTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.utils.UUIDUtils;
import launcher.StandInLauncher;
import net.minecraft.class_1132;
import net.minecraft.class_1160;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_743;
import net.minecraft.class_746;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

class ReplayTest {
    /**
     * Booted once for the whole class. Tests that need a world or a player set these fields before
     * playback and set them back to null afterwards.
     */
    static class_310 client;

    @BeforeAll
    static void boot() throws Exception {
        client = TestClient.boot();
    }

    /** Records a spawn at x=0, then one move per tick to x=1, x=2, ... as the hooks do. */
    static String record(Replay replay, int moves) {
        PersonalPlayerTracker recorder = replay.getPersonalPlayerTracker();
        // The spawn fixes the starting yaw of 90. The later position-only moves carry no yaw, so
        // playback still shows 90 after they run.
        recorder.addTimeLine(PlayerSpawnTimeLine.PlayerSpawnTimeLineFactory.INSTANCE.getBuilder()
                .setPosition(new class_1160(0, 64, 0)).setYaw(90F).setWorld(WorldTypes.OVERWORLD).setPitch(0F).build());
        for (int x = 1; x <= moves; x++) {
            // Ticking the recorder before each move puts the spawn and the moves on successive
            // ticks instead of one shared tick. With moves = 2 the receiving tracker reports
            // getLastTicks 3, and with a single record at tick 0 it reports 1, so the value is one
            // past the last recorded tick.
            recorder.tickTracker();
            recorder.addTimeLine(PlayerPositionPosTimeLine.PlayerPositionPosTimeLineFactory.INSTANCE.getBuilder()
                    .setWorld(WorldTypes.OVERWORLD).setPosition(new class_1160(x, 64, 0)).build());
        }
        // createBatch takes every pending timeline, so a second call right after it returns null.
        // The first test checks this.
        return recorder.createBatch();
    }

    /** The batch's sender, and a tracker holding its timelines, as OnlineMatch.updateReplay hands them over. */
    static OpponentPlayerTracker receive(String key, String batch) throws Exception {
        // The key comes from the same string the recorder's Replay was built with. Any other
        // string fails here with a GeneralSecurityException, as batchesDecryptOnlyWithTheMatchKey
        // shows.
        ByteBuffer buffer = ReplayManager.decryptByteBuffer(ReplayManager.createSecretKey(key), Base64.getDecoder().decode(batch));
        // The first 16 bytes are the sender's UUID, most-significant long first, which is the same
        // layout SpectatorTest.moved writes. Reading them leaves the buffer positioned at the
        // timeline records.
        UUID uuid = new UUID(buffer.getLong(), buffer.getLong());
        // The recorder stamps each batch with the booted client's own account UUID, so the decoded
        // sender must match it.
        assertEquals(UUIDUtils.fromString(class_310.method_1551().method_1548().method_1673()), uuid);
        OpponentPlayerTracker tracker = new OpponentPlayerTracker(uuid, "Tester");
        // The tracker consumes the rest of the buffer, so the two getLong calls above must run
        // first.
        tracker.receiveOpponentTimeLine(buffer);
        return tracker;
    }

    @Test
    void recordedMatchSavedAsReplayFileReadsBack() throws Exception {
        Replay replay = new Replay("match-key");
        String batch = record(replay, 2);
        assertNull(replay.getPersonalPlayerTracker().createBatch(), "a batch takes every pending timeline");

        // The JSON has the shape of a saved match record. Its "type" 2 reads back as
        // MatchType.RANKED and the string seeds read back as longs. The story.root timeline at
        // time 1200 is expected as tick 24, which is 1200 divided by 50.
        JsonObject json = new JsonParser().parse("{\"id\":7,\"type\":2,\"date\":1700000000,\"category\":\"ANY\",\"key\":\"match-key\","
                + "\"overworldSeed\":\"123\",\"netherSeed\":\"-5\",\"players\":[{\"uuid\":\"" + client.method_1548().method_1673() + "\",\"nickname\":\"Tester\","
                + "\"roleType\":0,\"eloRate\":1000,\"eloRank\":1}],\"result\":{\"uuid\":null,\"time\":61000},"
                + "\"timelines\":[{\"uuid\":\"" + client.method_1548().method_1673() + "\",\"type\":\"story.root\",\"time\":1200,\"data\":[],\"shown\":true}]}").getAsJsonObject();
        JsonArray lines = new JsonArray();
        lines.add(batch);
        // The encrypted batch is stored unchanged as a one-element "replay" array, and readBatches
        // must return exactly that list.
        json.add("replay", lines);
        // The file is named "saved" plus EXTENSION, and the listing below finds it by the bare
        // name "saved". mkdirs covers a game directory where the replay folder does not exist yet.
        File file = new File(ReplayManager.getReplayFolder(), "saved" + ReplayRecordFile.EXTENSION);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));

        ReplayRecordFile saved = ReplayManager.convertReplayFile(file);
        List<ReplayRecordFile> listed = Lists.newArrayList();
        // getAllReplayFiles hands each file it finds to the consumer. Files from other tests may
        // also be listed, which is why the meta is picked out by name.
        ReplayManager.getAllReplayFiles(listed::add);
        ReplayRecordFile.Meta meta = listed.stream().filter(f -> f.getName().equals("saved")).findFirst().get().getMeta();
        // The cast selects the int overload of assertEquals for the boxed match id.
        assertEquals(7, (int) meta.getMatchID());
        assertEquals(MatchType.RANKED, meta.getMatchType());
        assertEquals(123L, meta.getOverworldSeed());
        assertEquals(61000L, meta.getResult().getTime());
        assertEquals("Tester", meta.getPlayers().get(0).getNickname());
        assertEquals(24, meta.getTimelines().iterator().next().getTick());
        assertEquals(Collections.singletonList(batch), saved.readBatches());
        // Decrypting with the key read back from the meta shows the file carries its match key.
        // The two recorded moves after the spawn give getLastTicks 3.
        assertEquals(3, receive(meta.getReplayKey(), saved.readBatches().get(0)).getLastTicks());
    }

    @Test
    void batchesDecryptOnlyWithTheMatchKey() throws Exception {
        byte[] plain = "timelines".getBytes(StandardCharsets.UTF_8);
        byte[] encrypted = ReplayManager.encryptByteBuffer(ReplayManager.createSecretKey("right"), plain);
        ByteBuffer decrypted = ReplayManager.decryptByteBuffer(ReplayManager.createSecretKey("right"), encrypted);
        assertEquals(ByteBuffer.wrap(plain), decrypted);
        // A key derived from another string must be rejected with an exception rather than
        // decrypting to other bytes.
        assertThrows(GeneralSecurityException.class, () -> ReplayManager.decryptByteBuffer(ReplayManager.createSecretKey("wrong"), encrypted));
        // Five arbitrary bytes under the right key must also fail with the same exception type.
        assertThrows(GeneralSecurityException.class, () -> ReplayManager.decryptByteBuffer(ReplayManager.createSecretKey("right"), new byte[5]));
    }

    @Test
    void playbackMovesTheReplayPlayerAndSeeksBack() throws Exception {
        Replay replay = new Replay("play-key");
        OpponentPlayerTracker tracker = receive("play-key", record(replay, 3));
        // The processor gets a one-entry map from the tracker's UUID to the tracker. Its second
        // argument is null in this test.
        ReplayProcessor processor = new ReplayProcessor(Collections.singletonMap(tracker.getUuid(), tracker), null);
        class_1132 server = new class_1132(Thread.currentThread(), null);
        // Playback adds the replay player to the client's world, so a fresh world is assigned here
        // and set back to null at the end.
        client.field_1687 = new class_638();
        processor.setActive(true);
        // The processor is made active and given its tracker before any tick. Ticking it without
        // these steps is not tested here.
        processor.setActiveTracker(tracker.getUuid(), server);
        // Ten ticks go past the recording. The first assertion shows playback stops at tick 4, one
        // past the last of the three moves.
        for (int i = 0; i < 10; i++) processor.tickTracker(server);
        // The 100 ms wait lets work started by the ticks finish before the entity is inspected.
        StandInLauncher.waitMs(100);
        ReplayPlayerEntity player = tracker.getEntityManager().getPlayerTracker().getTarget();
        assertEquals(4, processor.getCurrentTicks(), "playback stops at the last recorded tick");
        // The expected 3.0 is the last move's x. The yaw of 90 is still the spawn's, since the
        // moves set no yaw.
        assertEquals(3.0, player.method_23317());
        assertEquals(90F, player.field_6031);
        assertTrue(client.field_1687.method_18112().iterator().hasNext());

        boolean[] done = {false};
        // Seeking backwards runs the callback once the seek completes. At tick 2 the entity stands
        // at x 1, not 2.
        processor.moveToTick(server, 2, () -> done[0] = true);
        StandInLauncher.waitMs(100);
        assertTrue(done[0]);
        assertEquals(1.0, tracker.getEntityManager().getPlayerTracker().getTarget().method_23317());
        // Tick 0 comes before the spawn has been applied, so the player is hidden and no entity
        // remains in the client's world.
        processor.moveToTick(server, 0);
        StandInLauncher.waitMs(100);
        assertFalse(tracker.getEntityManager().getPlayerTracker().isVisible(), "before the spawn the player is not shown");
        assertFalse(client.field_1687.method_18112().iterator().hasNext());
        client.field_1687 = null;
    }

    @Test
    void aBreakReplayedInAnUnloadedChunkLeavesAirOnceTheChunkLoads() {
        boolean[] loaded = {false};
        // The chunk query returns loaded[0], so the test decides when the chunk counts as loaded.
        // It starts false.
        class_3218 world = new class_3218() {
            @Override
            public boolean method_8393(int chunkX, int chunkZ) {
                return loaded[0];
            }
        };
        // The server returns the same world for every dimension key, so the break's OVERWORLD
        // lookup reaches it.
        class_1132 server = new class_1132(Thread.currentThread(), null) {
            @Override
            public class_3218 method_3847(class_5321<class_1937> key) {
                return world;
            }
        };
        OpponentPlayerTracker tracker = new OpponentPlayerTracker(UUID.randomUUID(), "Tester");
        class_2338 pos = new class_2338(100, 64, 100);
        // A block is placed first so that the replayed break has something to remove.
        world.method_8652(pos, class_2246.field_10540.method_9564(), 3);
        // The break is run while the chunk reports unloaded. Only after loaded[0] becomes true
        // does tickBlockStateUpdate have to leave air at that position.
        BlockBreakTimeLine.BlockBreakTimeLineFactory.INSTANCE.getBuilder().setWorld(WorldTypes.OVERWORLD).setPosition(pos).build().runTimeLine(tracker, server, false);
        loaded[0] = true;
        tracker.tickBlockStateUpdate(server);
        assertTrue(world.method_8320(pos).method_26215(), "the broken block is air, not a barrier");
    }

    @Test
    void cinematicCameraOrbitsTheReplayTargetFollowsItAndTurnsAndZooms() throws Exception {
        OpponentPlayerTracker tracker = receive("follow-key", record(new Replay("follow-key"), 3));
        ReplayProcessor processor = new ReplayProcessor(Collections.singletonMap(tracker.getUuid(), tracker), null);
        class_1132 server = new class_1132(Thread.currentThread(), null);
        client.field_1687 = new class_638();
        // The frame below needs a world, a player entity with an input object, and that player
        // registered in the world under its id. The finally block undoes each of these steps.
        client.field_1769.method_3244(client.field_1687);
        client.field_1724 = new class_746(client.method_1548().method_1677());
        client.field_1724.field_3913 = new class_743(client.field_1690);
        client.field_1687.method_2942(client.field_1724.method_5628(), client.field_1724);
        client.method_1507(null);
        processor.setActive(true);
        processor.setActiveTracker(tracker.getUuid(), server);
        // Ten ticks play the three-move recording to its end before the camera is tested.
        for (int i = 0; i < 10; i++) processor.tickTracker(server);
        StandInLauncher.waitMs(100);
        // CURRENT_REPLAY is set only after playback has placed the target. It is cleared in
        // finally so no later test runs against this processor.
        PelbeBexClient.CURRENT_REPLAY = processor;
        CinematicCamera camera = (CinematicCamera) client.field_1773.method_19418();
        camera.setCinematicActive(true);
        camera.setCinematicYawRotation(0F);
        // Yaw and pitch of 0 at the default distance of 5 put the camera straight back along z:
        // target z minus 5, at the same x.
        camera.setCinematicPitchRotation(0F);
        try {
            // A single frame is rendered so the camera and the player take the orbit position.
            client.method_1523(false);
            ReplayPlayerEntity target = tracker.getEntityManager().getPlayerTracker().getTarget();
            class_243 pos = client.field_1773.method_19418().method_19326();
            assertEquals(target.field_6014, client.field_1724.method_23317(), "the player is moved to the orbit's centre");
            assertEquals(target.field_6014, pos.field_1352);
            assertEquals(target.field_5969 - 5, pos.field_1350, 1e-9, "the camera looks at the target from 5 blocks back");
            // After seeking to tick 2 the target stands at x 1, and the camera must follow it
            // there.
            processor.moveToTick(server, 2);
            StandInLauncher.waitMs(100);
            assertEquals(1.0, client.field_1773.method_19418().method_19326().field_1352, "the camera is centred on the target's new place");
            // A mouse move of 10 in x turns the orbit by 1.5 degrees, which is 0.15 degrees per
            // unit of movement.
            StandInLauncher.move(client.field_1729.method_1603() + 10, client.field_1729.method_1604());
            assertEquals(1.5F, camera.getCinematicYawRotation(), "moving the mouse 10 turns the orbit by 1.5 degrees");
            // Holding jump for one tick and releasing it moves the distance from 5 to 5.4.
            StandInLauncher.hold("SPACE");
            StandInLauncher.release("SPACE");
            assertEquals(5.4F, camera.getCinematicDistance(), 1e-6F, "one tick of jump zooms out by 0.4");
        } finally {
            // Twice, so that the previous distance, which a frame blends from, is 5 again too.
            camera.setCinematicDistance(5F);
            camera.setCinematicDistance(5F);
            camera.setCinematicActive(false);
            PelbeBexClient.CURRENT_REPLAY = null;
            client.field_1769.method_3244(null);
            client.field_1687 = null;
            client.field_1724 = null;
            client.method_1507(null);
        }
    }
}
