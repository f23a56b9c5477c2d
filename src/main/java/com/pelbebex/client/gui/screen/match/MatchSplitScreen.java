/*
 * Shows two chosen players side by side and, for six fixed match events, the time each player
 * reached that event plus the signed gap to the other player. The constructor stores the timelines
 * sorted newest first, and onAddNewTimeline inserts at the front to keep that order;
 * renderSplitTexts relies on it to stop at a player's latest reset. A change button calls
 * startSelectPlayer, which shows the player list widget and sets field_22764 false on the buttons.
 * onSelectedPlayer reverses that and writes the pick into one slot of playerPair. While the list
 * is hidden, method_25394 draws the pair and the split rows.
 */
package com.pelbebex.client.gui.screen.match;

import com.google.common.collect.Lists;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.widget.MatchPlayerListSelectWidget;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.utils.RenderUtils;
import com.mojang.datafixers.util.Pair;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5250;

public class MatchSplitScreen<T extends BasePlayer> extends RankedScreen implements TimelineUpdateListener {

    /**
     * Iteration over a copy-on-write list works on a snapshot, so a timeline inserted while
     * renderSplitTexts streams the list does not disturb that pass.
     */
    private final List<MatchTimeline> timelines = Lists.newCopyOnWriteArrayList();
    private final List<T> players;
    private MatchPlayerListSelectWidget<T> playerListWidget;

    /**
     * Left (first) and right (second) players being compared. Either slot stays null until chosen;
     * a null slot shows gui.none and gets no times.
     */
    private Pair<T, T> playerPair = new Pair<>(null, null);
    /**
     * Records which slot the open player list will fill: true means the left (first) slot.
     */
    private boolean latestWasLeft = false;

    public MatchSplitScreen(class_437 parent, List<MatchTimeline> timelines, List<T> players) {
        super(parent, new class_2588("projectelo.title.match_splits"));
        // The comparator is t2 minus t1, so larger times sort first. Math.toIntExact throws
        // ArithmeticException if two times differ by more than the int range.
        this.timelines.addAll(timelines.stream().sorted((t1, t2) -> Math.toIntExact(t2.getTime() - t1.getTime())).collect(Collectors.toList()));
        this.players = players;
    }

    @Override
    public void onAddNewTimeline(MatchTimeline timeline) {
        // Inserting at index 0 keeps newest-first order, provided the new timeline is not older
        // than those already held.
        timelines.add(0, timeline);
    }

    private void onSelectedPlayer(T select) {
        this.playerListWidget.setVisible(false);

        // Only the slot being edited changes. For example, with latestWasLeft false and the pair
        // (A, B), picking C gives (A, C).
        this.playerPair = new Pair<>(
                this.latestWasLeft ? select : this.playerPair.getFirst(),
                !this.latestWasLeft ? select : this.playerPair.getSecond()
        );

        // Undoes the field_22764 change made by startSelectPlayer, once a player has been picked.
        this.field_22791.forEach(button -> button.field_22764 = true);
    }

    private void startSelectPlayer(boolean latestWasLeft) {
        this.latestWasLeft = latestWasLeft;
        // Adds the widget to the screen's children while it is open. Once the list is hidden,
        // method_25394 removes it again.
        this.method_25429(this.playerListWidget);

        // Preselects the player already in the slot being changed; this is null if the slot is
        // empty.
        this.playerListWidget.selectPreviousEntry(latestWasLeft ? this.playerPair.getFirst() : this.playerPair.getSecond());
        this.playerListWidget.setVisible(true);

        this.field_22791.forEach(button -> button.field_22764 = false);
    }

    @Override
    protected void method_25426() {
        this.playerListWidget = new MatchPlayerListSelectWidget<>(this.field_22787, this.field_22789, this.field_22790, this.players, this::onSelectedPlayer, true);
        this.playerListWidget.setVisible(false);

        // Each 150-wide button is centered on a quarter of the width by subtracting 75. With a
        // width of 400, the left button starts at x 25 and the right one at x 225.
        this.method_25411(new class_4185(this.field_22789 / 4 - 75, 40, 150, 20, new class_2588("projectelo.button.change_player", 1), button -> this.startSelectPlayer(true)));
        this.method_25411(new class_4185(this.field_22789 / 4 * 3 - 75, 40, 150, 20, new class_2588("projectelo.button.change_player", 2), button -> this.startSelectPlayer(false)));
        this.method_25411(new class_4185(this.field_22789 / 2 - 100,this.field_22790 - 30, 200, 20, class_5244.field_24335, button -> this.method_25419()));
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
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25434(0);

        // The list is drawn only while a slot is being picked; the comparison below is drawn only
        // when it is hidden.
        if (this.playerListWidget.isVisible())
            this.playerListWidget.method_25394(matrices, mouseX, mouseY, delta);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 16, 16777215);

        super.method_25394(matrices, mouseX, mouseY, delta);

        if (!this.playerListWidget.isVisible()) {
            T player1 = this.playerPair.getFirst();
            T player2 = this.playerPair.getSecond();

            if (player1 != null) {
                // Centers the head plus nickname as one block. The head is 8 wide and is followed
                // by a 2-pixel gap, hence the 10. A nickname 50 wide gives a 60-wide block
                // starting at width/4 minus 30.
                int x = this.field_22789 / 4 - (10 + BasePlayer.getNicknameWidth(player1)) / 2;
                RenderUtils.renderPlayerHead(player1.getUUID(), matrices, x, 64, 8, 8);
                BasePlayer.renderNickname(matrices, x + 10, 64, player1);
            } else {
                this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("gui.none"), this.field_22789 / 4, 64, 16777215);
            }

