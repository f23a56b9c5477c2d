/*
 * Lists the replay's players with the match split each has reached, and lets the viewer pick which
 * player the replay follows. Each constructor fixes the player collection and the timelines up
 * front. Setup fills the nested list widget from them, dropping players whose split is
 * COMPLETE_MATCH. Each row draws a head, a nickname, a split label and a toggle button that hands
 * the player's UUID to the replay processor's setActiveTracker. When the game camera is a
 * CinematicCamera, an extra button flips its cinematic mode.
 */
package com.pelbebex.client.gui.screen.match.replay;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.cinematic.CinematicCamera;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.utils.RenderUtils;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4184;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public class LiveReplayTargetScreen extends RankedScreen {

    private PlayersWidget playersWidget;

    private final Collection<BasePlayer> players;
    private final Collection<MatchTimeline> timelines;

    public LiveReplayTargetScreen(class_437 parent, ReplayProcessor replayProcessor) {
        super(parent, new class_2588("projectelo.title.live_replay_settings"));
        this.players = replayProcessor.getPlayers();
        // Only timeline events at or before the processor's current tick are kept, so each
        // player's split reflects the replay's current position rather than the whole match.
        this.timelines = replayProcessor.getTimelines().stream().filter(timeline -> timeline.getTick() <= replayProcessor.getCurrentTicks()).collect(Collectors.toList());
    }

    public LiveReplayTargetScreen(class_437 parent, OnlineMatch onlineMatch) {
        super(parent, new class_2588("projectelo.title.live_replay_settings"));
        this.players = onlineMatch.getReplay().getReplayProcessor().getPlayers();
        // The online match variant takes every timeline of the match unfiltered.
        this.timelines = onlineMatch.getTimelines();
    }

    @Override
    protected void method_25426() {
        // The list spans the full screen height, from 0 to field_22790, with 22-pixel rows.
        this.playersWidget = new PlayersWidget(this.field_22787, this.field_22789, this.field_22790, 0, this.field_22790, 22);
        this.playersWidget.updateTimeline(this.timelines, players);

        // The cinematic button is added only when the camera is a CinematicCamera, so no button
        // appears for any other camera.
        class_4184 camera = class_310.method_1551().field_1773.method_19418();
        if (camera instanceof CinematicCamera) {
            CinematicCamera cinematicCamera = (CinematicCamera) camera;
            // The label is built by a supplier so the click handler can rebuild it after toggling;
            // it picks one of two fixed texts from the activated flag.
            Supplier<class_5250> cameraText = () -> new class_2588("projectelo.text.cinematic_camera").method_27693(": ")
                    .method_10852(cinematicCamera.isCinematicActivated() ? class_5244.field_24332 : class_5244.field_24333);
            this.method_25411(new class_4185(field_22789 - 170, field_22790 - 30, 150, 20, cameraText.get(), (buttonWidget -> {
                cinematicCamera.setCinematicActive(!cinematicCamera.isCinematicActivated());
                buttonWidget.method_25355(cameraText.get());
            })));
        }

        // The list is drawn explicitly in method_25394 before the screen's own elements.
        this.method_25429(this.playersWidget);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Rows are re-sorted every frame by the ordinal of their split, ascending, so players with
        // lower split ordinals are listed first.
        this.playersWidget.method_25396().sort(Comparator.comparingInt(widget -> widget.currentSplit.ordinal()));
        this.playersWidget.method_25394(matrices, mouseX, mouseY, delta);
        // Drawing the screen after the list puts the cinematic button over the list.
        super.method_25394(matrices, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean shouldRenderMatchHud() {
        return false;
    }

    /**
     * Entries are laid out from a fixed left edge, and the row width is measured from the widest
     * nickname and split label.
     */
    public static class PlayersWidget extends class_4265<PlayersWidget.Entry> {

        public PlayersWidget(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
            super(client, width, height, top, bottom, itemHeight);
        }

        public int method_25342() {
            return 10;
        }

        @Override
        protected int method_25329() {
            // The scrollbar sits 10 pixels right of the rows. With a row width of 136 it lands at
            // 10 + 136 + 10 = 156.
            return this.method_25342() + this.method_25322() + 10;
        }

        @Override
        public int method_25322() {
            // Both maxima start at 0, so an empty list gives the minimum width of 46.
            int maxNicknameWidth = 0;
            int maxTimelineWidth = 0;
            for (Entry child : method_25396()) {
                maxNicknameWidth = Math.max(maxNicknameWidth, field_22740.field_1772.method_1727(child.player.getNickname()));
                maxTimelineWidth = Math.max(maxTimelineWidth, field_22740.field_1772.method_27525(child.currentSplit.getText()));
            }

            // The 46 pixels cover the head and gap, the space right of the label and the 20-pixel
            // button. A nickname 50 wide and a split label 40 wide give 136.
            return 46 + maxNicknameWidth + maxTimelineWidth;
        }

        public void updateTimeline(Collection<MatchTimeline> timelines, Collection<BasePlayer> players) {
            // Existing entries are cleared first, so calling this again rebuilds the list instead
            // of appending duplicates.
            this.method_25339();
            for (BasePlayer player : players) {
                MatchSplit currentSplit = MatchSplit.getSplit(timelines, player);
                if (currentSplit != MatchSplit.COMPLETE_MATCH) {
                    this.addPlayer(player, currentSplit);
                }
            }
        }

        @Override
        public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
            final int rowLeft = this.method_25342();
            // The first row starts 4 pixels below the list top and moves up by the scroll amount.
            final int rowTop = this.field_19085 + 4 - (int) this.method_25341();
            // A translucent black background is filled from the list's left edge to the scrollbar
            // position.
            class_332.method_25294(matrices, this.field_19088, this.field_19085, this.method_25329(), this.field_19086, 0x66000000);
            this.field_22742 = this.method_25329();
            this.method_25311(matrices, rowLeft, rowTop, mouseX, mouseY, delta);
        }

        public void addPlayer(BasePlayer player, MatchSplit currentSplit) {
            this.method_25321(new PlayersWidget.Entry(player, currentSplit));
        }

        @Nullable
        public class_364 method_25399() {
            return super.method_25336();
        }

        public class Entry extends class_4265.class_4266<Entry> {

            private final BasePlayer player;
            private final MatchSplit currentSplit;

            /**
             * The toggle button is the only element in this list, and method_25396 returns it, so
             * the button is the entry's only child.
             */
            private final List<class_4185> buttonWidgets = Lists.newArrayList();
            private final class_4185 toggleButton;

            public Entry(BasePlayer player, MatchSplit currentSplit) {
                this.player = player;
                this.currentSplit = currentSplit;

                // The label starts empty and is set by updateToggleButton on every row render.
                this.toggleButton = new class_4185(0, 0, 20, 20, class_2561.method_30163(""), button -> {
                    MinecraftServer server = null;
                    if (field_22740 != null) {
                        server = field_22740.method_1576();
                    }

                    // The click does nothing if there is no integrated server or no replay
                    // processor present.
                    if (server != null && PelbeBexClient.getReplayProcessor().isPresent()) {
                        PelbeBexClient.getReplayProcessor().get().setActiveTracker(player.getUUID(), server);
                    }
                });

                this.method_25396().add(this.toggleButton);
            }

            public void updateToggleButton() {
                // The result is false when there is no processor, no tracker for this UUID, or an
                // inactive tracker. Only an active tracker leaves the sun symbol unstyled.
                boolean isToggle = PelbeBexClient.getReplayProcessor().flatMap(processor -> processor.getTracker(player.getUUID()).map(OpponentPlayerTracker::isActive)).orElse(false);
                class_5250 text = new class_2585("\u2600");
                if (!isToggle) text = text.method_27695(class_124.field_1061, class_124.field_1055);

                this.toggleButton.method_25355(text);
            }

            @Override
            public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
                // A row without a player draws nothing, including its button.
                if (player == null) return;

                final class_327 textRenderer = class_310.method_1551().field_1772;
                // Text is centred vertically in the row. A 22-pixel row with a 9-pixel font gives
                // an offset of (22 - 9) / 2 = 6.
                final int textY = y + (entryHeight - textRenderer.field_2000) / 2;

                RenderUtils.renderPlayerHead(player.getUUID(), matrices, x, textY, 8, 8);
                textRenderer.method_27517(matrices, new class_2585(player.getNickname()), x + 11, textY, 0xFFFFFF);

                class_5250 phaseText = currentSplit.getText().method_27692(class_124.field_1075);
                // The split label is right-aligned 26 pixels before the row's end, which leaves
                // room for the 20-pixel button and a 6-pixel gap.
                textRenderer.method_27517(matrices, phaseText, x + entryWidth - textRenderer.method_27525(phaseText) - 26, textY, 0xFFFFFF);

                // The button is repositioned on every draw because rows move when the list scrolls
                // or is re-sorted.
                this.toggleButton.field_22760 = x + entryWidth - 20;
                this.toggleButton.field_22761 = y + (entryHeight - toggleButton.method_25364()) / 2;
                updateToggleButton();
                this.toggleButton.method_25394(matrices, mouseX, mouseY, tickDelta);
            }

            public List<class_4185> method_25396() {
                return buttonWidgets;
            }
        }
    }

}
