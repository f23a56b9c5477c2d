/*
 * Adapts class_433 for online matches. It adds a reset-world button, turns the return-to-menu
 * button into forfeit or end-match, and turns the share-to-LAN button into a vote button.
 * initWidgets creates resetButton and zeroes tickCount, and tick increments it. render HEAD
 * rewrites positions, labels and active flags every frame and caches quitButton and openLanButton
 * by identity. render TAIL draws a dark overlay with a countdown on the vote button until
 * tickCount reaches 20. The handlers method_19836 and method_19838 are intercepted, so leaving and
 * LAN sharing lead to confirmation screens or a socket vote.
 */
package com.pelbebex.client.mixin.gui;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.MessageToast;
import com.pelbebex.client.gui.screen.match.EndMatchConfirmScreen;
import com.pelbebex.client.gui.screen.match.LeaveConfirmScreen;
import com.pelbebex.client.gui.screen.match.ResetConfirmScreen;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.socket.SocketInstance;

import net.minecraft.class_1074;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5253;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_433.class)
public class MixinGameMenuScreen extends class_437 {

    protected MixinGameMenuScreen(class_2561 title) {
        super(title);
    }

    /**
     * Set only when initWidgets ran during a playing match; render HEAD compares buttons against
     * it by identity.
     */
    @Unique private class_4185 resetButton;
    /**
     * Ticks since the last initWidgets during a match; the vote button is held inactive while it
     * is below 20.
     */
    @Unique private int tickCount = 0;
    /**
     * Whether the vote button would be active without the startup delay; render TAIL draws the
     * countdown only when this is true.
     */
    @Unique private boolean isActivateVoteButton = false;

    @Inject(method = "initWidgets", at = @At("TAIL"))
    public void onInit(CallbackInfo ci) {
        if (this.field_22787 != null && PelbeBexClient.getOnlineMatch().map(match -> match.getStatus().isPlaying()).orElse(false)) {
            this.resetButton = this.method_25411(new class_4185(
                    this.field_22789 / 2 - 100, this.field_22790 - 40, 200, 20, new class_2588("projectelo.button.reset_world"), buttonWidget -> {
                if (PelbeBexClient.getOnlineMatch().map(match -> !match.shouldBlockBehaviors()).orElse(false)) {
                    this.field_22787.method_1507(new ResetConfirmScreen(this));
                }
            }
            ));
            // Resetting here restarts the vote delay each time the widgets are built.
            tickCount = 0;
        }
    }

