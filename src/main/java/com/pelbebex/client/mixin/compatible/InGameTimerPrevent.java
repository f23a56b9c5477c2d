/*
 * Stops the SpeedRunIGT timer from writing its record file and timer logs, and from saving, while
 * an online match reports that it is playing. Each hook cancels at the method head with the same
 * test. With no match, or a match that is not playing, the timer's own code runs unchanged.
 */
package com.pelbebex.client.mixin.compatible;

import com.pelbebex.client.PelbeBexClient;
import com.redlimerl.speedrunigt.timer.InGameTimer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(InGameTimer.class)
public class InGameTimerPrevent {
    @Inject(method = "writeRecordFile", at = @At("HEAD"), remap = false, cancellable = true)
    public void writeRecord(boolean worldOnly, CallbackInfo ci) {
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getStatus().isPlaying()).orElse(false)) ci.cancel();
    }

    @Inject(method = "writeTimerLogs", at = @At("HEAD"), remap = false, cancellable = true)
    private static void writeLog(InGameTimer timer, CallbackInfo ci) {
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getStatus().isPlaying()).orElse(false)) ci.cancel();
    }

    /**
     * The descriptor picks the save overload that takes one boolean and returns void.
     */
    @Inject(method = "save(Z)V", at = @At("HEAD"), remap = false, cancellable = true)
    private static void cancelSave(boolean withLeave, CallbackInfo ci) {
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getStatus().isPlaying()).orElse(false)) ci.cancel();
    }
}
