/*
 * Cancels spawnEntity on class_3233 at its head while the replay processor is active, so no entity
 * is added through this region during replay.
 */
package com.pelbebex.client.anticheat.mixin.replay;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;

import net.minecraft.class_1297;
import net.minecraft.class_3233;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3233.class)
public class ChunkRegionMixin {

    @Inject(method = "spawnEntity", at = @At("HEAD"), cancellable = true)
    public void spawnEntity(class_1297 entity, CallbackInfoReturnable<Boolean> cir) {
        // An absent processor maps to false through orElse, so the call then runs normally.
        if (PelbeBexClient.getReplayProcessor().map(ReplayProcessor::isActive).orElse(false))
            cir.cancel();
    }
}
