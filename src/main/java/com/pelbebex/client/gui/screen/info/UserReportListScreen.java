/*
 * Lists the opponents from PelbeBexClient.RECENT_MATCHES, one row per match ID and opponent pair,
 * each row with a report button that opens ReportContextScreen. That nested screen collects two
 * checkbox flags and an optional note. It packs the flags into an int and emits them with the
 * match ID and the note as the "p$report" socket event. It then shows a toast, adds the opponent's
 * UUID to PlayerMuteManager and closes the list screen. A fallback message is drawn when the list
 * has no rows.
 */
package com.pelbebex.client.gui.screen.info;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.MessageToast;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.interaction.PlayerMuteManager;
import com.pelbebex.client.socket.SocketInstance;

import java.util.List;
import java.util.Queue;

import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_3545;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_4286;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

import org.jetbrains.annotations.Nullable;

public class UserReportListScreen extends RankedScreen {
    private ReportPlayersWidget reportWidget;

    public UserReportListScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.report_players"));
    }

    @Override
    protected void method_25426() {
        // Rows are built from the queue's contents at the moment this runs, so matches added to
        // RECENT_MATCHES later appear only when this method runs again.
        this.reportWidget = this.method_25429(new ReportPlayersWidget(PelbeBexClient.RECENT_MATCHES));
        this.method_25411(new class_4185(this.field_22789 / 2 - 125, this.field_22790 - 32, 250, 20, class_5244.field_24335, (button) -> this.method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.reportWidget.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
        drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 15, 16777215);
        // The entry count is zero only when RECENT_MATCHES was empty when the widget was built.
        if (this.reportWidget.getEntryCount() == 0)
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.not_played_match").method_27693(" :/"), this.field_22789 / 2, this.field_22790 / 2 - 5, 16777215);
    }

    class ReportPlayersWidget extends class_4265<ReportPlayersWidget.Entry> {
        public ReportPlayersWidget(Queue<class_3545<Integer, OnlinePlayer>> recentMatch) {
            super(UserReportListScreen.this.field_22787, UserReportListScreen.this.field_22789, UserReportListScreen.this.field_22790, 36, UserReportListScreen.this.field_22790 - 36, 22);
            // Rows follow the queue's iteration order. method_15442 supplies the Integer match ID
            // and method_15441 the OnlinePlayer, matching the pair's type arguments and the Entry
            // constructor's parameter order.
            for (class_3545<Integer, OnlinePlayer> match : recentMatch) this.method_25321(new Entry(match.method_15442(), match.method_15441()));
        }

        public int getEntryCount() {
            return this.method_25396().size();
        }

        @Nullable
        public class_364 method_25399() {
            return super.method_25336();
        }

        class Entry extends class_4265.class_4266<Entry> {
            /**
             * Holds only the report button; returning it from method_25396 is what lets the list
             * pass input to that button.
             */
            private final List<class_339> children = Lists.newArrayList();
            private final class_4185 reportButton;
            private final Integer matchId;
            private final OnlinePlayer opponent;

            Entry(Integer matchId, OnlinePlayer opponent) {
                this.matchId = matchId;
                this.opponent = opponent;
                // The lambda captures this row's match ID and opponent, so each button reports its
                // own match.
                this.reportButton = new class_4185(0, 0, 40, 20, new class_2588("projectelo.button.report"), button -> ReportPlayersWidget.this.field_22740.method_1507(new ReportContextScreen(this.matchId, this.opponent)));
                this.children.add(this.reportButton);
            }

            public List<? extends class_364> method_25396() {
                return this.children;
            }

            public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
                // The button is moved on every render to the row's right edge. For example, with x
                // = 10, entryWidth = 220 and a width of 40, it goes to 190 at y + 1, while the
                // nickname is drawn at x, y + 6.
                this.reportButton.field_22760 = x + entryWidth - this.reportButton.method_25368();
                this.reportButton.field_22761 = y + 1;
                this.reportButton.method_25394(matrices, mouseX, mouseY, tickDelta);
                UserReportListScreen.this.method_27535(matrices, UserReportListScreen.this.field_22793, class_2561.method_30163(this.opponent.getNickname()), x, y + 6, 16777215);
            }
        }
    }

    class ReportContextScreen extends RankedScreen {
        private final Integer matchId;
        private final OnlinePlayer opponent;
        private class_4185 submitButton;
        private class_342 contextField;
        private class_4286 toxicChatCheckBox;
        private class_4286 hackingCheckBox;

        public ReportContextScreen(Integer matchId, OnlinePlayer opponent) {
            // Uses the list screen as parent and reuses its title.
            super(UserReportListScreen.this, UserReportListScreen.this.field_22785);
            this.matchId = matchId;
            this.opponent = opponent;
        }

        @Override
        protected void method_25426() {
            assert this.field_22787 != null;
            this.toxicChatCheckBox = this.method_25411(new class_4286(this.field_22789 / 2 - 102, this.field_22790 / 2 - 50, 20, 20, new class_2588("projectelo.button.report_toxic_chat"), false));
            this.hackingCheckBox = this.method_25411(new class_4286(this.field_22789 / 2 - 102, this.field_22790 / 2 - 20, 20, 20, new class_2588("projectelo.button.report_hacking"), false));
            this.contextField = this.method_25429(new class_342(this.field_22793, this.field_22789 / 2 - 102, this.field_22790 / 2 + 10, 204, 20, class_2585.field_24366));
            // Shows the hint while the field is empty and clears it as soon as text is typed. The
            // hint is also set on the next line, because the listener does not run until the text
            // first changes.
            this.contextField.method_1863(text -> contextField.method_1887(text.length() == 0 ? class_1074.method_4662("projectelo.text.report_detailed_info") : ""));
            this.contextField.method_1887(class_1074.method_4662("projectelo.text.report_detailed_info"));
            // Notes are capped at 256 characters. An empty note is still sent as an empty string.
            this.contextField.method_1880(256);
            this.submitButton = this.method_25411(new class_4185(this.field_22789 / 2 - 102, this.field_22790 / 2 + 40, 100, 20, new class_2588("projectelo.button.report"), button -> {
                final int reportBit = this.getReportBit();
                // Arguments go in the order match ID, flag bits, note. The bits are recomputed at
                // click time from the checkboxes.
                SocketInstance.getInstance().emit("p$report", this.matchId, reportBit, this.contextField.method_1882());
                this.field_22787.method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.report_submitted")));
                // Every submitted report also mutes the opponent locally through
                // PlayerMuteManager.
                PlayerMuteManager.addPlayer(this.opponent.getUUID());
                // Closes the outer list screen, not this one, so a submission leaves both screens.
                UserReportListScreen.this.method_25419();
            }));
            // Starts disabled; the render method then re-enables it on each frame while at least
            // one box is checked.
            this.submitButton.field_22763 = false;
            this.method_25411(new class_4185(this.field_22789 / 2 + 2, this.field_22790 / 2 + 40, 100, 20, class_5244.field_24339, button -> this.method_25419()));
        }

        @Override
        public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
            final int reportBit = this.getReportBit();
            // The enabled state depends only on the checkboxes, so the note field alone never
            // allows a submit.
            this.submitButton.field_22763 = reportBit != 0;
            this.method_25420(matrices);
            super.method_25394(matrices, mouseX, mouseY, delta);
            this.contextField.method_25394(matrices, mouseX, mouseY, delta);
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.button.report").method_27693(": ").method_10852(new class_2585(this.opponent.getNickname()).method_27692(class_124.field_1061)), this.field_22789 / 2, this.field_22790 / 2 - 65, 16777215);
        }

        // Bit 1: toxic chat, bit 2: hacking
        public int getReportBit() {
            // Adding 1 and 2 keeps the two flags in separate bits: no boxes checked gives 0, toxic
            // chat only gives 1, hacking only gives 2 and both give 3. Zero is the value that
            // keeps submit disabled.
            int reportBit = 0;
            if (this.toxicChatCheckBox.method_20372()) reportBit++;
            if (this.hackingCheckBox.method_20372()) reportBit += 2;
            return reportBit;
        }

    }
}
