/*
 * Makes the timer's getRealTimeAttack report replay time while a replay processor is active and no
 * online match is playing. Otherwise the original method runs.
 */
package com.pelbebex.client.anticheat.mixin.replay;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.redlimerl.speedrunigt.timer.InGameTimer;

import java.util.Optional;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(InGameTimer.class)
public class MixinInGameTimer {

    @Inject(method = "getRealTimeAttack", at = @At("HEAD"), cancellable = true, remap = false)
    public void onGetRealTimeAttack(CallbackInfoReturnable<Long> cir) {
        Optional<ReplayProcessor> replayProcessor = PelbeBexClient.getReplayProcessor();
        // Ticks are turned into milliseconds at 50 per tick, so 1200 ticks report 60000. A missing
        // match counts as not playing, so an active replay alone is enough to override the value.
        if (replayProcessor.isPresent() && PelbeBexClient.getReplayProcessor().map(ReplayProcessor::isActive).orElse(false)
                && !PelbeBexClient.getOnlineMatch().map(match -> match.getStatus().isPlaying()).orElse(false))
            cir.setReturnValue(replayProcessor.get().getCurrentTicks() * 50L);
    }
}
