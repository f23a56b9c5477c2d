/*
 * While the cinematic mode is on, shouldDismount returns false from its head; otherwise the method
 * runs as usual.
 */
package com.pelbebex.client.anticheat.mixin.replay.cinematic;

import com.pelbebex.client.anticheat.replay.tracking.cinematic.CinematicCamera;

import net.minecraft.class_1657;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public class MixinPlayerEntity {
    @Inject(method = "shouldDismount", at = @At("HEAD"), cancellable = true)
    public void onShouldDismount(CallbackInfoReturnable<Boolean> cir) {
        // The camera comes from the client instance and not from this entity, so the override
        // applies to every class_1657 at once.
        CinematicCamera camera = (CinematicCamera) class_310.method_1551().field_1773.method_19418();
        if (camera.isCinematicActivated()) {
            cir.setReturnValue(false);
        }
    }
}
