/*
 * Lists a player's matches as rows of type and outcome, a centred time and a right-aligned date,
 * relative to the profile given at construction. updateMatchList replaces the rows with one
 * MatchEntry per BaseMatchData. While the pointer is over a row, render adds a tooltip with the
 * winner, final time and each player's elo change. Decayed matches get a decay notice instead of
 * the winner and time. Clicking a row opens UserMatchInfoScreen only for matches that are neither
 * decayed nor private, the same condition under which the tooltip shows its click hint.
 */
package com.pelbebex.client.gui.widget;

import com.google.common.collect.Lists;
import com.pelbebex.client.gui.screen.info.UserMatchInfoScreen;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.server.BaseMatchData;
import com.pelbebex.client.info.match.server.EloChange;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.utils.ClientUtils;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

public class UserMatchListWidget extends class_4265<UserMatchListWidget.MatchEntry> {

    private final class_437 screen;
    private final BasePlayer playerProfile;

    public UserMatchListWidget(class_310 minecraftClient, class_437 currentScreen, BasePlayer playerProfile) {
        // Unlike the leaderboards, this widget passes field_22790 minus 60 as its fourth argument,
        // 20 less than the leaderboards' minus 40.
        super(minecraftClient, currentScreen.field_22789, currentScreen.field_22790, 36, currentScreen.field_22790 - 60, 11);
        this.screen = currentScreen;
        this.playerProfile = playerProfile;
    }

    @Override
    public int method_25322() {
        // Returns the parent's value plus 80.
        return super.method_25322()+80;
    }

    @Override
    protected int method_25329() {
        // Shifts the parent's value by 40, half of the 80 added in method_25322.
        return super.method_25329()+40;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        super.method_25394(matrices, mouseX, mouseY, delta);
        // The tooltip needs both a row under the pointer and method_25405 to be true for the same
        // coordinates; otherwise nothing extra is drawn.
        MatchEntry entry = this.method_25308(mouseX, mouseY);
        if (entry != null && this.method_25405(mouseX, mouseY)) {
            ArrayList<class_2561> texts = Lists.newArrayList();

            if (!entry.matchData.isDecayed()) {
                // This form of getWinner takes the match and yields a player; a null result is
                // shown as a draw.
                BasePlayer winner = entry.matchData.getResult().getWinner(entry.matchData);
                texts.add(new class_2588("projectelo.text.match.winner").method_27693(": ")
                        .method_10852(winner != null ? new class_2585(winner.getNickname()).method_27692(class_124.field_1054) : new class_2588("projectelo.text.match.draw").method_27695(class_124.field_1080, class_124.field_1056)));

                texts.add(new class_2588("projectelo.text.match.final_time").method_27693(": ")
                        .method_10852(new class_2585(InGameTimerUtils.timeToStringFormat(entry.matchData.getResult().getTime())).method_27692(class_124.field_1075)));

                texts.add(class_2585.field_24366);
                texts.add(new class_2588("projectelo.text.match.match_players").method_27693(":"));
            } else {
                // For decayed matches this one line replaces the winner, final time and players
                // header, but the player lines below are still added.
                texts.add(new class_2588("projectelo.tooltip.elo_decay").method_27692(class_124.field_1080));
            }

            for (BasePlayer player : entry.matchData.getPlayers()) {
                class_5250 playerText = new class_2585("- "+player.getNickname()+" ");
                EloChange eloChange = entry.matchData.getEloChangeByUUID(player.getUUID());

                // A player's elo suffix is added only when both the change record and its rate
                // exist, so players without them appear as a bare name.
                if (eloChange != null && eloChange.getEloRate() != null) {
                    int change = eloChange.getChange();

                    // A change of −12 from 1500 reads "(-12 from 1500)" in the negative colour. A
                    // change of 0 reads "(0 from 1500)" with no sign, in the same colour as gains.
                    playerText.method_10852(new class_2585("("+(change<0 ? "-" : change>0 ? "+" : "")+Math.abs(change)+" from "+eloChange.getEloRate()+")").method_27692(change<0 ? class_124.field_1061 : class_124.field_1060));
                }

                texts.add(playerText);
            }

            // Mirrors the click condition in MatchEntry, so the hint appears only where a click
            // will open the match.
            if (!entry.matchData.isDecayed() && entry.matchData.getType() != MatchType.PRIVATE) {
                texts.add(class_2585.field_24366);
                texts.add(new class_2585("(").method_10852(new class_2588("projectelo.tooltip.click_to_open_match_info")).method_27693(")").method_27692(class_124.field_1054));
            }

            screen.method_25417(matrices, texts, mouseX, mouseY);
        }
    }

