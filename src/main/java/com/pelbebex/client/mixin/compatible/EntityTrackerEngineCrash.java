/*
 * Skips adding and removing listeners in Lithium's entity tracker engine while a replay processor
 * is active. Both hooks cancel at the head of the method, so the original body does not run then.
 * @Pseudo with require = 0 lets the game start when the target class or methods are absent.
 */
package com.pelbebex.client.mixin.compatible;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;

import me.jellysquid.mods.lithium.common.entity.tracker.EntityTrackerEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(EntityTrackerEngine.class)
public class EntityTrackerEngineCrash {
    @Inject(method = "addListener", remap = false, at = @At("HEAD"), cancellable = true, require = 0)
    private void cancelListenerAdd(CallbackInfo ci) {
        // A missing processor, or one that is not active, maps to false, and the call goes ahead
        // normally.
        if (PelbeBexClient.getReplayProcessor().map(ReplayProcessor::isActive).orElse(false)) ci.cancel();
    }

    @Inject(method = "removeListener", remap = false, at = @At("HEAD"), cancellable = true, require = 0)
    private void cancelListenerRemove(CallbackInfo ci) {
        if (PelbeBexClient.getReplayProcessor().map(ReplayProcessor::isActive).orElse(false)) ci.cancel();
    }
}
