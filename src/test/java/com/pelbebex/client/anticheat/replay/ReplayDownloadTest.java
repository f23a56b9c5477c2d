/*
 * Two bare socket.io players form a private room and both report world generation; the host
 * uploads one batch recorded with ReplayTest, the guest must receive it, and after a forced end
 * ReplayManager downloads and reads back the match's replay. Each player's events are queued in
 * arrival order, and next discards everything before the wanted event, so events must be awaited
 * in the order the server sends them.
 */
package com.pelbebex.client.anticheat.replay;

import com.pelbebex.client.TestClient;
import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.anticheat.replay.file.ReplayRecordFile;
import io.socket.client.Socket;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

/** A private room of two plain socket.io clients plays a round on the stand-in server; its replay is then downloaded. */
class ReplayDownloadTest {

    static Socket player(String name, String uuid, BlockingQueue<Object[]> events, String... names) {
        Socket socket = TestClient.player(name, uuid);
        // Handlers are registered before connect so no early event is missed; each entry holds the
        // event name and its arguments.
        for (String event : names) socket.on(event, args -> events.add(new Object[]{event, args}));
        return socket.connect();
    }

    static Object[] next(BlockingQueue<Object[]> events, String event) throws InterruptedException {
        // Skips other events; fails after sixty seconds without any event.
        for (Object[] e; (e = events.poll(60, TimeUnit.SECONDS)) != null; ) if (e[0].equals(event)) return (Object[]) e[1];
        throw new AssertionError("no " + event);
    }

    @Test
    void uploadedReplayDownloadsFromTheServer() throws Exception {
        TestClient.boot();
        BlockingQueue<Object[]> host = new ArrayBlockingQueue<>(100), guest = new ArrayBlockingQueue<>(100);
        Socket a = player("ReplayHost", "0000000000004000800000000000ae01", host, "m$init", "m$ready", "m$seed", "m$info_update", "m$end");
        Socket b = player("ReplayGuest", "0000000000004000800000000000ae02", guest, "m$seed", "m$replay");
        try {
            a.emit("p$queue", 3, "", 0);
            Object[] init = next(host, "m$init");
            // The guest joins the room with the code from m$init's second argument.
            b.emit("p$queue", 3, init[1], 0);
            while (!Boolean.TRUE.equals(next(host, "m$ready")[0])) ;
            a.emit("p$start");
            next(host, "m$seed");
            next(guest, "m$seed");
            a.emit("p$worldgen", 100);
            b.emit("p$worldgen", 100);
            // The match id comes from the first info update after world generation.
            int matchId = (Integer) next(host, "m$info_update")[0];

            // The fifth m$init argument is handed to Replay as it stands; ReplayTest.record builds
            // one batch from it.
            String batch = ReplayTest.record(new Replay((String) init[4]), 2);
            a.emit("p$replay", batch);
            assertEquals(batch, next(guest, "m$replay")[0], "the server relays the batch to the others");
            a.emit("p$force_end");
            next(host, "m$end");

            File file = ReplayManager.downloadReplayFile(matchId, "match-" + matchId, false);
            ReplayRecordFile replay = ReplayManager.convertReplayFile(file);
            // The downloaded meta must carry this match's id and the host as first player.
            assertEquals(matchId, (int) replay.getMeta().getMatchID());
            assertEquals("ReplayHost", replay.getMeta().getPlayers().get(0).getNickname());
            assertEquals(Collections.singletonList(batch), replay.readBatches());
            // Reading the batch with the replay key from the meta must give 3 last ticks.
            assertEquals(3, ReplayTest.receive(replay.getMeta().getReplayKey(), batch).getLastTicks());
            // An id with no replay gives null instead of a file.
            assertNull(ReplayManager.downloadReplayFile(999999, "missing", true), "no replay, no file");
        } finally {
            a.close();
            b.close();
        }
    }
}
