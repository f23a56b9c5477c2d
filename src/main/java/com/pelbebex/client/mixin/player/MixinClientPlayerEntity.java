/*
 * Relays the local player's chat to the match and records where the player last stood in the
 * overworld. After a chat message is sent, non-command text is emitted on the socket as p$chat and
 * shown in MatchChatWidget as a LOCAL_PLAYER line. After each tick in the overworld, the player's
 * block position is stored in the match's local data.
 */
package com.pelbebex.client.mixin.player;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.widget.MatchChatWidget;
import com.pelbebex.client.socket.SocketInstance;
import com.mojang.authlib.GameProfile;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_746.class)
public abstract class MixinClientPlayerEntity extends class_1657 {

    public MixinClientPlayerEntity(class_1937 world, class_2338 blockPos, GameProfile gameProfile) {
        super(world, blockPos, gameProfile);
    }

    @Inject(method = "sendChatMessage", at = @At("RETURN"))
    public void onSendChat(String message, CallbackInfo ci) {
        // Messages starting with a slash are not relayed, and outside an online match nothing is
        // relayed.
        if (PelbeBexClient.getOnlineMatch().isPresent() && !message.startsWith("/")) {
            SocketInstance.getInstance().emit("p$chat", message);
            MatchChatWidget.addPlayerChat(PelbeBexClient.LOCAL_PLAYER, message, false);
        }
    }

    @Inject(method = "tick", at = @At("TAIL"))
    public void afterPlayerTick(CallbackInfo ci) {
        // This check runs at TAIL, after the tick's own work, so the stored position is where the
        // player ends the tick; ticks in other dimensions leave the last overworld value
        // untouched.
        if (this.method_5770().method_27983() == class_3218.field_25179) {
            PelbeBexClient.getOnlineMatch().ifPresent(match -> match.getLocalData().setLastOverworldPos(new class_2338(this.method_24515())));
        }
    }

}
