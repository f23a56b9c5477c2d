/*
 * Drives the replay list, edit and delete screens, plus the live replay pause screen, against
 * replay files saved into the mod's replay folder. Before each test, clean() boots the client and
 * empties that folder, so list counts reflect only the files the test itself saves. save() writes
 * a server-style JSON record and has ReplayManager convert it in place. entries() polls the list
 * widget until it reaches an expected size, and child() finds buttons or fields by type and label.
 * Results are checked through file existence and the widget text from StandInLauncher.show().
 */
package com.pelbebex.client.gui.screen.match.replay;

import com.pelbebex.client.TestClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.anticheat.replay.file.ReplayRecordFile;
import launcher.StandInLauncher;
import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The replay list, edit and delete screens on replay files saved by the mod. The list is never rendered while it
 * holds entries: their rows clip with GL11.glScissor, which needs a GL context the stand-in host does not have.
 * There, entries are clicked and buttons pressed directly.
 */
class ReplayScreensTest {
    /**
     * A 32-character uuid used for both the only player and the match result, so the result
     * belongs to that player.
     */
    static final String A = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa";
    class_310 client;
    File folder;

    @BeforeEach
    void clean() throws Exception {
        // The folder path is read after booting, and the folder is deleted and recreated so no
        // replay from an earlier test stays in the list.
        client = TestClient.boot();
        folder = ReplayManager.getReplayFolder();
        FileUtils.deleteDirectory(folder);
        folder.mkdirs();
    }

    /** Saves a replay as the server serves it, converted into a replay file by the mod. */
    File save(String name) throws Exception {
        // The returned File keeps this path, so later renames are checked against names built the
        // same way, such as First2.rpd.
        File file = new File(folder, name + ReplayRecordFile.EXTENSION);
        Files.write(file.toPath(), Collections.singletonList("{\"id\":7,\"type\":2,\"date\":1700000000,\"key\":\"k\",\"overworldSeed\":\"1\",\"netherSeed\":\"2\","
                + "\"players\":[{\"uuid\":\"" + A + "\",\"nickname\":\"Alice\"}],\"result\":{\"uuid\":\"" + A + "\",\"time\":123456},\"replay\":[\"QUJD\"]}"), StandardCharsets.UTF_8);
        ReplayManager.convertReplayFile(file);
        return file;
    }

    /**
     * Takes the first child that is a ReplayListWidget, and get() fails if the screen has none. It
     * then polls up to 40 times at 50 ms, about two seconds, for the entry count to reach expected
     * before asserting it, and returns the widget's live child list.
     */
    static List<ReplayListScreen.ReplayListWidget.Entry> entries(ReplayListScreen screen, int expected) throws Exception {
        ReplayListScreen.ReplayListWidget list = (ReplayListScreen.ReplayListWidget) screen.method_25396().stream().filter(c -> c instanceof ReplayListScreen.ReplayListWidget).findFirst().get();
        for (int i = 0; i < 40 && list.method_25396().size() != expected; i++) StandInLauncher.waitMs(50);
        assertEquals(expected, list.method_25396().size());
        return list.method_25396();
    }

    /**
     * A null label matches the first child of the given type. With a label, the child is cast to
     * class_4185 to read its text, so labels only work for button types. If nothing matches, it
     * throws an AssertionError naming the label.
     */
    static <T extends class_364> T child(class_437 screen, Class<T> type, String label) {
        for (class_364 child : screen.method_25396()) {
            if (type.isInstance(child) && (label == null || ((class_4185) child).method_25369().getString().equals(label))) return type.cast(child);
        }
        throw new AssertionError("no " + label);
    }