            if (player2 != null) {
                int x = this.field_22789 / 4 * 3 - (10 + BasePlayer.getNicknameWidth(player2)) / 2;
                RenderUtils.renderPlayerHead(player2.getUUID(), matrices, x, 64, 8, 8);
                BasePlayer.renderNickname(matrices, x + 10, 64, player2);
            } else {
                this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("gui.none"), this.field_22789 / 4 * 3, 64, 16777215);
            }

            // The six rows are centered on mid-height and shifted down one row: y = height/2 + 16
            // + (row - 3) * 16. With a height of 240, rows 0 to 5 fall at y 88, 104, ..., 168.
            int rowCount = 6;
            int rowHeight = 16;
            int row = 0;

            this.renderSplitTexts(matrices, new class_2588("projectelo.player.status.enter_nether"), "story.enter_the_nether", this.field_22790 / 2 + rowHeight + (row++ - rowCount / 2) * rowHeight);
            this.renderSplitTexts(matrices, new class_2588("projectelo.player.status.enter_bastion"), "nether.find_bastion", this.field_22790 / 2 + rowHeight + (row++ - rowCount / 2) * rowHeight);
            this.renderSplitTexts(matrices, new class_2588("projectelo.player.status.enter_fortress"), "nether.find_fortress", this.field_22790 / 2 + rowHeight + (row++ - rowCount / 2) * rowHeight);
            this.renderSplitTexts(matrices, new class_2588("projectelo.player.status.blinded"), "projectelo.timeline.blind_travel", this.field_22790 / 2 + rowHeight + (row++ - rowCount / 2) * rowHeight);
            this.renderSplitTexts(matrices, new class_2588("projectelo.player.status.eye_spy"), "story.follow_ender_eye", this.field_22790 / 2 + rowHeight + (row++ - rowCount / 2) * rowHeight);
            this.renderSplitTexts(matrices, new class_2588("projectelo.player.status.enter_end"), "story.enter_the_end", this.field_22790 / 2 + rowHeight + (row++ - rowCount / 2) * rowHeight);

            // Drops the hidden list from the children each frame so it no longer takes input;
            // startSelectPlayer adds it back.
            this.field_22786.remove(this.playerListWidget);
        }
    }

    private void renderSplitTexts(class_4587 matrices, class_5250 text, String matchEvent, int y) {
        T player1 = this.playerPair.getFirst();
        T player2 = this.playerPair.getSecond();
        Long player1t = null;
        Long player2t = null;

        // The event label sits in the middle column, and each player's time sits under that
        // player's quarter.
        this.drawCenteredTextWithShadow(matrices, this.field_22793, text.method_27692(class_124.field_1075), this.field_22789 / 2, y, 16777215);

        // Timelines are newest first; stop at the latest reset so earlier attempts are ignored
        if (player1 != null) {
            // Only this player's entries are kept, still newest first. The first matching type
            // gives the time; a reset seen first leaves player1t null.
            for (MatchTimeline timeline : this.timelines.stream().filter(timeline1 -> timeline1.getUUID().equals(player1.getUUID())).collect(Collectors.toList())) {
                if (Objects.equals(timeline.getType(), matchEvent)) {
                    player1t = timeline.getTime();
                    break;
                } else if (timeline.isReset()) {
                    break;
                }
            }
        }

        if (player2 != null) {
            for (MatchTimeline timeline : this.timelines.stream().filter(timeline1 -> timeline1.getUUID().equals(player2.getUUID())).collect(Collectors.toList())) {
                if (Objects.equals(timeline.getType(), matchEvent)) {
                    player2t = timeline.getTime();
                    break;
                } else if (timeline.isReset()) {
                    break;
                }
            }
        }

        if (player1t != null) {
            // The -1 never shows, because without the other time only the empty text is appended.
            long different = player2t == null ? -1 : player1t - player2t;
            // Appends the gap to the other player, for example 90000 against 95000 gives " (-"
            // plus the formatted 5000 in the field_1060 style. A positive gap uses "+" with
            // field_1061, and a zero gap uses "+" with field_1054.
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585(InGameTimerUtils.timeToStringFormat(player1t)).method_10852(player2t == null ? class_2585.field_24366 : new class_2585(" (" + (different < 0 ? "-" : "+") + InGameTimerUtils.timeToStringFormat(Math.abs(different)) + ")").method_27692(different < 0 ? class_124.field_1060 : different > 0 ? class_124.field_1061 : class_124.field_1054)), this.field_22789 / 4, y, 16777215);
        }

        if (player2t != null) {
            // Same rule mirrored: the gap is player2t minus player1t, so the two columns always
            // show opposite signs.
            long different = player1t == null ? -1 : player2t - player1t;
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585(InGameTimerUtils.timeToStringFormat(player2t)).method_10852(player1t == null ? class_2585.field_24366 : new class_2585(" (" + (different < 0 ? "-" : "+") + InGameTimerUtils.timeToStringFormat(Math.abs(different)) + ")").method_27692(different < 0 ? class_124.field_1060 : different > 0 ? class_124.field_1061 : class_124.field_1054)), this.field_22789 / 4 * 3, y, 16777215);
        }
    }
}