    @Inject(method = "method_19836", remap = false, at = @At("HEAD"), cancellable = true)
    public void leaveConfirm(CallbackInfo ci) {
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getStatus().isPlaying()).orElse(false) && this.field_22787 != null) {
            // A player who has not forfeited and is not spectating gets a forfeit confirmation.
            // Otherwise a host gets an end-match confirmation. Anyone else resets local play and
            // emits p$leave without cancelling, so the original handler still runs.
            if (!PelbeBexClient.getOnlineMatch().get().getLocalData().hasForfeit() && !PelbeBexClient.LOCAL_PLAYER.isSpectator()) {
                this.field_22787.method_1507(new LeaveConfirmScreen(this));
                ci.cancel();
            } else if (PelbeBexClient.getOnlineMatch().map(OnlineMatch::isHost).orElse(false)) {
                this.field_22787.method_1507(new EndMatchConfirmScreen(this));
                ci.cancel();
            } else {
                PelbeBexClient.resetOnlinePlay();
                SocketInstance.getInstance().emit("p$leave");
            }
        }
    }

    @Inject(method = "method_19838", remap = false, at = @At("HEAD"), cancellable = true)
    public void blockOpenLan(class_4185 button, CallbackInfo ci) {
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getStatus().isPlaying()).orElse(false)) {
            OnlineMatch onlineMatch = PelbeBexClient.getOnlineMatch().get();
            int voteType = onlineMatch.getVoteType();
            // With voteType -1 nothing is sent; 0 sends a seed-change vote and any other value
            // sends a draw vote.
            if (this.field_22787 != null && voteType != -1) {
                if (voteType == 0) {
                    // The toast appears only on the first click; every click still emits the vote
                    // and adds to the local vote count.
                    if (!onlineMatch.isClickedVote()) {
                        this.field_22787.method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.start_seed_change_vote")));
                    }
                    onlineMatch.setClickedVote(true);
                    SocketInstance.getInstance().emit("p$vote", 0);
                } else {
                    if (!onlineMatch.isClickedVote()) {
                        this.field_22787.method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.start_draw_vote")));
                    }
                    onlineMatch.setClickedVote(true);
                    SocketInstance.getInstance().emit("p$vote", 1);
                }
                onlineMatch.getLocalData().addVoteCount();
            }

            // The button is disabled and the LAN handler cancelled for every playing match,
            // whether or not a vote was sent.
            button.field_22763 = false;
            ci.cancel();
        }
    }

    /**
     * Cached on the first text match, because the labels are replaced afterwards and no longer
     * equal the original translated keys.
     */
    @Unique private class_339 openLanButton = null;
    @Unique private class_339 quitButton = null;

    @Inject(method = "render", at = @At("HEAD"))
    public void onRenderHead(CallbackInfo ci) {
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getStatus().isPlaying()).orElse(false)) {
            OnlineMatch onlineMatch = PelbeBexClient.getOnlineMatch().get();
            for (class_339 button : this.field_22791) {
                // Repositioned and widened to 204 on every frame.
                if (this.quitButton == button || button.method_25369().getString().equals(new class_2588("menu.returnToMenu").getString())) {
                    button.field_22760 = this.field_22789 / 2 - 102;
                    button.field_22761 = this.field_22790 / 4 + 104;
                    button.method_25358(204);
                    // Order matters: blocked behaviors disable the button first. Otherwise a
                    // player who has not forfeited and is not spectating may forfeit, a host may
                    // end the match, and a spectator is disabled. A non-host who forfeited and is
                    // not spectating keeps the previous label and state.
                    if (onlineMatch.shouldBlockBehaviors()) {
                        button.field_22763 = false;
                    } else if (!onlineMatch.getLocalData().hasForfeit() && !PelbeBexClient.LOCAL_PLAYER.isSpectator()) {
                        button.method_25355(new class_2588("projectelo.button.forfeit_match"));
                        button.field_22763 = true;
                    } else if (onlineMatch.isHost()) {
                        button.method_25355(new class_2588("projectelo.button.end_match"));
                        button.field_22763 = true;
                    } else if (PelbeBexClient.LOCAL_PLAYER.isSpectator()) {
                        button.field_22763 = false;
                    }
                    this.quitButton = button;
                }
                if (button.method_25369().getString().equals(new class_2588("menu.quitWorld").getString())) {
                    // field_22764 is set false for the button labelled menu.quitWorld.
                    button.field_22764 = false;
                }

                int voteType = onlineMatch.getVoteType();
                if (this.openLanButton == button || button.method_25369().getString().equals(new class_2588("menu.shareToLan").getString())) {
                    if (voteType != -1) {
                        button.method_25355(new class_2588("projectelo.button." + (voteType == 0 ? "seed_change_vote" : "draw_vote")));
                        button.field_22763 = !onlineMatch.isClickedVote();
                    } else {
                        button.field_22763 = false;
                    }
                    // Recorded before the delay is applied, so render TAIL can tell that only
                    // tickCount is holding the button back.
                    isActivateVoteButton = button.field_22763;

                    // At tickCount 7 the button is forced inactive even when a vote is open and
                    // not yet clicked.
                    if (tickCount < 20) {
                        button.field_22763 = false;
                    }
                    this.openLanButton = button;
                }

                if (this.resetButton == button) {
                    // The reset button tracks the match each frame and turns off once the local
                    // player has forfeited or behaviors are blocked.
                    this.resetButton.field_22763 = !onlineMatch.shouldBlockBehaviors() && !onlineMatch.getLocalData().hasForfeit();
                }
            }
        }
    }

    @Inject(method = "render", at = @At("TAIL"))
    public void onRenderTail(class_4587 matrices, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Drawn only while the delay alone keeps the button inactive; once tickCount reaches 20
        // the button becomes active and the overlay stops.
        if (this.openLanButton != null && isActivateVoteButton && !this.openLanButton.field_22763) {
            method_25294(matrices, this.openLanButton.field_22760, this.openLanButton.field_22761, this.openLanButton.field_22760 + this.openLanButton.method_25368(), this.openLanButton.field_22761 + this.openLanButton.method_25364(), class_5253.class_5254.method_27764(150, 0, 0, 0));

            // tickCount 0 gives 10, shown as "1.0..."; tickCount 7 gives 10 - 3 = 7, shown as
            // "0.7..."; the last drawn value, at tickCount 19, is 1, shown as "0.1...".
            int countdown = 10 - (tickCount / 2);
            method_27534(matrices, this.field_22793,
                    class_2561.method_30163(String.format("%s.%s...", countdown / 10, countdown % 10)),
                    this.openLanButton.field_22760 + this.openLanButton.method_25368() / 2, this.openLanButton.field_22761 + ((this.openLanButton.method_25364() - 8) / 2), 16777215);
        }
    }

    @Inject(method = "tick", at = @At("HEAD"))
    public void onTick(CallbackInfo ci) {
        // Incremented at the head of every tick with no upper bound; it is only compared with 20
        // and used for the countdown.
        tickCount++;
    }
}
