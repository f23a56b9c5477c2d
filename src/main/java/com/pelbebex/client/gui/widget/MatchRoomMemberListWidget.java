/*
 * Lists room members, each with one action button on the right of its row. updatePlayerList runs
 * the superclass update, then replaces the rows with one RoomMemberEntry per player. In a PRIVATE
 * match the button is a kick that sends p$kick with the player's UUID through the shared
 * SocketInstance; in other match types it toggles the player in PlayerMuteManager. field_22764 is
 * set false on the button for non-hosts in private rooms and on the local player's own row.
 */
package com.pelbebex.client.gui.widget;

import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.interaction.PlayerMuteManager;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.UUIDUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;

public class MatchRoomMemberListWidget extends AbstractMatchMemberListWidget<MatchRoomMemberListWidget.RoomMemberEntry> {
    public MatchRoomMemberListWidget(class_310 minecraftClient, class_437 currentScreen, OnlineMatch onlineMatch) {
        super(minecraftClient, currentScreen, onlineMatch);
    }

    @Override
    public void updatePlayerList(List<OnlinePlayer> playerList) {
        super.updatePlayerList(playerList);

        CopyOnWriteArrayList<RoomMemberEntry> newEntries = new CopyOnWriteArrayList<>();

        for (OnlinePlayer player : playerList) {
            newEntries.add(new RoomMemberEntry(this.field_22740, player, this.getOnlineMatch(), this.isCompact()));
        }

        this.method_25314(newEntries);
    }

    public static class RoomMemberEntry extends AbstractMatchMemberListWidget.MemberEntry<RoomMemberEntry> {
        private final class_4185 activeButton;

        public RoomMemberEntry(class_310 client, OnlinePlayer onlinePlayer, OnlineMatch onlineMatch, boolean compact) {
            super(client, onlinePlayer, onlineMatch, compact);

            if (this.onlineMatch.getType() == MatchType.PRIVATE) {
                this.activeButton = new FreeSizeButtonWidget(0, 0, 40, cv(16, 20), new class_2588("projectelo.button.kick"), button -> {
                    // The host check is repeated on click; field_22763 is set false after any
                    // press, whether or not p$kick was sent.
                    if (this.onlineMatch.isHost()) {
                        SocketInstance.getInstance().emit("p$kick", UUIDUtils.toString(this.onlinePlayer.getUUID()));
                    }
                    button.field_22763 = false;
                });
                if (!this.onlineMatch.isHost()) activeButton.field_22764 = false;

            } else {
                // The initial label is mute when the player is not muted and unmute when they are.
                this.activeButton = new FreeSizeButtonWidget(0, 0, 40, cv(16, 20), new class_2588("projectelo.button." + (!PlayerMuteManager.isMutedPlayer(this.onlinePlayer.getUUID()) ? "mute" : "unmute")), button -> {
                    // The state is read again at click time and the label chosen from the old
                    // value, so a player who was muted before the click now shows mute.
                    boolean isMuted = PlayerMuteManager.isMutedPlayer(this.onlinePlayer.getUUID());
                    if (isMuted) PlayerMuteManager.removePlayer(this.onlinePlayer.getUUID()); else PlayerMuteManager.addPlayer(this.onlinePlayer.getUUID());
                    button.method_25355(new class_2588("projectelo.button." + (isMuted ? "mute" : "unmute")));
                });
            }
            // Applied after either branch, so the local player's row gets field_22764 false in
            // private and other rooms alike.
            if (this.onlinePlayer.isMe()) this.activeButton.field_22764 = false;

            this.addChild(activeButton);
        }

        @Override
        public void renderWidget(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta, int eloTextOffset) {
            // Right-aligns the button and centres it vertically each frame; entryHeight 24 with a
            // method_25364 of 20 gives y + 2.
            this.activeButton.field_22760 = x + entryWidth - this.activeButton.method_25368();
            this.activeButton.field_22761 = y + (entryHeight - this.activeButton.method_25364()) / 2;
        }
    }
}
