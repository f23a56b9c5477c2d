/*
 * Checks the mod's offline behaviour after booting as Tester: loading of the lists TestClient
 * writes, the agreement gate, options, info and leaderboard menus, tooltips, toasts, refusal of a
 * custom resource pack and the Atum hotkey reset. All tests share one client booted in @BeforeAll
 * and its current screen; no @Order is set, so each test opens the screen it needs first. Tests
 * that change global flags put them back in finally blocks.
 */
package com.pelbebex.client;

import com.pelbebex.client.config.EloOptions;
import com.pelbebex.client.gui.MessageToast;
import com.pelbebex.client.gui.screen.ContentsAgreementScreen;
import com.pelbebex.client.gui.screen.LeaderboardMenuScreen;
import com.pelbebex.client.gui.screen.ModInfoScreen;
import com.pelbebex.client.gui.screen.ModOptionScreen;
import com.pelbebex.client.gui.screen.RankedMainScreen;
import com.pelbebex.client.gui.screen.WarningScreen;
import com.pelbebex.client.interaction.AutoRequestManager;
import com.pelbebex.client.interaction.PlayerMuteManager;
import com.pelbebex.client.utils.UUIDUtils;
import com.redlimerl.speedrunigt.option.SpeedRunOption;
import launcher.StandInLauncher;
import me.voidxwalker.autoreset.Atum;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_3288;
import net.minecraft.class_442;
import net.minecraft.class_4587;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

class StartTest {
    static class_310 client;

    @BeforeAll
    static void boot() throws Exception {
        client = TestClient.boot();
    }

    @Test
    void bootLoadsListsAndDetectsNoOptionalMods() {
        assertTrue(PelbeBexClient.GLOBAL_PATH.toFile().isDirectory());
        // The file holds "Some-Friend" and an empty line; the lookup of "somefriend" must still
        // find it.
        assertTrue(AutoRequestManager.contains("somefriend"));
        // The muted file holds MUTED and a line that is no UUID; the valid entry must still be
        // loaded.
        assertTrue(PlayerMuteManager.isMutedPlayer(UUIDUtils.fromString(TestClient.MUTED)));
        // All four optional mod flags must be false in this run.
        assertFalse(PelbeBexClient.AVAILABLE_WORLDPREVIEW || PelbeBexClient.AVAILABLE_ATUM
                || PelbeBexClient.AVAILABLE_FASTRESET || PelbeBexClient.AVAILABLE_STANDARDSETTINGS);
        assertTrue(PelbeBexClient.getAntiCheatManager().isPresent());
    }

    @Test
    void titleScreenButtonAsksForTheAgreementOnceThenOpensTheMainMenu() throws Exception {
        // An empty agreement makes the title screen's Ranked button open the agreement screen.
        SpeedRunOption.setOption(EloOptions.PRODUCT_AGREEMENT, "");
        TestClient.open(new class_442());
        TestClient.click("Ranked");
        assertTrue(client.field_1755 instanceof ContentsAgreementScreen, String.valueOf(client.field_1755));
        TestClient.click("Proceed");
        // Proceed stays inactive until the box is ticked.
        assertTrue(client.field_1755 instanceof ContentsAgreementScreen, "Proceed is inactive until agreed");
        // "[ ] " is the label of the unticked agreement box.
        TestClient.click("[ ] ");
        TestClient.click("Proceed");
        assertTrue(client.field_1755 instanceof RankedMainScreen);
        assertFalse(SpeedRunOption.getOption(EloOptions.PRODUCT_AGREEMENT).isEmpty());
        // Once agreed, create() must give the main screen itself.
        assertTrue(RankedMainScreen.create() instanceof RankedMainScreen);
    }

    @Test
    void optionsScreenStoresAChangedOption() throws Exception {
        // Read before connecting, so the click below is checked to flip it.
        boolean before = SpeedRunOption.getOption(EloOptions.FILTER_CHAT);
        TestClient.connect();
        TestClient.click("Settings");
        assertTrue(client.field_1755 instanceof ModOptionScreen);
        TestClient.click("Chat Filter");
        assertEquals(!before, SpeedRunOption.getOption(EloOptions.FILTER_CHAT));
        // The button label must show the new value.
        assertTrue(StandInLauncher.show().contains("Chat Filter: " + (before ? "OFF" : "ON")));
    }

