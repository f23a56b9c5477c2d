/*
 * Checks rules that turn settings and server data into values: the queue flag packed from
 * SpeedRunOption settings, room options and match arguments read by position, the inventory string
 * format, score-to-tier bands and seed text parsing. The queue flag test boots the client first
 * and sets options globally.
 */
package com.pelbebex.client.info;

import com.pelbebex.client.TestClient;
import com.pelbebex.client.config.EloOptions;
import com.pelbebex.client.info.match.online.InventoryParser;
import com.pelbebex.client.info.match.online.MatchArgument;
import com.pelbebex.client.info.match.online.MatchOption;
import com.pelbebex.client.info.match.online.QueueType;
import com.pelbebex.client.info.player.PlayerTier;
import com.pelbebex.client.socket.SocketEvent;
import com.pelbebex.client.utils.ClientUtils;
import com.redlimerl.speedrunigt.option.SpeedRunOption;
import com.redlimerl.speedrunigt.timer.category.RunCategories;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class RulesTest {

    @Test
    void queueFlagPacksPreferencesAndQueueType() throws Exception {
        TestClient.boot();
        SpeedRunOption.setOption(EloOptions.FILTER_CHAT, true);
        SpeedRunOption.setOption(EloOptions.HIDE_MY_PROFILE, false);
        SpeedRunOption.setOption(EloOptions.MATCH_LIVE_CHAT_AVAILABLE, false);
        SpeedRunOption.setOption(EloOptions.MATCH_QUEUE_TYPE, QueueType.ACCURATE);
        // This mix of settings packs to 1 + 4 + 16 = 21; the next mix, with chat filtering off,
        // live chat on and FAST, packs to 8.
        assertEquals(1 + 4 + 16, EloOptions.getQueueFlag().getFlagValue());
        SpeedRunOption.setOption(EloOptions.FILTER_CHAT, false);
        SpeedRunOption.setOption(EloOptions.MATCH_LIVE_CHAT_AVAILABLE, true);
        SpeedRunOption.setOption(EloOptions.MATCH_QUEUE_TYPE, QueueType.FAST);
        assertEquals(8, EloOptions.getQueueFlag().getFlagValue());
        assertEquals(QueueType.ACCURATE, QueueType.FAST.next());
    }

    @Test
    void matchOptionReadsRoomDataInOrder() {
        // Read by position: the blank overworld seed becomes null, the nether seed stays 123, the
        // flag is 5, the unknown category falls back to ANY, and empty command and room name
        // become null. A nether seed alone makes it a set seed.
        MatchOption option = new MatchOption(new SocketEvent(new Object[]{" ", "123", 5, "no_such_category", "", "", 3, 2}));
        assertNull(option.getOverworldSeed());
        assertEquals("123", option.getNetherSeed());
        assertTrue(option.isSetSeed());
        assertEquals(5, option.getFlag().getFlagValue());
        assertEquals(RunCategories.ANY, option.getCategory());
        assertNull(option.getCommand());
        assertNull(option.getRoomName());
        assertEquals(3, option.getCompletions());
        assertTrue(option.getSeedType().includeValue(1));
    }

    @Test
    void matchArgumentIsPositional() {
        // Index 1 gives 300 and index 3 gives 7; a two-element array throws
        // IndexOutOfBoundsException when a later index is read.
        MatchArgument argument = MatchArgument.of("[150,300,25,7,150]");
        assertEquals(300, argument.getCasualEloDifferent());
        assertEquals(7, argument.getDecayDays());
        assertThrows(IndexOutOfBoundsException.class, () -> MatchArgument.of("[1,2]"));
    }

    @Test
    void inventoryStringSumsWoolAndBedsAndRoundTrips() {
        // Counts are joined by |, and an empty field stands for zero. The empty stack adds
        // nothing. The 2 and the 1 of two separate items add up to a single 3, which fromString
        // then reports under field_19044. The trailing 1 is field_8258.
        String data = InventoryParser.toString(Arrays.asList(new class_1799(class_1802.field_8620, 3), class_1799.field_8037,
                new class_1799(class_1802.field_19045, 2), new class_1799(class_1802.field_19044, 1), new class_1799(class_1802.field_8258, 1)));
        assertEquals("3|||||||||||3||||||1", data);
        Map<?, Integer> counts = InventoryParser.fromString(data);
        assertEquals(3, counts.get(class_1802.field_8620));
        assertEquals(3, counts.get(class_1802.field_19044));
        // A field that is not a number reads as 0, and an empty list gives an empty string.
        assertEquals(0, InventoryParser.fromString("x|").get(class_1802.field_8620));
        assertEquals("", InventoryParser.toString(Arrays.asList()));
    }

    @Test
    void tierFollowsScoreBands() {
        // 400 is the first score in COAL_2. A null or negative score is UNRATED, and 5000 already
        // reaches NETHERITE.
        assertEquals(PlayerTier.COAL_1, PlayerTier.fromScore(399));
        assertEquals(PlayerTier.COAL_2, PlayerTier.fromScore(400));
        assertEquals(PlayerTier.NETHERITE, PlayerTier.fromScore(5000));
        assertEquals(PlayerTier.UNRATED, PlayerTier.fromScore(null));
        assertEquals(PlayerTier.UNRATED, PlayerTier.fromScore(-5));
        assertEquals("Diamond III", PlayerTier.DIAMOND_3.getFullName());
        assertEquals("Netherite", PlayerTier.NETHERITE.getFullName());
    }

    @Test
    void seedTextFallsBackToItsHash() {
        // Numeric text is parsed as the seed; any other text uses String.hashCode.
        assertEquals(-42L, ClientUtils.getSeedFromString("-42"));
        assertEquals("speedrun".hashCode(), ClientUtils.getSeedFromString("speedrun"));
    }
}
