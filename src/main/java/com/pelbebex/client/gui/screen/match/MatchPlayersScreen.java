/*
 * Shows each listed player's furthest match split and when they reached it, as rows in a
 * scrollable list, kept current as new timeline events arrive. The constructor stores the
 * timelines sorted by time; initialisation builds the SplitWidget and fills one Entry per player
 * from them. After that, onAddNewTimeline updates the row of the event's player or adds one. Each
 * render re-sorts the rows before drawing them, so changed splits reorder on the next frame.
 */
package com.pelbebex.client.gui.screen.match;

import com.google.common.collect.Lists;
import com.pelbebex.client.gui.MessageToast;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.utils.RenderUtils;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

public class MatchPlayersScreen extends RankedScreen implements TimelineUpdateListener {

    /**
     * Copy-on-write, so onAddNewTimeline can append while another pass is iterating; each
     * iteration sees the list as it was when it started.
     */
    private final List<MatchTimeline> timelines = Lists.newCopyOnWriteArrayList();
    private final List<OnlinePlayer> players;

    protected SplitWidget splitWidget;

    public MatchPlayersScreen(class_437 parent, List<MatchTimeline> timelines, List<OnlinePlayer> players) {
        super(parent, new class_2588("projectelo.text.match.match_players"));
        // Sorting by time here makes the latest matching event the last one, which is the one
        // updateTimeline keeps.
        this.timelines.addAll(timelines.stream().sorted(Comparator.comparingLong(MatchTimeline::getTime)).collect(Collectors.toList()));
        this.players = players;
    }

