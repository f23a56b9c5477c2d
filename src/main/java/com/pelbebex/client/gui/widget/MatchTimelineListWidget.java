/*
 * Shows a match's timeline events with the latest time on top, each as a player head, a formatted
 * time and the event text. updateEntries stores the player list and replaces the rows with one
 * Entry per MatchTimeline, sorted by descending getTime, while addEntry puts a single event at the
 * top without sorting. Rows look up their player by UUID in the stored list at render time and
 * draw nothing before updateEntries has supplied players or when no player matches. The width is
 * 60% of the screen that was open at construction, and event text too wide for its space is
 * clipped and scrolled.
 */
package com.pelbebex.client.gui.widget;

import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.utils.RenderUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_350;
import net.minecraft.class_3532;
import net.minecraft.class_364;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MatchTimelineListWidget<T extends BasePlayer> extends class_350<MatchTimelineListWidget<T>.Entry> {
    @NotNull
    private final class_437 currentScreen;
    private final class_327 textRenderer;
    private List<T> players = null;

    public MatchTimelineListWidget(class_310 minecraftClient, int width, int height) {
        super(minecraftClient, width, height, 40, height - 40, minecraftClient.field_1772.field_2000 + 4);
        assert minecraftClient.field_1755 != null;
        // The screen stored here is the one method_25322 measures, so the width does not follow a
        // later screen.
        this.currentScreen = minecraftClient.field_1755;
        this.textRenderer = minecraftClient.field_1772;
    }

    public void updateEntries(List<MatchTimeline> timelines, List<T> players) {
        this.players = players;

        this.method_25314(
                timelines.stream()
                        .sorted((t1, t2) -> Math.toIntExact(t2.getTime() - t1.getTime()))
                        .map(Entry::new)
                        .collect(Collectors.toList()));
    }

    public void addEntry(MatchTimeline timeline) {
        // Inserting at index 0 keeps the descending order only when this timeline is no earlier
        // than every existing row; nothing is sorted here.
        this.method_25396().add(0, new Entry(timeline));
    }

    public int method_25322() {
        // A screen 400 wide gives 240.
        return (int) (this.currentScreen.field_22789 * 0.6f);
    }

    protected int method_25329() {
        // Half of field_22742 plus half of the width plus 10: with field_22742 400 and width 240
        // this gives 200 + 125 = 325.
        return this.field_22742 / 2 + (this.method_25322() + 10) / 2;
    }

    public @Nullable class_364 method_25399() {
        return super.method_25336();
    }

    protected class Entry extends class_350.class_351<Entry> {
        private final MatchTimeline timeline;

        private Entry(MatchTimeline timeline) {
            this.timeline = timeline;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            if (players == null) return;

            BasePlayer player = players.stream().filter(p -> p.getUUID().equals(timeline.getUUID())).findFirst().orElse(null);
            if (player == null) return;

            String nickname = player.getNickname();
            class_5250 originalText = timeline.getCompactText(nickname);
            // The text keeps its own style only when method_10984 holds on it; otherwise the style
            // of class_2585.field_24366 is put in its place.
            originalText = originalText.method_10862(originalText.method_10866().method_10984() ? originalText.method_10866() : class_2585.field_24366.method_10866());

            RenderUtils.renderPlayerHead(this.timeline.getUUID(), matrices, x, y + 1, 8, 8);

            class_5250 timeText = new class_2585(InGameTimerUtils.timeToStringFormat(this.timeline.getTime())).method_27692(class_124.field_1075);
            MatchTimelineListWidget.this.method_27535(matrices, textRenderer, timeText, x + 11, y + 1, 16777215);

            int textWidth = textRenderer.method_27525(originalText);
            int timeTextWidth = textRenderer.method_27525(timeText);
            // The text starts 16 past x plus the time width, and remainWidth is what is left of
            // the row: entryWidth 240 and a time width of 40 leave 184.
            int textX = x + 16 + timeTextWidth;
            int remainWidth = entryWidth - 16 - timeTextWidth;

            // Text too wide for the row: clip it and scroll it back and forth
            if (textWidth - remainWidth > 0) {
                RenderSystem.pushMatrix();
                RenderUtils.enableScissor(textX, y, remainWidth, entryHeight);

                int textLength = originalText.getString().length();

                // time is the fraction from 0 to 1 of a cycle lasting textLength * 120
                // milliseconds, so 50 characters give a 6000 ms cycle.
                double time = System.currentTimeMillis() % (textLength * 120.0) / (textLength * 120.0);
                // The first 20% of the cycle holds at offset 0 and the last 20% at the full
                // overflow; in between the offset rises linearly, so time 0.5 gives half of
                // textWidth - remainWidth. At the end of the cycle it jumps back to 0.
                double amount = class_3532.method_16436(time < 0.2 ? 0.0 : time > 0.8 ? 1.0 : (time - 0.2) / 0.6,
                        0.0, textWidth - remainWidth);
                // Shifting left by amount brings the hidden tail of the text into the clipped area
                // that starts at textX.
                MatchTimelineListWidget.this.method_27535(matrices, textRenderer, originalText, (int) (textX - amount), y + 1, 16777215);
                RenderUtils.disableScissor();
                RenderSystem.popMatrix();

            } else {
                MatchTimelineListWidget.this.method_27535(matrices, textRenderer, originalText, textX, y + 1, 16777215);
            }
        }
    }
}