    public void updateMatchList(List<BaseMatchData> matchDatas) {
        // Replaces every row, keeping the order of the given list.
        this.method_25314(matchDatas.stream().map(MatchEntry::new).collect(Collectors.toList()));
    }

    @Nullable
    public class_364 method_25399() {
        return super.method_25336();
    }

    public class MatchEntry extends class_4265.class_4266<MatchEntry> {
        private final List<? extends class_364> elements = Lists.newArrayList();
        private final BaseMatchData matchData;
        private final class_310 client;
        private final class_437 screen;

        public MatchEntry(BaseMatchData matchData) {
            this.matchData = matchData;
            // Captures the outer widget's field_22740 and screen so rendering and clicks can use
            // them without reaching back to the widget.
            this.client = UserMatchListWidget.this.field_22740;
            this.screen = UserMatchListWidget.this.screen;
        }

        @Override
        public List<? extends class_364> method_25396() {
            return this.elements;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            //Type Text
            this.screen.method_27535(matrices, client.field_1772,
                    new class_2588(this.matchData.getType().getKey()).method_27693(" - ")
                            .method_10852(this.matchData.isDecayed() ?
                            new class_2588("projectelo.text.match.decay").method_27692(class_124.field_1080) :
                            this.matchData.getResult().getWinner() == null ?
                            new class_2588("projectelo.text.match.draw").method_27692(class_124.field_1080) :
                            this.matchData.getResult().getWinner().equals(playerProfile.getUUID()) ?
                            new class_2588("projectelo.text.match.win").method_27692(class_124.field_1060) :
                            new class_2588("projectelo.text.match.lose").method_27692(class_124.field_1061))
                    , x, y, 0xFFFFFF);

            //Time Text
            class_5250 entryText = this.matchData.isForfeited() ?
                    new class_2588("projectelo.text.match.forfeited").method_27695(class_124.field_1080, class_124.field_1056) :
                    !Objects.equals(this.matchData.getResult().getWinner(), playerProfile.getUUID()) ?
                    new class_2585(" - ").method_27692(class_124.field_1080) :
                    new class_2585(InGameTimerUtils.timeToStringFormat(this.matchData.getResult().getTime())).method_27692(class_124.field_1075);

            // Centres the text. With entryWidth 300 and a text width of 40, it starts at x + 130.
            this.screen.method_27535(matrices, client.field_1772, entryText,
                    x + (entryWidth - this.client.field_1772.method_27525(entryText)) / 2, y, 0xFFFFFF);

            //Date Text
            entryText = new class_2585(ClientUtils.timeToDateFormat(this.matchData.getDate().getTime()));
            // The date is right-aligned, ending at x + entryWidth.
            this.screen.method_27535(matrices, client.field_1772, entryText,
                    x + entryWidth - this.client.field_1772.method_27525(entryText), y, 0xFFFFFF);
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            super.method_25402(mouseX, mouseY, button);

            if (!this.matchData.isDecayed() && this.matchData.getType() != MatchType.PRIVATE) {
                ClientUtils.playSound(class_3417.field_15015, 1.0F, 0.25F);
                this.client.method_1507(new UserMatchInfoScreen(this.screen, this.matchData.getID()));
            }
            // Returns false whether or not a screen was opened, discarding the parent's result.
            return false;
        }
    }
}
