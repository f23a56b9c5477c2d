/*
 * Checks the mod's seed and world rules on a running integrated server: separate overworld and
 * nether seeds, which worlds a reset recreates, the piglin barter table's weights and count
 * ranges, and pre-generation of the nether and end. The world tests call ClientUtils.leaveWorld in
 * finally so the next test starts without a world. They also wait with TestClient.waitFor, since
 * the server builds its worlds asynchronously.
 */
package com.pelbebex.client.standardrng;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.TestClient;
import com.pelbebex.client.config.EloOptions;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.MatchOption;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.socket.SocketEvent;
import com.pelbebex.client.utils.ClientUtils;
import com.redlimerl.speedrunigt.option.SpeedRunOption;
import launcher.StandInLauncher;
import net.minecraft.class_1132;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_47;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import static org.junit.jupiter.api.Assertions.*;

class StandardRngTest {
    @Test
    void worldsGetTheirOwnNetherSeedAndOnlyMatchWorldsAreKeptForResets() throws Exception {
        TestClient.boot();
        // A false third argument marks a normal world, so both SEED and LATEST_SEED take 11 and
        // 22. A true one updates SEED only.
        ClientUtils.createWorld(11L, 22L, false);
        assertArrayEquals(new long[]{11L, 22L}, SeedSeparator.SEED);
        ClientUtils.createWorld(33L, 44L, true);
        assertArrayEquals(new long[]{33L, 44L}, SeedSeparator.SEED);
        assertArrayEquals(new long[]{11L, 22L}, ClientUtils.LATEST_SEED, "a replay or spectator world is not the one a reset recreates");
    }

    @Test
    void aMatchWorldsNetherIsGeneratedFromTheNetherSeed() throws Exception {
        class_310 client = TestClient.boot();
        StandInLauncher.waitMs(0);
        ClientUtils.createWorld(77L, 88L, false);
        try {
            // Waits until the server and its overworld exist; field_25180's generator must use the
            // nether seed 88 and the overworld the seed 77.
            TestClient.waitFor(() -> client.method_1576() != null && client.method_1576().method_30002() != null);
            assertEquals(88L, client.method_1576().method_3847(class_1937.field_25180).method_14178().method_12129().getSeed());
            assertEquals(77L, client.method_1576().method_30002().method_14178().method_12129().getSeed());
        } finally {
            ClientUtils.leaveWorld(false);
        }
    }

    @Test
    void barterTableDrawsEachItemByItsWeightWithinItsCountRange() {
        // Each row holds an item, its weight, and its smallest and largest count. The weights sum
        // to 5 + 8 + 10 × 3 + 20 × 4 + 40 × 6 = 363.
        Object[][] table = {{class_1802.field_8529, 5, 1, 1}, {class_1802.field_8660, 8, 1, 1}, {class_1802.field_8574, 10, 1, 1}, {class_1802.field_8436, 10, 1, 1},
                {class_1802.field_8675, 10, 9, 36}, {class_1802.field_8155, 20, 8, 16}, {class_1802.field_8601, 20, 5, 12}, {class_1802.field_8135, 20, 2, 6},
                {class_1802.field_8276, 20, 8, 24}, {class_1802.field_8814, 40, 1, 5}, {class_1802.field_8110, 40, 8, 16}, {class_1802.field_8745, 40, 4, 10},
                {class_1802.field_8729, 40, 4, 16}, {class_1802.field_22421, 40, 1, 3}, {class_1802.field_8067, 40, 4, 16}};
        Map<class_1792, int[]> seen = new HashMap<>(); // rolls, smallest count, largest count
        // A fixed Random(1) makes every run draw the same results.
        class_47 context = new class_47(new Random(1));
        // 36300 = 100 × 363, so each item expects 100 draws per unit of weight, for example 500
        // for weight 5.
        int rolls = 36300;
        for (int i = 0; i < rolls; i++) {
            // Per item, this tallies each stack drawn together with its smallest and largest stack
            // size.
            for (class_1799 stack : NewPiglinBarterLootTable.LOOT_TABLE.method_319(context)) {
                int[] s = seen.computeIfAbsent(stack.method_7909(), k -> new int[]{0, Integer.MAX_VALUE, 0});
                s[0]++;
                s[1] = Math.min(s[1], stack.method_7947());
                s[2] = Math.max(s[2], stack.method_7947());
            }
        }
        // Exactly the 15 table items may appear, no others.
        assertEquals(table.length, seen.size(), "no ender pearls or obsidian: " + seen.keySet());
        for (Object[] row : table) {
            int[] s = seen.get(row[0]);
            double expected = rolls * (int) row[1] / 363.0;
            // Allowed error is 15%, so weight 5 must land within 500 ± 75 draws.
            assertEquals(expected, s[0], expected * 0.15, row[0] + " share");
            // The observed sizes must reach both ends of the range exactly, for example 9 and 36.
            assertArrayEquals(new int[]{(int) row[2], (int) row[3]}, new int[]{s[1], s[2]}, row[0] + " count range");
        }
    }

    @Test
    void aMatchWorldPreGeneratesTheNetherAndTheEndWithTheOption() throws Exception {
        class_310 client = TestClient.boot();
        StandInLauncher.waitMs(0); // worlds queued by other tests start first
        SpeedRunOption.setOption(EloOptions.PRE_GENERATE_ALL_DIM, true);
        // A private match in START_GEN, set as the online match with the option on, is what marks
        // the new world as a match world.
        OnlineMatch match = new OnlineMatch(MatchType.PRIVATE, "ROOM", Lists.newArrayList(), null, "AAAAAAAAAAAAAAAAAAAAAA==", 8,
                new MatchOption(new SocketEvent(new Object[]{null, null, 0, "ANY", null, null, 0, 0})));
        match.setStatus(MatchStatus.START_GEN);
        PelbeBexClient.setOnlineMatch(match);
        try {
            ClientUtils.createWorld(55L, 66L, false);
            // Waits until the end dimension (field_25181) reports a nonzero count, then expects
            // its full value.
            TestClient.waitFor(() -> client.method_1576() != null && client.method_1576().method_3847(class_1937.field_25181) != null
                    && client.method_1576().method_3847(class_1937.field_25181).method_14178().method_17263() > 0);
            class_1132 server = client.method_1576();
            // 441 is 21 × 21, the same for the nether and the end.
            assertEquals(441, server.method_3847(class_1937.field_25180).method_14178().method_17263());
            assertEquals(441, server.method_3847(class_1937.field_25181).method_14178().method_17263());
        } finally {
            // Clears the online match and the option so later tests do not inherit them.
            PelbeBexClient.resetOnlinePlay();
            SpeedRunOption.setOption(EloOptions.PRE_GENERATE_ALL_DIM, false);
            ClientUtils.leaveWorld(false);
        }
    }
}
