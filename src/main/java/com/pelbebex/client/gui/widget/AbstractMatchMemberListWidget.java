/*
 * Shows the members of an online match as a scrolling list. Each row draws the player's head,
 * nickname and Elo, then a gray bracketed suffix for host, muted and chat-disabled players, then
 * its child widgets, then subclass content from renderWidget, and finally a blinking icon on the
 * local player's row. updatePlayerList switches the row height between 34 and 20 pixels depending
 * on player count. Each entry receives its compact flag when it is built and picks every
 * coordinate through cv. The match comes from the constructor or, when that is null, from the
 * client's current match.
 */
package com.pelbebex.client.gui.widget;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.interaction.PlayerMuteManager;
import com.pelbebex.client.mixin.gui.EntryListWidgetAccessor;
import com.pelbebex.client.utils.RenderUtils;

import java.util.List;

import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2585;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractMatchMemberListWidget<T extends AbstractMatchMemberListWidget.MemberEntry<T>> extends class_4265<T> {
    private static final class_2960 TRIAL_ICON = new class_2960("realms", "textures/gui/realms/trial_icon.png");
    private final OnlineMatch onlineMatch;
    /**
     * Starts false so it agrees with the row height of 34 passed to the superclass constructor.
     */
    private boolean compact = false;

    public AbstractMatchMemberListWidget(class_310 minecraftClient, class_437 currentScreen, OnlineMatch onlineMatch) {
        // The arguments follow the same order as ButtonLikeListWidget's constructor: screen width
        // and height, top 50, bottom at screen height minus 60, and row height 34.
        super(minecraftClient, currentScreen.field_22789, currentScreen.field_22790, 50, currentScreen.field_22790 - 60, 34);
        this.onlineMatch = onlineMatch;
    }

    public OnlineMatch getOnlineMatch() {
        // Falls back to the client's current match when none was given
        return this.onlineMatch != null ? this.onlineMatch :
                PelbeBexClient.getOnlineMatch().orElse(null);
    }

    /**
     * Only the list size is used here; no entries are added. Five players make the list compact
     * with 20-pixel rows, while four keep 34-pixel rows. Entries that already exist keep the
     * isCompact value they were built with.
     */
    public void updatePlayerList(List<OnlinePlayer> playerList) {
        boolean wasCompact = this.compact;
        this.compact = playerList.size() > 4;
        // method_25307 is called with 0 only when the mode actually flips, so repeated updates
        // with the same mode leave it alone.
        if (wasCompact != this.compact)
            this.method_25307(0);

        ((EntryListWidgetAccessor) this).setItemHeight(this.compact ? 20 : 34);
    }

    public boolean isCompact() {
        return this.compact;
    }

    public int getEntryCount() {
        return this.method_25396().size();
    }

    /**
     * Returns the same element as the base method_25336.
     */
    @Nullable
    @Override
    public class_364 method_25399() {
        return super.method_25336();
    }

    public abstract static class MemberEntry<E extends class_4265.class_4266<E>> extends class_4265.class_4266<E> {
        /**
         * Filled by addChild, exposed through method_25396, and drawn every frame in method_25343
         * after the text and before renderWidget.
         */
        private final List<class_339> children;
        public final class_310 client;
        public final OnlinePlayer onlinePlayer;
        public final OnlineMatch onlineMatch;
        /**
         * Fixed at construction, so this entry keeps its layout even if the list changes mode
         * later.
         */
        public final boolean isCompact;

        public MemberEntry(class_310 client, OnlinePlayer onlinePlayer, OnlineMatch onlineMatch, boolean isCompactMode) {
            this.children = Lists.newArrayList();
            this.client = client;
            this.onlinePlayer = onlinePlayer;
            this.onlineMatch = onlineMatch;
            this.isCompact = isCompactMode;
        }

        public void addChild(class_339 buttonWidget) {
            this.children.add(buttonWidget);
        }

        @Override
        public List<? extends class_364> method_25396() {
            return this.children;
        }

        /**
         * Picks per-mode coordinates, for example cv(12, 0) gives 12 in compact rows and 0 in
         * normal rows.
         */
        public <T> T cv(T compactValue, T normalValue) {
            return this.isCompact ? compactValue : normalValue;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            // A compact row draws a 16-pixel head at x+12, y+1; a normal row draws a 32-pixel head
            // at x, y.
            RenderUtils.renderPlayerHead(this.onlinePlayer.getDisplayUUID(), matrices, x + cv(12, 0), y + cv(1, 0),
                    cv(16, 32), cv(16, 32));

            // Nickname
            int nicknameWidth = BasePlayer.renderNickname(matrices, x + cv(32, 40), y + cv(1, 6), this.onlinePlayer);
            // Elo
            int eloWidth = BasePlayer.renderEloText(matrices, x + cv(32, 40), y + cv(10, 17), this.onlinePlayer.getEloRate(), this.onlinePlayer.getEloRank());

            // With host and muted both set, the suffix reads "[Host / <muted text>]". It is drawn
            // 4 pixels past the end of the nickname, because the nickname starts at x+32 or x+40
            // and the suffix at x+36 or x+44 plus nicknameWidth.
            List<String> suffixList = Lists.newArrayList();

            // Host
            if (this.onlineMatch != null && this.onlineMatch.isHost(this.onlinePlayer))
                suffixList.add("Host");

            if (PlayerMuteManager.isMutedPlayer(this.onlinePlayer.getUUID()))
                suffixList.add(class_1074.method_4662("projectelo.text.profile.muted"));

            if (this.onlinePlayer.isChatDisabled())
                suffixList.add(class_1074.method_4662("projectelo.text.profile.chat_disabled"));

            if (suffixList.size() > 0) {
                class_5250 suffixText = new class_2585("[" + String.join(" / ", suffixList) + "]").method_27692(class_124.field_1080);
                this.client.field_1772.method_27528(matrices, suffixText, x + cv(36, 44) + nicknameWidth, y + cv(1, 6), 16777215);
            }
            // Children are drawn after the text, so they appear over it; renderWidget runs after
            // them and draws over both.
            for (class_339 child : this.children)
                child.method_25394(matrices, mouseX, mouseY, tickDelta);

            // The Elo text width plus 4 is passed to renderWidget as its offset.
            this.renderWidget(matrices, index, y, x, entryWidth, entryHeight, mouseX, mouseY, hovered, tickDelta, eloWidth + 4);

            if (this.onlinePlayer.isMe()) {
                this.client.method_1531().method_22813(AbstractMatchMemberListWidget.TRIAL_ICON);
                // Alternates between the two halves of the icon every 800 ms
                int iconV = (class_156.method_658() / 800L & 1L) == 1L ? 8 : 0;
                // The icon is drawn 8x8 from an 8x16 texture, so iconV 0 and 8 select the upper
                // and lower frame. For example, at 1700 ms, 1700/800 = 2 is even, which selects
                // frame 0.
                class_332.method_25293(
                        matrices, x + 1, y + cv(5, 1), 8, 8, 0.0F, iconV, 8, 8, 8, 16
                );
            }
        }

        /**
         * Subclasses draw their extra content here; eloTextOffset is the Elo text width plus 4.
         */
        public abstract void renderWidget(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta, int eloTextOffset);
    }
}
