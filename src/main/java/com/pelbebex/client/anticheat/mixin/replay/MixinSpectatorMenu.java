/*
 * After class_531 finishes constructing, swaps field_3258 for a RootReplayCommandGroup while the
 * replay processor is active.
 */
package com.pelbebex.client.anticheat.mixin.replay;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.gui.widget.replay.RootReplayCommandGroup;

import net.minecraft.class_531;
import net.minecraft.class_535;
import net.minecraft.class_536;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_531.class)
public class MixinSpectatorMenu {

    @Shadow private class_535 field_3258;

    @Inject(method = "<init>", at = @At("TAIL"))
    public void redirectInitCommandGroup(class_536 closeCallback, CallbackInfo ci) {
        // The flag passed in is whether the online match is playing, and it is false when there is
        // no match. Without an active replay, the value set by the constructor is kept.
        if (PelbeBexClient.getReplayProcessor().map(ReplayProcessor::isActive).orElse(false))
            this.field_3258 = new RootReplayCommandGroup(PelbeBexClient.getOnlineMatch().map(match -> match.getStatus().isPlaying()).orElse(false));

    }
}