    @Test
    void renameThenDeleteFromTheList() throws Exception {
        File first = save("First");
        ReplayListScreen list = new ReplayListScreen(null);
        client.method_1507(list);
        // Clicking the only entry selects it, which is what activates Edit and Watch Replay.
        entries(list, 1).get(0).method_25402(0, 0, 0);
        assertTrue(child(list, class_4185.class, "Edit").field_22763 && child(list, class_4185.class, "Watch Replay").field_22763);

        child(list, class_4185.class, "Edit").method_25306();
        // The edit screen's Replay Name button stays inactive until the text differs from the
        // current name. Typing 2 after First makes First2, and clicking the button renames the
        // file at once.
        assertTrue(StandInLauncher.show().contains("Replay Name (inactive)"));
        StandInLauncher.type(TestClient.widget("text field"), "2");
        TestClient.click("Replay Name");
        assertFalse(first.exists());
        assertTrue(new File(folder, "First2.rpd").exists());
        // Cancel returns to the same list instance rather than a new one.
        TestClient.click("Cancel");
        assertSame(list, client.field_1755);

        // The entry is selected again before each action on the list.
        entries(list, 1).get(0).method_25402(0, 0, 0);
        child(list, class_4185.class, "Delete").method_25306();
        assertTrue(StandInLauncher.show().contains("Delete the replay \"First2\"?"));
        TestClient.click("No");
        assertTrue(new File(folder, "First2.rpd").exists());

        entries(list, 1).get(0).method_25402(0, 0, 0);
        child(list, class_4185.class, "Delete").method_25306();
        TestClient.click("Yes");
        // After Yes, the list screen comes back with the file gone and no entries, so nothing is
        // selected and Delete is inactive.
        assertSame(list, client.field_1755);
        assertFalse(new File(folder, "First2.rpd").exists());
        entries(list, 0);
        assertTrue(StandInLauncher.show().contains("Delete (inactive)"));
    }

    @Test
    void renameRefusesEmptyTakenAndInvalidNames() throws Exception {
        File alpha = save("Alpha");
        save("Beta");
        TestClient.open(new ReplayEditScreen(null, new ReplayRecordFile(alpha)));
        int field = TestClient.widget("text field");
        // Five backspaces clear Alpha, the name the field starts with; an empty name keeps the
        // button inactive.
        StandInLauncher.type(field, "");
        for (int i = 0; i < 5; i++) StandInLauncher.key("BACKSPACE");
        assertTrue(StandInLauncher.show().contains("Replay Name (inactive)"));
        // Beta is already taken by the second save, and a/b holds a path separator. For each, the
        // click must leave Alpha in place and the button inactive. Backspacing the name's length
        // clears the field before the next name.
        for (String name : new String[]{"Beta", "a/b"}) {
            StandInLauncher.type(field, name);
            TestClient.click("Replay Name");
            assertTrue(alpha.exists(), name);
            assertTrue(StandInLauncher.show().contains("Replay Name (inactive)"));
            for (int i = 0; i < name.length(); i++) StandInLauncher.key("BACKSPACE");
        }
    }

    @Test
    void listSkipsBrokenFilesAndMatchesTheSearchBothWays() throws Exception {
        save("Alpha");
        save("Beta");
        // A file holding only a type field is left out, so two entries show, not three.
        Files.write(new File(folder, "Broken.rpd").toPath(), Collections.singletonList("{\"type\":2}"), StandardCharsets.UTF_8);
        ReplayListScreen list = new ReplayListScreen(null);
        client.method_1507(list);
        entries(list, 2);
        class_342 search = child(list, class_342.class, null);
        // Matching ignores case, and it works both ways: ALP is part of Alpha, and Beta is part of
        // the longer query beta, the second.
        search.method_1852("ALP");
        entries(list, 1);
        search.method_1852("beta, the second");
        entries(list, 1);
        search.method_1852("gamma");
        entries(list, 0);
    }

    @Test
    void spaceTogglesPauseOnceAfterThePauseButtonWasClicked() throws Exception {
        ReplayProcessor processor = new ReplayProcessor(Collections.emptyMap(), null);
        TestClient.open(new LiveReplayTimeOffsetScreen(processor));
        // Widget 1 is the pause button; clicking it pauses and leaves it focused.
        StandInLauncher.click(1);
        assertTrue(processor.isPaused());
        // One SPACE must toggle exactly once. If the focused button also took the key, the two
        // toggles would leave the processor paused.
        StandInLauncher.key("SPACE");
        assertFalse(processor.isPaused(), "the focused pause button does not take the key too");
        // Closing the screen leaves the shared client without it for later tests.
        client.method_1507(null);
    }
}
