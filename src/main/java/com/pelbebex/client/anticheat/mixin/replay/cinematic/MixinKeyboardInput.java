/*
 * Each keyboard input tick, while the cinematic mode is on, field_3904 adds 0.4 to the orbit
 * distance and field_3903 subtracts 0.4, and the result goes through class_3532.method_15363 with
 * 0.5 and 24.
 */
package com.pelbebex.client.anticheat.mixin.replay.cinematic;

import com.pelbebex.client.anticheat.replay.tracking.cinematic.CinematicCamera;

import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_743;
import net.minecraft.class_744;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_743.class)
public class MixinKeyboardInput extends class_744 {
    @Inject(method = "tick", at = @At("TAIL"))
    public void onTick(boolean slowDown, CallbackInfo ci) {
        CinematicCamera camera = (CinematicCamera) class_310.method_1551().field_1773.method_19418();
        if (camera.isCinematicActivated()) {
            // field_3904 wins when both are set; for example, 5 becomes 5.4. The setter runs every
            // tick even with no key held, so the previous distance tracks the last tick.
            camera.setCinematicDistance(class_3532.method_15363(camera.getCinematicDistance() + 0.4f * (field_3904 ? 1 : field_3903 ? -1 : 0), 0.5f, 24f));
        }
    }
}
