/*
 * Lists saved replay files in a scrollable widget, with a search box and buttons to edit, delete,
 * play or download replays. A background task loads files into a shared CopyOnWriteArrayList of
 * (file, shown) pairs. Each tick, the widget adds an entry for every pair not yet shown whose
 * lowercased name matches the query, so files appear as the loader delivers them. Typing clears
 * the entries and resets every flag, and the next pass re-adds the matches. Entry rendering stores
 * hover tooltips in a screen field, and the screen's render draws them last.
 */
package com.pelbebex.client.gui.screen.match.replay;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.anticheat.replay.file.ReplayRecordFile;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.screen.info.UserMatchListScreen;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.RenderUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5348;

import org.jetbrains.annotations.Nullable;

public class ReplayListScreen extends RankedScreen {

    /**
     * Stays null until method_25426 first runs. Each later run passes the previous widget to the
     * new one, so a non-empty file list carries over instead of loading again.
     */
    private ReplayListWidget replayListWidget = null;

    private class_342 searchBox;
    /**
     * Always held lowercased with Locale.ROOT. It survives a rebuild because method_1852 writes it
     * back into the new search box.
     */
    private String searchQuery = "";

    private class_4185 editButton;
    private class_4185 deleteButton;
    private class_4185 playButton;

    /**
     * Only an entry's render sets this, and only while that entry is hovered. The screen's render
     * clears it after drawing, so a tooltip shows only in frames where some entry was hovered.
     */
    private List<class_5348> tooltips = null;

