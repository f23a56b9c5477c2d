/*
 * Shows a scrollable player leaderboard, one row per LeaderboardPlayer, in one of two modes fixed
 * at construction. In phase mode a row's rank is its list position and the right column shows
 * phase points with an icon. Otherwise the rank is the season elo rank and the right column shows
 * the elo rate. updatePlayerList rebuilds the rows and either restores a saved scroll amount,
 * scrolls to the current player, or scrolls to the top. Clicking a row plays a sound and opens
 * UserProfileScreen for that player's UUID.
 */
package com.pelbebex.client.gui.widget;

import com.google.common.collect.Lists;
import com.pelbebex.client.gui.screen.info.UserProfileScreen;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.LeaderboardPlayer;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.TextureUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_156;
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

@SuppressWarnings("NullableProblems")
public class UserLeaderboardWidget extends class_4265<UserLeaderboardWidget.UserEntry> {

    private static final class_2960 TRIAL_ICON = new class_2960("realms", "textures/gui/realms/trial_icon.png");

    private final class_437 currentScreen;
    /**
     * Chooses both the rank source and the right-hand column for every row drawn by UserEntry.
     */
    private final boolean phaseMode;

    public UserLeaderboardWidget(class_310 minecraftClient, class_437 currentScreen, boolean phaseMode) {
        super(minecraftClient, currentScreen.field_22789, currentScreen.field_22790, 36, currentScreen.field_22790 - 40, 11);
        this.currentScreen = currentScreen;
        this.phaseMode = phaseMode;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // An amount of 1.0 reaches the parent as 2.5.
        return super.method_25401(mouseX, mouseY, amount * 2.5d);
    }

    public void updatePlayerList(CopyOnWriteArrayList<LeaderboardPlayer> players, @Nullable Double prevScrollAmount) {
        CopyOnWriteArrayList<UserEntry> entries = new CopyOnWriteArrayList<>();
        // Rows follow the order of the given list, which matters in phase mode because the
        // displayed rank there is the row index plus one.
        players.forEach(player->entries.add(new UserEntry(player)));
        this.method_25314(entries);

        if (prevScrollAmount != null) {
            method_25307(prevScrollAmount);
        } else {
            for (int i=0; i<this.method_25396().size(); i++) {
                UserEntry userEntry = this.method_25326(i);

                if (userEntry.player.isMe()) {
                    // Scroll target is field_22741 × clamp(i − 6, 0, 138). For example, index 10
                    // gives 4 × field_22741, and index 300 is held to 138 × field_22741.
                    method_25307(this.field_22741 * class_3532.method_15340(i - 6, 0, 138));
                    return;
                }
            }
            // Reached only when no row belongs to the current player, so the list starts at the
            // top.
            method_25307(0);
        }
    }

    @Nullable
    public class_364 method_25399() {
        return super.method_25336();
    }

    public class UserEntry extends class_4265.class_4266<UserEntry> {

        private final ArrayList<? extends class_364> children = Lists.newArrayList();
        private final LeaderboardPlayer player;

        public UserEntry(LeaderboardPlayer player) {
            this.player = player;
        }

        @Override
        public List<? extends class_364> method_25396() {
            return children;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean isHovered, float delta) {
            class_327 textRenderer = class_310.method_1551().field_1772;
            // In phase mode the row at index 0 shows rank 1, index 4 shows rank 5. Otherwise the
            // player's stored elo rank is shown regardless of position.
            textRenderer.method_27517(matrices, BasePlayer.getTextFromEloRank(phaseMode ? index+1 : player.getSeasonResult().getEloRank().intValue()), x, y, 0xFFFFFF);
            BasePlayer.renderNickname(matrices, x + 32, y, player);

            if (phaseMode) {
                String point = String.valueOf(player.getSeasonResult().getPhasePoint());
                textRenderer.method_1720(matrices, point, x + entryWidth - textRenderer.method_1727(point), y, 0xFFFFFF);
                // The icon sits 10 pixels left of the right-aligned number. For entryWidth 220 and
                // a number 18 wide, the text starts at x + 202 and the icon at x + 192.
                TextureUtils.renderPhasePointIcon(matrices, x + entryWidth - textRenderer.method_1727(point) - 10, y);
            } else {
                class_5250 eloRateText = BasePlayer.getTextFromEloRate(player.getSeasonResult().getEloRate());
                // Right-aligned the same way as the phase points, but with no icon.
                textRenderer.method_27517(matrices, eloRateText, x + entryWidth - textRenderer.method_27525(eloRateText), y, 0xFFFFFF);
            }

            // Blinking marker next to the current player's own entry
            if (player.isMe()) {
                class_310.method_1551().method_1531().method_22813(TRIAL_ICON);
                // The low bit of the clock divided by 800 alternates iconV between 0 and 8, swapping
                // between the two 8-pixel halves of the 8×16 texture.
                int iconV = (class_156.method_658() / 800L & 1L) == 1L ? 8 : 0;
                // The marker is drawn 12 pixels left of the row's x, as an 8×8 slice starting at v
                // = iconV.
                class_332.method_25293(matrices, x - 12, y, 8, 8, 0.0F, iconV, 8, 8, 8, 16);
            }
        }

        @Override
        public boolean method_25402(double x, double y, int button) {
            boolean result = super.method_25402(x, y, button);
            ClientUtils.playSound(class_3417.field_15015, 1.0F, 0.25F);
            // Opens the profile by the player's UUID string on any button, after the sound, then
            // returns the parent's result.
            class_310.method_1551().method_1507(new UserProfileScreen(player.getUUID().toString(), currentScreen));
            return result;
        }
    }
}
