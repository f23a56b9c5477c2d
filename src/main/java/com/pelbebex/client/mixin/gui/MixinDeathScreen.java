/*
 * Changes class_418 during an online match: two of its handlers go through confirmation screens, a
 * reset-world button is added, and button labels and active flags are updated every frame.
 * method_19809 is replaced by opening ResetConfirmScreen when field_18974 is true and the match
 * does not block behaviors. method_19808 is suppressed whenever a match is playing and instead
 * opens LeaveConfirmScreen, whose callback calls method_7331 on field_1724. Buttons are located by
 * comparing their shown text with translated keys, and the reset and forfeit buttons stay inactive
 * until field_2451 reaches 20.
 */
package com.pelbebex.client.mixin.gui;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.match.LeaveConfirmScreen;
import com.pelbebex.client.gui.screen.match.ResetConfirmScreen;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_339;
import net.minecraft.class_418;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_418.class)
public class MixinDeathScreen extends class_437 {

    protected MixinDeathScreen(class_2561 title) {
        super(title);
    }

    @Shadow private int field_2451;
    @Shadow @Final private boolean field_18974;

    @Inject(method = "method_19809", remap = false, at = @At("HEAD"), cancellable = true)
    public void resetConfirm(CallbackInfo ci) {
        // With no online match the Optional is empty, orElse(false) applies, and the original
        // handler runs unchanged.
        if (PelbeBexClient.getOnlineMatch().map(match -> !match.shouldBlockBehaviors()).orElse(false)
                && this.field_18974 && this.field_22787 != null) {
            this.field_22787.method_1507(new ResetConfirmScreen(this));
            ci.cancel();
        }
    }

    @Inject(method = "method_19808", remap = false, at = @At("HEAD"), cancellable = true)
    public void leaveConfirm(CallbackInfo ci) {
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getStatus().isPlaying()).orElse(false)) {
            // Cancelled for every playing match, even when behaviors are blocked; in that case
            // nothing opens and the click has no effect.
            ci.cancel();
            if (!PelbeBexClient.getOnlineMatch().get().shouldBlockBehaviors() && this.field_22787 != null) {
                this.field_22787.method_1507(new LeaveConfirmScreen(this, () -> {
                    // The callback runs later from LeaveConfirmScreen, so field_1724 is checked at
                    // that time rather than when the screen was opened.
                    if (this.field_22787.field_1724 != null) {
                        this.field_22787.field_1724.method_7331();
                    }
                }));
            }
        }
    }

    /**
     * Injected right after the second addButton call in init (ordinal 1).
     */
    @Inject(method = "init", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screen/DeathScreen;addButton(Lnet/minecraft/client/gui/widget/AbstractButtonWidget;)Lnet/minecraft/client/gui/widget/AbstractButtonWidget;", ordinal = 1, shift = At.Shift.AFTER))
    public void onInit(CallbackInfo ci) {
        // No extra button is added when field_18974 is true, when field_22787 is null, or when no
        // match is playing.
        if (this.field_22787 == null || this.field_18974 || !PelbeBexClient.getOnlineMatch().map(match -> match.getStatus().isPlaying()).orElse(false)) {
            return;
        }

        this.method_25411(new class_4185(
                this.field_22789 / 2 - 100, this.field_22790 / 4 + 120, 200, 20, new class_2588("projectelo.button.reset_world"), buttonWidget -> {
            // Checked again at click time because the match may have started blocking behaviors
            // since init.
            if (PelbeBexClient.getOnlineMatch().map(match -> !match.shouldBlockBehaviors()).orElse(false)) {
                this.field_22787.method_1507(new ResetConfirmScreen(this));
            }
        }
        ));
    }

    @Inject(method = "render", at = @At("HEAD"))
    public void onRender(class_4587 matrices, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (!PelbeBexClient.getOnlineMatch().map(match -> match.getStatus().isPlaying()).orElse(false)) {
            return;
        }

        // Buttons are found by comparing their shown text with translated keys; the title screen
        // button is also found by the forfeit label it is given here. This runs every frame, so
        // active states track the match.
        for (class_339 button : this.field_22791) {
            if (button.method_25369().getString().equals(new class_2588("deathScreen.titleScreen").getString())
                    || button.method_25369().getString().equals(new class_2588("projectelo.button.forfeit_match").getString())) {
                button.method_25355(new class_2588("projectelo.button.forfeit_match"));
                // Active only once field_2451 is at least 20 and the match allows behaviors; at 19
                // it stays inactive whatever the match state.
                button.field_22763 = this.field_2451 >= 20 && PelbeBexClient.getOnlineMatch().map(match -> !match.shouldBlockBehaviors()).orElse(false);
            }
            if (button.method_25369().getString().equals(new class_2588("deathScreen.spectate").getString())) {
                // The spectate button is forced inactive on every frame of a playing match.
                button.field_22763 = false;
            }
            if (button.method_25369().getString().equals(new class_2588("projectelo.button.reset_world").getString())) {
                button.field_22763 = this.field_2451 >= 20 && PelbeBexClient.getOnlineMatch().map(match -> !match.shouldBlockBehaviors()).orElse(false);
            }
        }
    }
}
