/*
 * Shows a scrollable ranking of match records, each row drawing the record's rank, the player's
 * nickname and a right-aligned finish time. updatePlayerList rebuilds all rows from a list of
 * MatchRecord. With no saved scroll amount it scrolls to the current player's row; otherwise it
 * applies the saved amount. The current player's row gets a blinking marker, and clicking any row
 * plays a sound and opens UserMatchInfoScreen for that record.
 */
package com.pelbebex.client.gui.widget;

import com.google.common.collect.Lists;
import com.pelbebex.client.gui.screen.info.UserMatchInfoScreen;
import com.pelbebex.client.info.match.server.MatchRecord;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.utils.ClientUtils;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_156;
import net.minecraft.class_2585;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

public class RecordLeaderboardWidget extends class_4265<RecordLeaderboardWidget.UserEntry> {

    private static final class_2960 TRIAL_ICON = new class_2960("realms", "textures/gui/realms/trial_icon.png");

    private final class_437 currentScreen;

    public RecordLeaderboardWidget(class_310 minecraftClient, class_437 currentScreen) {
        // The first two arguments come from the owning screen's field_22789 and field_22790,
        // followed by 36, field_22790 minus 40, and 11; a screen whose field_22790 is 240 passes
        // 200 there.
        super(minecraftClient, currentScreen.field_22789, currentScreen.field_22790, 36, currentScreen.field_22790 - 40, 11);
        this.currentScreen = currentScreen;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // Scales the incoming amount by 2.5 before the parent handles it, so an amount of 1.0
        // arrives as 2.5.
        return super.method_25401(mouseX, mouseY, amount * 2.5d);
    }

    public void updatePlayerList(List<MatchRecord> matchRecords, @Nullable Double prevScrollAmount) {
        this.method_25314(matchRecords.stream().map(UserEntry::new).collect(Collectors.toList()));

        // A null prevScrollAmount means the current player's row is searched for; if no row
        // matches, no scroll call is made and the position stays as it was.
        if (prevScrollAmount == null) {
            for (int i=0; i<this.method_25396().size(); i++) {
                UserEntry userEntry = this.method_25326(i);

                if (userEntry.matchRecord.getPlayer().isMe()) {
                    // The target is field_22741 times the row index minus six, clamped to 0..88.
                    // Index 20 gives 14 × field_22741, index 3 gives 0, and index 150 gives 88 ×
                    // field_22741.
                    method_25307(this.field_22741 * class_3532.method_15340(i - 6, 0, 88));
                    break;
                }
            }
        } else {
            method_25307(prevScrollAmount);
        }
    }

    @Nullable
    public class_364 method_25399() {
        return super.method_25336();
    }

    public class UserEntry extends class_4265.class_4266<RecordLeaderboardWidget.UserEntry> {

        /**
         * Stays empty, because it is private and only returned by method_25396.
         */
        private final ArrayList<? extends class_364> children = Lists.newArrayList();
        private final MatchRecord matchRecord;

        public UserEntry(MatchRecord matchRecord) {
            this.matchRecord = matchRecord;
        }

        @Override
        public List<? extends class_364> method_25396() {
            return children;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean isHovered, float delta) {
            class_327 textRenderer = class_310.method_1551().field_1772;
            textRenderer.method_1720(matrices, "#" + matchRecord.getRank(), x, y, 0xFFFFFF);
            BasePlayer.renderNickname(matrices, x + 32, y, matchRecord.getPlayer());

            class_5250 timeText = new class_2585(InGameTimerUtils.timeToStringFormat(matchRecord.getTime()));
            // Right-aligns the time. With entryWidth 220 and a text width of 40, the text starts
            // at x + 180 and ends at the row's right edge.
            textRenderer.method_27517(matrices, timeText, x + entryWidth - textRenderer.method_27525(timeText), y, 0xFFFFFF);

            // Blinking marker next to the current player's own entry
            if (matchRecord.getPlayer().isMe()) {
                class_310.method_1551().method_1531().method_22813(TRIAL_ICON);
                // Dividing the clock by 800 and testing the low bit flips iconV between 0 and 8. This
                // switches the marker between the two 8-pixel halves of the 8×16 texture.
                int iconV = (class_156.method_658() / 800L & 1L) == 1L ? 8 : 0;
                class_332.method_25293(matrices, x - 12, y, 8, 8, 0.0F, iconV, 8, 8, 8, 16);
            }
        }

        @Override
        public boolean method_25402(double x, double y, int button) {
            // The click sound plays and UserMatchInfoScreen opens for this record's ID whatever
            // the button or the parent's result. currentScreen is passed to the new screen, and
            // the parent's result is still returned.
            boolean result = super.method_25402(x, y, button);
            ClientUtils.playSound(class_3417.field_15015, 1.0F, 0.25F);
            class_310.method_1551().method_1507(new UserMatchInfoScreen(currentScreen, matchRecord.getID()));
            return result;
        }
    }
}