    @Test
    void infoAndLeaderboardMenusOpen() throws Exception {
        net.minecraft.class_437 parent = client.field_1755;
        // The info screen must show the mod and game version.
        assertTrue(TestClient.open(new ModInfoScreen(parent)).contains("Version : 1.0.0+1.16.1"));
        String menu = TestClient.open(new LeaderboardMenuScreen(parent));
        assertTrue(menu.contains("text: Elo") && menu.contains("text: Best Time"), menu);
    }

    @Test
    void aTooltipSetOnARankedScreenIsDrawnInTheNextFrame() throws Exception {
        ModInfoScreen screen = new ModInfoScreen(null);
        TestClient.open(screen);
        // Set after the screen is open; show() renders the next frame, which must draw it.
        screen.setTooltip(new class_2585("A ranked tooltip"));
        assertTrue(StandInLauncher.show().contains("text: A ranked tooltip"));
    }

    @Test
    void aToastTitleOfFiveOrMoreLinesShowsEachLineInTurn() {
        StringBuilder title = new StringBuilder();
        // Forty words make a title long enough to wrap to five or more lines.
        for (int i = 1; i <= 40; i++) title.append(" word").append(i);
        MessageToast toast = new MessageToast(title.toString().trim());
        // Clears the recorded strings so only this toast's output is checked.
        client.field_1772.drawn.clear();
        // Renders 400 frames over twenty seconds in 50 ms steps, giving the toast time to show
        // every line in turn.
        for (long time = 0; time < 20000; time += 50) toast.method_1986(new class_4587(), client.method_1566(), time);
        // LinkedHashSet drops repeated strings and keeps the order they were first drawn in.
        String drawn = String.join(" ", new LinkedHashSet<>(client.field_1772.drawn));
        client.field_1772.drawn.clear();
        // The last word, on the last line, must have been drawn at some point.
        assertTrue(drawn.contains("word40"), drawn);
    }

    @Test
    void theModAuthorsButtonShowsTheCreditsUnderTheCursor() throws Exception {
        assertFalse(TestClient.open(new ModInfoScreen(null)).contains("HelperOne"));
        // Moves the cursor to the horizontal centre, 142 pixels above the bottom, over the authors
        // button.
        StandInLauncher.move(client.field_1755.field_22789 / 2.0, client.field_1755.field_22790 - 142);
        try {
            assertTrue(StandInLauncher.show().contains("- HelperOne [Made Seed Based RNG]"), StandInLauncher.show());
        } finally {
            // Moves the cursor back, so no later test draws a hover over this spot.
            StandInLauncher.move(0, 0);
        }
    }

    @Test
    void aCustomResourcePackIsRefusedWhenThePackScreenCloses() throws Exception {
        // An empty folder named Custom in the resource pack directory makes the pack list offer
        // it.
        assertTrue(new File(client.method_1479(), "Custom").mkdirs());
        TestClient.open(new class_442());
        TestClient.click("Options...");
        TestClient.click("Resource Packs...");
        TestClient.click("Custom");
        TestClient.click("Done");
        assertTrue(client.field_1755 instanceof WarningScreen, String.valueOf(client.field_1755));
        assertTrue(StandInLauncher.show().contains("\"Custom\" is not allowed"), StandInLauncher.show());
        TestClient.click("Cancel");
        // After Cancel only "vanilla" may remain selected.
        assertEquals(Collections.singletonList("vanilla"), client.method_1520().method_14444().stream().map(class_3288::method_14463).collect(Collectors.toList()));
    }

    @Test
    void openingARankedScreenClearsAtumsResetHotkey() {
        // The flag is put back in finally, so other tests still see no optional mods.
        PelbeBexClient.AVAILABLE_ATUM = true;
        try {
            Atum.hotkeyPressed = true;
            client.method_1507(new ModInfoScreen(null));
            assertFalse(Atum.hotkeyPressed);
        } finally {
            PelbeBexClient.AVAILABLE_ATUM = false;
        }
    }
}
