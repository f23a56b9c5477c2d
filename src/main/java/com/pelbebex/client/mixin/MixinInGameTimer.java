/*
 * While an online match is RUNNING, InGameTimer's getRealTimeAttack returns wall-clock
 * milliseconds since the match's start time; otherwise the original method runs.
 */
package com.pelbebex.client.mixin;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.redlimerl.speedrunigt.timer.InGameTimer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = InGameTimer.class)
public class MixinInGameTimer {

    @Inject(method = "getRealTimeAttack", at = @At("HEAD"), cancellable = true, remap = false)
    public void getRealTimeAttack(CallbackInfoReturnable<Long> cir) {
        if (PelbeBexClient.getOnlineMatch().map(onlineMatch -> onlineMatch.getStatus() == MatchStatus.RUNNING).orElse(false)) {
            // Example: start time 10,000 and current time 70,500 give 60,500.
            cir.setReturnValue(System.currentTimeMillis() - PelbeBexClient.getOnlineMatch().get().getStartTime());
        }
    }
}