    @Override
    protected void method_25426() {
        // The list runs from 40 pixels below the top to 40 above the bottom, leaving room for the
        // title and the done button; each row is 13 pixels tall, which is 9 plus 4 of padding.
        this.splitWidget = new SplitWidget(this.field_22787, this.field_22789, this.field_22790, 40, this.field_22790 - 40, 9 + 4);
        // Clears and refills the rows, so calling init again gives the same rows rather than
        // duplicates.
        this.splitWidget.updateTimeline(this.timelines, this.players);
        this.method_25429(this.splitWidget);
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24335, (buttonWidget) ->
                this.method_25419()));
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean shouldRenderMatchHud() {
        return false;
    }

    @Override
    public void onAddNewTimeline(MatchTimeline timeline) {
        this.timelines.add(timeline);
        OnlinePlayer targetPlayer = this.players.stream().filter(p -> p.getUUID().equals(timeline.getUUID())).findFirst().orElse(null);
        // A timeline of someone not listed (no player here) gets no row.
        if (targetPlayer == null) return;
        // The split is worked out from every stored timeline, not only the new event.
        MatchSplit currentSplit = MatchSplit.getSplit(this.timelines, targetPlayer);
        for (SplitWidget.Entry child : this.splitWidget.method_25396()) {
            if (child.player.equals(targetPlayer)) {
                // An event that leaves the split unchanged keeps the old time, so a row shows when
                // its split was first reached rather than the latest event.
                if (child.currentSplit == currentSplit) return;
                child.currentSplit = currentSplit;
                child.time = timeline.getTime();
                return;
            }
        }
        // Reached only when no row exists yet for this player.
        this.splitWidget.method_25321(new SplitWidget.Entry(targetPlayer, timeline.getTime(), currentSplit));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        // Furthest split first, ties broken by the earlier time
        this.splitWidget.method_25396().sort((e1, e2) -> {
            // Equal splits order by ascending time: rows at 5000 and 7000 ms give -2000, so the
            // 5000 ms row comes first. Math.toIntExact throws ArithmeticException once a time
            // exceeds the int range.
            if (e1.currentSplit == e2.currentSplit) return Math.toIntExact(e1.time) - Math.toIntExact(e2.time);
            return e1.currentSplit.ordinal() - e2.currentSplit.ordinal();
        });
        this.splitWidget.method_25394(matrices, mouseX, mouseY, delta);
        drawCenteredTextWithShadow(matrices, this.field_22793, this.method_25440(), this.getTitleCenter(), 16, 16777215);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }

    public static class SplitWidget extends class_4265<SplitWidget.Entry> {

        public SplitWidget(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
            super(client, width, height, top, bottom, itemHeight);
        }

        @Override
        public int method_25321(Entry entry) {
            return super.method_25321(entry);
        }

        /**
         * The row width is the widest nickname plus the widest split-and-time text plus 22 pixels
         * for the head and gaps. For example, a 40 px nickname and a 60 px split text give 122.
         * Both widths are measured over all rows independently, so they may come from different
         * players.
         */
        @Override
        public int method_25322() {
            int playerNicknameWidth = 0;
            int playerContentTextWidth = 0;
            for (Entry child : method_25396()) {
                playerNicknameWidth = Math.max(playerNicknameWidth, this.field_22740.field_1772.method_1727(child.getPlayer().getNickname()));
                // Measures the same "  " plus time suffix that the row's render appends, so the
                // right-aligned text fits.
                playerContentTextWidth = Math.max(playerContentTextWidth, this.field_22740.field_1772.method_27525(child.getCurrentSplit().getText().method_27693("  " + InGameTimerUtils.timeToStringFormat(child.time))));
            }
            return 22 + playerNicknameWidth + playerContentTextWidth;
        }

        public void updateTimeline(List<MatchTimeline> timelines, List<OnlinePlayer> players) {
            this.method_25339();
            for (OnlinePlayer player : players) {
                MatchSplit currentSplit = MatchSplit.getSplit(timelines, player);
                // Takes the last event whose type matches the player's current split, because
                // reduce keeps the second element. A player with no such event gets time 0.
                MatchTimeline timeline = timelines.stream().filter(t -> t.getType().equals(currentSplit.getType()) && t.getUUID().equals(player.getUUID())).reduce((f, s) -> s).orElse(null);
                this.method_25321(new Entry(player, timeline == null ? 0L : timeline.getTime(), currentSplit));
            }
        }

        @Nullable
        public class_364 method_25399() {
            return super.method_25336();
        }

        public static class Entry extends class_4265.class_4266<Entry> {

            private final OnlinePlayer player;
            private long time;
            private MatchSplit currentSplit;

            private final List<class_4185> buttonWidgets = Lists.newArrayList();

            public Entry(OnlinePlayer player, long time, MatchSplit currentSplit) {
                this.player = player;
                this.time = time;
                this.currentSplit = currentSplit;
            }

            @Override
            public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
                if (this.getPlayer() == null) return;
                RenderUtils.renderPlayerHead(this.getPlayer().getUUID(), matrices, x, y + 1, 8, 8);
                class_327 textRenderer = class_310.method_1551().field_1772;
                textRenderer.method_27517(matrices, new class_2585(this.getPlayer().getNickname()), x + 11, y + 1, 0xFFFFFF);

                // The split name and the time get separate formatting, with two spaces between
                // them.
                class_5250 splitText = this.getCurrentSplit().getText().method_27692(class_124.field_1075).method_10852(new class_2585("  " + InGameTimerUtils.timeToStringFormat(this.time)).method_27692(class_124.field_1054));
                // Right-aligns the split text by subtracting its width from the row's right edge.
                textRenderer.method_27517(matrices, splitText, x + entryWidth - textRenderer.method_27525(splitText), y + 1, 0xFFFFFF);

                for (class_4185 buttonWidget : this.buttonWidgets) {
                    buttonWidget.method_25394(matrices, mouseX, mouseY, tickDelta);
                }
            }

            @Override
            public boolean method_25402(double mouseX, double mouseY, int button) {
                // Right click copies the nickname (and Twitch id, if any)
                if (button == 1) {
                    // The copied text is "nickname:twitchId", or just the nickname when no Twitch
                    // id is set.
                    class_310.method_1551().field_1774.method_1455(this.player.getNickname() + (this.player.getTwitchId() != null ? (":" + this.player.getTwitchId()) : ""));
                    class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.copied")));
                }
                // The click is passed on for every button, so left clicks still reach the list's
                // default handling.
                return super.method_25402(mouseX, mouseY, button);
            }

            public OnlinePlayer getPlayer() {
                return player;
            }

            public MatchSplit getCurrentSplit() {
                return currentSplit;
            }

            public List<class_4185> method_25396() {
                return buttonWidgets;
            }
        }
    }
}
