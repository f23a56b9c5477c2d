/*
 * Extends the init of class_408 with match controls and carries half-typed chat text between
 * screens through MatchChatWidget's static fields. During a playing online match it adds one mute
 * toggle per other player, or a single chat-disable toggle for a PRIVATE match, stacked at the
 * top-left. onUpdateChat records every edit into CHAT_CONTEXT and clears CHAT_CONTEXT_WIDGET. init
 * copies CHAT_CONTEXT into field_2382 only when field_18973 is empty and that flag is still set,
 * then clears it. onKeyPressed clears it after keyPressed calls MinecraftClient.openScreen.
 */
package com.pelbebex.client.mixin.gui;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.widget.MatchChatWidget;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.interaction.PlayerMuteManager;

import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_342;
import net.minecraft.class_408;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_408.class)
public class MixinChatScreen extends class_437 {

    protected MixinChatScreen(class_2561 title) {
        super(title);
    }

    @Shadow protected class_342 field_2382;
    @Shadow private String field_18973;

    @Inject(method = "init", at = @At("TAIL"))
    public void onInit(CallbackInfo ci) {
        PelbeBexClient.getOnlineMatch().ifPresent(match -> {
            if (!match.getStatus().isPlaying()) {
                return;
            }

            if (match.getType() != MatchType.PRIVATE) {
                // index counts only the buttons added, since the local player is skipped, so each
                // button sits 24 pixels below the previous one; the third other player's button
                // lands at y = 10 + 2 * 24 = 58.
                int index = 0;
                for (OnlinePlayer player : match.getPlayers()) {
                    if (player.isMe()) {
                        continue;
                    }
                    // The supplier rebuilds the label from the current mute state on every call;
                    // it is used for the width, the initial text and the relabel after each click.
                    Supplier<class_2561> muteToggleSupplier = () -> new class_2588("projectelo.option.mute_player", player.getNickname()).method_27693(": ")
                            .method_10852(PlayerMuteManager.isMutedPlayer(player.getUUID()) ? class_5244.field_24332 : class_5244.field_24333);

                    this.method_25411(new class_4185(
                            10, 10 + (index++ * 24), this.field_22793.method_27525(muteToggleSupplier.get()) + 24, 20, muteToggleSupplier.get(), buttonWidget -> {
                        // The state is read at click time rather than captured, so repeated clicks
                        // alternate between adding and removing the same UUID.
                        boolean isMuted = PlayerMuteManager.isMutedPlayer(player.getUUID());
                        if (isMuted) {
                            PlayerMuteManager.removePlayer(player.getUUID());
                        } else {
                            PlayerMuteManager.addPlayer(player.getUUID());
                        }
                        buttonWidget.method_25355(muteToggleSupplier.get());
                    }
                    ));
                }
            } else {
                Supplier<class_2561> muteToggleSupplier = () -> new class_2588("projectelo.option.mute_match").method_27693(": ")
                        .method_10852(match.isChatDisabled() ? class_5244.field_24332 : class_5244.field_24333);

                this.method_25411(new class_4185(
                        10, 10, this.field_22793.method_27525(muteToggleSupplier.get()) + 24, 20, muteToggleSupplier.get(), buttonWidget -> {
                    // Flips the match-wide flag; the supplier then reads the new value to relabel
                    // the button.
                    match.setChatDisabled(!match.isChatDisabled());
                    buttonWidget.method_25355(muteToggleSupplier.get());
                }
                ));
            }
        });

        // Saved text is restored only when field_18973 is empty and the flag shows the text was
        // not edited here since; any edit in this screen clears the flag through onUpdateChat.
        if (field_18973.isEmpty() && MatchChatWidget.CHAT_CONTEXT_WIDGET) {
            this.field_2382.method_1852(MatchChatWidget.CHAT_CONTEXT);
        }
        // Cleared unconditionally, so a saved context is applied to at most one opening of the
        // screen.
        MatchChatWidget.CHAT_CONTEXT = "";
    }

    @Inject(method = "onChatFieldUpdate", at = @At("TAIL"))
    public void onUpdateChat(String chatText, CallbackInfo ci) {
        // Every change to the field overwrites the shared text and marks it as typed here rather
        // than supplied by the widget.
        MatchChatWidget.CHAT_CONTEXT = chatText;
        MatchChatWidget.CHAT_CONTEXT_WIDGET = false;
    }

    @Inject(method = "keyPressed", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/MinecraftClient;openScreen(Lnet/minecraft/client/gui/screen/Screen;)V", shift = At.Shift.AFTER))
    public void onKeyPressed(int keyCode, int scanCode, int modifiers, CallbackInfoReturnable<Boolean> cir) {
        MatchChatWidget.CHAT_CONTEXT = "";
    }
}
