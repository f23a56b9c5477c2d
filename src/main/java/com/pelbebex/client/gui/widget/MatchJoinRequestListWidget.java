/*
 * A list of incoming match join requests, each showing a player head and name with accept and deny
 * buttons. onReceivedRequest and onRemovedRequest run their list changes through the client's
 * execute queue. A request whose nickname or UUID is listed in AutoRequestManager is accepted at
 * once and never flagged as new. Accepting or denying emits "p$req_result" over the socket and
 * removes the entry locally. A removal reported later can set lastMessage, which render shows for
 * 3 seconds. hasNew is raised by a manual request and cleared after each render.
 */
package com.pelbebex.client.gui.widget;

import com.google.common.collect.Lists;
import com.pelbebex.client.info.match.online.JoinRequestRemoval;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.interaction.AutoRequestManager;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.RenderUtils;
import com.pelbebex.client.utils.UUIDUtils;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3545;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_4587;

import org.jetbrains.annotations.Nullable;

public class MatchJoinRequestListWidget extends class_4265<MatchJoinRequestListWidget.Entry> {

    private final class_437 currentScreen;

    /**
     * Pairs the millisecond time a removal message was created with its text.
     */
    private class_3545<Long, class_2561> lastMessage = null;

    private boolean hasNew = false;

    public MatchJoinRequestListWidget(class_310 minecraftClient, class_437 currentScreen) {
        // Rows are 20 pixels high, between y 52 and 30 pixels above the screen's bottom.
        super(minecraftClient, currentScreen.field_22789, currentScreen.field_22790, 52, currentScreen.field_22790 - 30, 20);
        this.currentScreen = currentScreen;
    }

    public void onReceivedRequest(OnlinePlayer onlinePlayer) {
        class_310.method_1551().execute(() -> {
            Entry targetEntry = new Entry(onlinePlayer);
            this.method_25321(targetEntry);

            // The check uses both the nickname and the UUID string. An auto-accepted entry is sent
            // and removed in the same task, so it is never drawn.
            if (AutoRequestManager.contains(onlinePlayer.getNickname()) || AutoRequestManager.contains(onlinePlayer.getUUID().toString())) {
                targetEntry.send(true);
            } else {
                this.hasNew = true;
            }
        });
    }

    public void onRemovedRequest(UUID uuid, JoinRequestRemoval reason) {
        class_310.method_1551().execute(() -> {
            // Null when no entry has this UUID, such as after a local accept or deny.
            OnlinePlayer removed = this.tryRemoveRequest(uuid);
            // Cancellations and requests already removed show no message; other reasons pick a
            // translation key from the reason name.
            if (reason != JoinRequestRemoval.CANCELED && removed != null) {
                this.lastMessage = new class_3545<>(System.currentTimeMillis(), new class_2588("projectelo.toast.join_request_" + reason.name().toLowerCase(Locale.ROOT), removed.getNickname()));
            }
        });
    }

    public boolean hasNewRequest() {
        return this.hasNew;
    }

    public OnlinePlayer tryRemoveRequest(UUID uuid) {
        // Removes only the first entry with the UUID; returns null when none matches.
        for (Entry child : this.method_25396()) {
            if (child.onlinePlayer.getUUID().equals(uuid)) {
                this.method_25330(child);
                return child.onlinePlayer;
            }
        }
        return null;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        super.method_25394(matrices, mouseX, mouseY, delta);

        // The message stays visible for 3000 ms after its timestamp.
        if (this.lastMessage != null && this.lastMessage.method_15442() + 3000 > System.currentTimeMillis()) {
            int textWidth = class_310.method_1551().field_1772.method_27525(this.lastMessage.method_15441());

            // The backdrop is centred on field_22742, with 4 pixels of padding around the text,
            // from 19 to 6 pixels above field_19086.
            class_332.method_25294(matrices, (this.field_22742 - textWidth) / 2 - 4, this.field_19086 - 19, (this.field_22742 - textWidth) / 2 + textWidth + 4, this.field_19086 - 6, 0x88000000);

            this.currentScreen.method_27535(matrices, class_310.method_1551().field_1772, this.lastMessage.method_15441(), (this.field_22742 - textWidth) / 2, this.field_19086 - 16, 16777215);
        }

        // Cleared after each draw, so hasNewRequest stays true only until the list is next
        // rendered.
        this.hasNew = false;
    }

    @Nullable
    public class_364 method_25399() {
        return super.method_25336();
    }

    public class Entry extends class_4265.class_4266<Entry> {

        private final List<class_339> buttons = Lists.newArrayList();
        private final FreeSizeButtonWidget acceptButton;
        private final FreeSizeButtonWidget denyButton;

        private final OnlinePlayer onlinePlayer;

        public Entry(OnlinePlayer onlinePlayer) {
            this.onlinePlayer = onlinePlayer;

            this.acceptButton = new FreeSizeButtonWidget(0, 0, 18, 18, new class_2585("✔").method_27695(class_124.field_1067, class_124.field_1060), button -> this.send(true));
            this.buttons.add(this.acceptButton);

            this.denyButton = new FreeSizeButtonWidget(0, 0, 18, 18, new class_2585("❌").method_27695(class_124.field_1067, class_124.field_1061), button -> this.send(false));
            this.buttons.add(this.denyButton);
        }

        public void send(boolean accept) {
            // field_22763 is set to false on both buttons before the result is emitted.
            this.buttons.forEach(buttonWidget -> buttonWidget.field_22763 = false);
            // The UUID goes as a string from UUIDUtils, with 1 for accept and 0 for deny.
            SocketInstance.getInstance().emit("p$req_result", UUIDUtils.toString(this.onlinePlayer.getUUID()), accept ? 1 : 0);
            // Because the entry is removed here, a later onRemovedRequest for this UUID finds
            // nothing.
            MatchJoinRequestListWidget.this.tryRemoveRequest(this.onlinePlayer.getUUID());
        }

        @Override
        public List<? extends class_364> method_25396() {
            return this.buttons;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            class_327 textRenderer = class_310.method_1551().field_1772;
            // A 16-pixel head sits 2 pixels below the row top, and the name starts 20 pixels to
            // its right.
            RenderUtils.renderPlayerHead(this.onlinePlayer.getUUID(), matrices, x, y + 2, 16, 16);
            textRenderer.method_1720(matrices, this.onlinePlayer.getNickname(), x + 20, y + 6, 16777215);

            // Buttons are right-aligned on each draw: deny at the right edge, and accept 4 pixels
            // to its left. With x 10, entryWidth 200 and 18-pixel buttons, deny is at 192 and
            // accept at 170.
            this.denyButton.field_22760 = x + entryWidth - this.denyButton.method_25368();
            this.denyButton.field_22761 = y + (entryHeight - this.denyButton.method_25364()) / 2;

            this.acceptButton.field_22760 = this.denyButton.field_22760 - 4 - this.acceptButton.method_25368();
            this.acceptButton.field_22761 = this.denyButton.field_22761;

            for (class_339 button : this.buttons) {
                button.method_25394(matrices, mouseX, mouseY, tickDelta);
            }
        }
    }
}
