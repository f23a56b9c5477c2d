/*
 * Boots the test client, registers a running online match and creates a world, then waits until
 * that world has loaded. It stores a chunk carrying a marker value in WorldCache under that world.
 * After ClientUtils.resetWorld() it waits for the new world and checks that its chunk at spawn
 * holds the same marker. That result shows the reset took this chunk from the cache. The finally
 * block drops the match and leaves the world whether or not an assertion fails.
 */
package com.pelbebex.client.world.chunkcacher;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.TestClient;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.MatchOption;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.socket.SocketEvent;
import com.pelbebex.client.utils.ClientUtils;
import net.minecraft.class_1923;
import net.minecraft.class_2839;
import net.minecraft.class_2902;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class WorldCacheTest {
    @Test
    void aResetLoadsTheChunksCachedInTheMatch() throws Exception {
        class_310 client = TestClient.boot();
        OnlineMatch match = new OnlineMatch(MatchType.PRIVATE, "ROOM", Lists.newArrayList(), null, "AAAAAAAAAAAAAAAAAAAAAA==", 8,
                new MatchOption(new SocketEvent(new Object[]{null, null, 0, "ANY", null, null, 0, 0})));
        match.setStatus(MatchStatus.RUNNING);
        // The match is running and registered before createWorld, so the world is made inside it;
        // the cache check below depends on that.
        PelbeBexClient.setOnlineMatch(match);
        try {
            ClientUtils.createWorld(5L, 6L, false);
            // The test fails if waitFor gives false, that is, if the condition never holds.
            assertTrue(TestClient.waitFor(() -> client.field_1687 != null && client.method_1576().method_30002().method_14178().method_17263() == 441));
            class_3218 first = client.method_1576().method_30002();
            class_1923 spawn = new class_1923(first.method_27911());
            assertNotNull(WorldCache.getChunkNbt(spawn, first), "the match world's chunks are cached as they generate");
            class_2839 marked = new class_2839(spawn);
            // The final assertion reads this same slot in the reset world, so only a chunk loaded
            // from this cached copy, with 42 in place, can pass.
            marked.method_12032(class_2902.class_2903.field_13194).method_12598()[0] = 42L;
            WorldCache.addChunk(spawn, marked, first);

            ClientUtils.resetWorld();
            assertTrue(TestClient.waitFor(() -> client.field_1687 != null && client.method_1576().method_30002().method_14178().method_17263() == 441));
            class_3218 reset = client.method_1576().method_30002();
            // A new world object rules out the marker simply surviving in the old world's loaded
            // chunks.
            assertNotSame(first, reset);
            assertEquals(42L, reset.method_8497(spawn.field_9181, spawn.field_9180).method_12032(class_2902.class_2903.field_13194).method_12598()[0]);
        } finally {
            PelbeBexClient.resetOnlinePlay();
            ClientUtils.leaveWorld(false);
        }
    }
}