    public ReplayListScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.my_replays"));
    }

    @Override
    protected void method_25426() {
        assert field_22787 != null;
        field_22787.field_1774.method_1462(true);

        // Entries are 32 high, and the list runs from y 48 to 56 pixels above the screen's bottom
        // edge.
        this.replayListWidget = new ReplayListWidget(this.field_22787, this.field_22789, this.field_22790, 48, this.field_22790 - 56, 32, this.replayListWidget);

        this.searchBox = new class_342(field_22793, this.field_22789 / 2 - 125, 22, 250, 20, null, new class_2588("selectWorld.search"));
        // Refilters with load false, so the files already loaded are reused and the disk is not
        // read again. The placeholder suggestion shows only while the query is empty.
        this.searchBox.method_1863(string -> {
            this.searchQuery = string.toLowerCase(Locale.ROOT);
            this.replayListWidget.filter(false);
            this.searchBox.method_1887(this.searchQuery.isEmpty() ? class_1074.method_4662("projectelo.text.search_replay") + "..." : "");
        });
        this.searchBox.method_1852(this.searchQuery);

        this.method_25429(this.replayListWidget);
        this.method_20085(this.replayListWidget);
        this.method_25429(this.searchBox);

        // Edit, delete and play act only on the entry from method_25334. The lambdas check it for
        // null, and onSelectEntry disables these buttons when there is none.
        this.editButton = this.method_25411(new class_4185(this.field_22789 / 2 - 154, this.field_22790 - 28, 72, 20, new class_2588("selectWorld.edit"), (buttonWidget) -> {
            if (this.replayListWidget != null && this.replayListWidget.method_25334() != null)
            this.replayListWidget.method_25334().edit();
        }));
        this.deleteButton = this.method_25411(new class_4185(this.field_22789 / 2 - 76, this.field_22790 - 28, 72, 20, new class_2588("selectWorld.delete"), (buttonWidget) -> {
            if (this.replayListWidget != null && this.replayListWidget.method_25334() != null)
            this.replayListWidget.method_25334().delete();
        }));
        this.playButton = this.method_25411(new class_4185(this.field_22789 / 2 + 4, this.field_22790 - 52, 150, 20, new class_2588("projectelo.button.watch_replay"), (buttonWidget) -> {
            if (this.replayListWidget != null && this.replayListWidget.method_25334() != null)
            this.replayListWidget.method_25334().play();
        }));
        // Opens the local player's match list. The second lambda draws the description tooltip
        // while the button is hovered.
        this.method_25411(new class_4185(this.field_22789 / 2 - 154, this.field_22790 - 52, 150, 20, new class_2588("projectelo.button.download_replay"), (buttonWidget) -> {
            this.openScreen(new UserMatchListScreen(this, PelbeBexClient.LOCAL_PLAYER));
        }, (buttonWidget, matrices, mouseX, mouseY) -> {
            this.method_25424(matrices, new class_2588("projectelo.button.download_replay.description"), mouseX, mouseY);
        }));
        this.method_25411(new class_4185(this.field_22789 / 2 + 82, this.field_22790 - 28, 72, 20, class_5244.field_24334, (buttonWidget) -> {
            this.method_25419();
        }));

        // A fresh widget has no current entry yet, so edit, delete and play start disabled.
        this.onSelectEntry();
    }

    /**
     * Called after init, after an entry is clicked, and after a delete finishes or fails, so the
     * button state matches the current entry each time.
     */
    public void onSelectEntry() {
        ReplayListWidget.Entry selectedEntry = this.replayListWidget.method_25334();
        this.deleteButton.field_22763 = selectedEntry != null;
        this.playButton.field_22763 = selectedEntry != null;
        this.editButton.field_22763 = selectedEntry != null;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Order matters. The list's render, via the entry renders, fills the tooltips before the
        // check below reads them, and drawing them last puts them above the list, buttons and
        // title.
        this.method_25420(matrices);
        this.replayListWidget.method_25394(matrices, mouseX, mouseY, delta);
        this.searchBox.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
        drawCenteredTextWithShadow(matrices, field_22793, this.method_25440(), this.field_22789 / 2, 8, 0xFFFFFF);
        if (this.tooltips != null) {
            //noinspection ConstantConditions
            this.method_25417(matrices, this.tooltips, mouseX, mouseY);
            this.tooltips = null;
        }
    }

    @Override
    public void method_25393() {
        super.method_25393();
        this.searchBox.method_1865();
        // Also pulls in files that the background loader has appended since the last tick.
        this.replayListWidget.tick();
    }

    public class ReplayListWidget extends class_4280<ReplayListWidget.Entry> {

        /**
         * The second value is true while an entry for the file is in the widget. The loader thread
         * appends while the screen thread iterates and delete removes, and copy-on-write iteration
         * works on a snapshot, so no iteration fails mid-change.
         */
        private CopyOnWriteArrayList<Pair<ReplayRecordFile, Boolean>> replayFiles = new CopyOnWriteArrayList<>();

        public ReplayListWidget(class_310 minecraftClient, int width, int height, int top, int bottom, int itemHeight, ReplayListWidget oldWidget) {
            super(minecraftClient, width, height, top, bottom, itemHeight);
            boolean needLoad = true;
            // An empty old list counts as not loaded, so a screen whose first load found nothing
            // (or had not finished) loads again. A non-empty one is shared, not copied, so files
            // its loader still delivers show here too.
            if (oldWidget != null && !oldWidget.replayFiles.isEmpty()) {
                this.replayFiles = oldWidget.replayFiles;
                needLoad = false;
            }
            this.filter(needLoad);
        }

        public boolean method_25316() {
            // True only when this widget is what the screen's method_25399 returns.
            return ReplayListScreen.this.method_25399() == this;
        }

        @Override
        protected int method_25329() {
            // Adds 25 (20 + 5) to the value from super.
            return super.method_25329() + 20 + 5;
        }

        @Override
        public int method_25322() {
            // Adds 50 to the value from super.
            return super.method_25322() + 50;
        }

        /**
         * Always removes every entry first. With load true, it empties the pairs and starts a
         * fresh background scan. With load false, it keeps the pairs but marks each as not shown.
         * In both cases tick then re-adds the matches at once.
         */
        public void filter(boolean load) {
            this.method_25339();
            if (load) {
                this.replayFiles.clear();
                // The callback runs on the executor thread and only appends pairs flagged false.
                // Entries are created later by tick, never by the loader.
                PelbeBexClient.THREAD_EXECUTOR.submit(() -> ReplayManager.getAllReplayFiles(recordFile -> replayFiles.add(new Pair<>(recordFile, false))));
            } else {
                for (Pair<ReplayRecordFile, Boolean> replayFile : this.replayFiles) {
                    replayFile.second = false;
                }
            }
            this.tick();
            this.method_25307(0);
        }

        public void tick() {

            for (Pair<ReplayRecordFile, Boolean> replayFilePair : this.replayFiles) {
                if (!replayFilePair.second) {
                    String name = replayFilePair.first.getName().toLowerCase(Locale.ROOT);
                    // An empty query matches everything. Otherwise the name may contain the query,
                    // or the query may contain the name. For example, "speed" matches
                    // "speedrun_1", and "old speedrun_1 copy" also matches it.
                    if (ReplayListScreen.this.searchQuery.isEmpty() || ReplayListScreen.this.searchQuery.contains(name) || name.contains(ReplayListScreen.this.searchQuery)) {
                        // Flagged before adding, so later ticks skip this file and no duplicate
                        // entry appears.
                        replayFilePair.second = true;
                        this.method_25321(new Entry(replayFilePair.first));
                    }
                }
            }

        }

        @Nullable
        public class_364 method_25399() {
            return super.method_25336();
        }

        public class Entry extends class_4280.class_4281<ReplayListWidget.Entry> {

            /**
             * Zero, so a first click never counts as a double click.
             */
            private long lastClicked = 0L;
            private final ReplayRecordFile replayRecordFile;

            public Entry(ReplayRecordFile replayRecordFile) {
                this.replayRecordFile = replayRecordFile;
            }

            @Override
            public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {

                class_2561 replayNameText = new class_2585(replayRecordFile.getName());
                int textWidth = ReplayListScreen.this.field_22793.method_27525(replayNameText);
                // The name starts at x + 2 and is clipped to entryWidth - 8 pixels.
                int remainWidth = entryWidth - 8;
                RenderSystem.pushMatrix();
                {
                    RenderUtils.enableScissor(x + 2, y + 4, remainWidth, 9 + 1);
                    int textLength = replayNameText.getString().length();
                    // Scrolls long names back and forth, pausing at both ends
                    double time = System.currentTimeMillis() % (textLength * 120.0) / (textLength * 120.0);
                    // One cycle lasts textLength × 120 ms. For the first and last fifth, the
                    // offset holds at 0 and at the overflow respectively; between them it moves
                    // evenly. Example: a 20-character name has a 2400 ms cycle. With textWidth 150
                    // and remainWidth 100, the overflow is 50, and at time 0.5 the offset is (0.5
                    // − 0.2) / 0.6 × 50 = 25 px. A name that fits has overflow 0 and never shifts.
                    double amount = class_3532.method_16436(time < 0.2 ? 0 : (time > 0.8 ? 1 : (time - 0.2) / 0.6), 0, Math.max(textWidth - remainWidth, 0));

                    ReplayListWidget.this.method_27535(matrices, ReplayListScreen.this.field_22793, replayNameText, (int) (x + 2 - amount), y + 4, 0xFFFFFF);
                    RenderUtils.disableScissor();
                }
                RenderSystem.popMatrix();

                // The second row shows the date and match type, placed 3 px above the entry's
                // bottom minus the font height.
                ReplayListWidget.this.method_27535(matrices, ReplayListScreen.this.field_22793, new class_2585("")
                        .method_10852(new class_2585(ClientUtils.timeToDateFormat(replayRecordFile.getMeta().getDate().getTime())).method_27692(class_124.field_1062))
                        .method_27693(" - ")
                        .method_10852(new class_2588(replayRecordFile.getMeta().getMatchType().getKey()).method_27692(class_124.field_1077))
                        , x + 2, y - 3 + entryHeight - ReplayListScreen.this.field_22793.field_2000, 0xFFFFFF);

                if (hovered) {
                    List<class_5348> tooltips = Lists.newArrayList();
                    tooltips.add(new class_2588("projectelo.text.match_date").method_27692(class_124.field_1054)
                            .method_10852(new class_2585(": " + ClientUtils.timeToDateFormat(replayRecordFile.getMeta().getDate().getTime())).method_27692(class_124.field_1068)));
                    tooltips.add(new class_2588("projectelo.text.match.final_time").method_27692(class_124.field_1054)
                            .method_10852(new class_2585(": " + InGameTimerUtils.timeToStringFormat(replayRecordFile.getMeta().getResult().getTime())).method_27692(class_124.field_1068)));
                    // The winner is found by comparing each player's UUID with the result's
                    // winner. With no match, "[None]" is shown.
                    BasePlayer winner = null;
                    for (BasePlayer player : replayRecordFile.getMeta().getPlayers()) {
                        if (player.getUUID().equals(replayRecordFile.getMeta().getResult().getWinner())) {
                            winner = player;
                            break;
                        }
                    }
                    tooltips.add(new class_2588("projectelo.text.match.winner").method_27692(class_124.field_1054)
                            .method_10852(new class_2585(": " + (winner == null ? "[None]" : winner.getNickname())).method_27692(class_124.field_1068)));
                    // Handed to the screen, which draws it after the whole list has rendered.
                    ReplayListScreen.this.tooltips = tooltips;
                }

            }

            @Override
            public boolean method_25402(double mouseX, double mouseY, int button) {
                // A second click within 500 ms plays the replay and returns true without touching
                // the selection or the stored click time. Otherwise the click time is recorded,
                // this entry is passed to method_25313, the buttons are refreshed and false is
                // returned.
                if (System.currentTimeMillis() - this.lastClicked <= 500) {
                    this.play();
                    return true;
                }

                this.lastClicked = System.currentTimeMillis();
                ReplayListScreen.this.replayListWidget.method_25313(this);
                ReplayListScreen.this.onSelectEntry();
                return false;
            }

            public void edit() {
                ReplayListScreen.this.openScreen(new ReplayEditScreen(ReplayListScreen.this, replayRecordFile));
            }

            /**
             * Runs only through the confirmation screen's callback. If the disk delete throws, the
             * trace is printed and only the buttons are refreshed, so the entry stays listed. On
             * success, the pair and then the entry are removed.
             */
            public void delete() {
                ReplayListScreen.this.openScreen(new ReplayDeleteConfirmScreen(ReplayListScreen.this, replayRecordFile, () -> {
                    try {
                        Files.delete(replayRecordFile.getFile().toPath());
                    } catch (Throwable e) {
                        e.printStackTrace();
                        ReplayListScreen.this.onSelectEntry();
                        return;
                    }

                    for (Pair<ReplayRecordFile, Boolean> replayFile : replayFiles) {
                        // Compared by reference, since the entry holds the same object that its
                        // pair holds.
                        if (this.replayRecordFile == replayFile.first) {
                            replayFiles.remove(replayFile);
                            break;
                        }
                    }

                    ReplayListWidget.this.method_25330(this);
                    ReplayListScreen.this.onSelectEntry();
                }));
            }

            public void play() {
                ReplayManager.playReplayProcessor(ReplayListScreen.this, replayRecordFile);
            }

        }


        /**
         * The first value is fixed. The second is the mutable shown flag that filter and tick
         * toggle.
         */
        private class Pair<T, R> {
            private final T first;
            private R second;

            Pair(T first, R second) {
                this.first = first;
                this.second = second;
            }
        }
    }
}
