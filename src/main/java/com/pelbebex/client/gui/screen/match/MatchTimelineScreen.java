/*
 * Lists a match's timelines, optionally narrowed to one player chosen from a player list widget.
 * Two list widgets share the screen, and selectedListWidget names the active one. Each frame,
 * method_25394 draws only the active list, adds it to field_22786 if absent, removes the other
 * list, and sets field_22764 false on the buttons while the player list is shown. onSelectPlayer
 * applies or clears the filter by rebuilding the timeline list's entries, and relabels
 * filterButton. Timelines are kept in arrival order, unsorted.
 */
package com.pelbebex.client.gui.screen.match;

import com.google.common.collect.Lists;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.widget.MatchPlayerListSelectWidget;
import com.pelbebex.client.gui.widget.MatchTimelineListWidget;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.player.BasePlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_350;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

public class MatchTimelineScreen<T extends BasePlayer> extends RankedScreen implements TimelineUpdateListener {

    private final CopyOnWriteArrayList<MatchTimeline> timelines = Lists.newCopyOnWriteArrayList();
    private final List<T> players;
    private MatchTimelineListWidget<T> timelineListWidget = null;
    private MatchPlayerListSelectWidget<T> playerListSelectWidget = null;
    /**
     * The list that method_25394 keeps among the children. It is switched by openPlayerSelect and
     * onSelectPlayer.
     */
    private class_350<?> selectedListWidget = null;

    /**
     * Null means no filter, so every timeline is listed.
     */
    private T filterPlayer = null;
    private class_4185 filterButton;

    public MatchTimelineScreen(class_437 parent, List<MatchTimeline> timelines, List<T> players) {
        super(parent, new class_2588("projectelo.title.match_timelines"));
        this.players = players;
        this.timelines.addAll(timelines);
    }

    public void onSelectPlayer(T select) {
        this.filterPlayer = select;

        this.playerListSelectWidget.setVisible(false);
        this.selectedListWidget = this.timelineListWidget;

        // A null pick clears the filter. Otherwise the list is rebuilt from only the timelines
        // whose UUID matches the picked player.
        if (this.filterPlayer == null) {
            this.timelineListWidget.updateEntries(this.timelines, this.players);
        } else {
            this.timelineListWidget.updateEntries(this.timelines.stream().filter(t -> t.getUUID().equals(select.getUUID())).collect(Collectors.toCollection(CopyOnWriteArrayList::new)), this.players);
        }

        this.filterButton.method_25355(this.getFilterMessage());
    }

    public void openPlayerSelect() {
        this.playerListSelectWidget.setVisible(true);
        this.selectedListWidget = this.playerListSelectWidget;
    }

    private class_2561 getFilterMessage() {
        // Builds the label as filter, then ": ", then either gui.none or the filter player's
        // nickname.
        return new class_2588("projectelo.button.filter").method_27693(": ").method_10852(this.filterPlayer == null ? new class_2588("gui.none") : class_2561.method_30163(this.filterPlayer.getNickname()));
    }

    @Override
    protected void method_25426() {
        this.timelineListWidget = new MatchTimelineListWidget<>(field_22787, field_22789, field_22790);
        this.timelineListWidget.updateEntries(this.timelines, this.players);
        this.selectedListWidget = this.timelineListWidget;

        this.playerListSelectWidget = new MatchPlayerListSelectWidget<>(this.field_22787, this.field_22789, this.field_22790, this.players, this::onSelectPlayer, true);
        this.playerListSelectWidget.setVisible(false);

        // The button is stored before the filter is reapplied below, because onSelectPlayer
        // relabels it.
        this.filterButton = this.method_25411(new class_4185(this.field_22789 / 2 - 152, field_22790 - 30, 150, 20, this.getFilterMessage(), button -> this.openPlayerSelect()));
        this.method_25411(new class_4185(this.field_22789 / 2 + 2, field_22790 - 30, 150, 20, class_5244.field_24335, button -> this.method_25419()));
        // A rebuilt screen (a resize) keeps the chosen filter on the list.
        if (this.filterPlayer != null) this.onSelectPlayer(this.filterPlayer);
    }

    @Override
    public void onAddNewTimeline(MatchTimeline timeline) {
        this.timelines.add(timeline);
        // The listener can fire before init has built the widget. The timeline is still stored and
        // listed when init calls updateEntries. With a filter, only the filter player's are listed.
        if (this.timelineListWidget != null && (this.filterPlayer == null || timeline.getUUID().equals(this.filterPlayer.getUUID()))) {
            this.timelineListWidget.addEntry(timeline);
        }
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);

        if (this.playerListSelectWidget.isVisible()) {
            this.playerListSelectWidget.method_25394(matrices, mouseX, mouseY, delta);
        } else {
            this.timelineListWidget.method_25394(matrices, mouseX, mouseY, delta);
        }
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 16, 16777215);

        super.method_25394(matrices, mouseX, mouseY, delta);

        // Re-adds the active list after a switch, so it receives input.
        if (!this.field_22786.contains(this.selectedListWidget)) {
            this.method_25429(this.selectedListWidget);
        }

        // Removes whichever list is not shown, so a hidden list cannot take clicks.
        this.field_22786.remove(this.playerListSelectWidget.isVisible() ? this.timelineListWidget : this.playerListSelectWidget);
        this.field_22791.forEach(button -> button.field_22764 = !this.playerListSelectWidget.isVisible());
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean shouldRenderMatchHud() {
        return false;
    }
}
