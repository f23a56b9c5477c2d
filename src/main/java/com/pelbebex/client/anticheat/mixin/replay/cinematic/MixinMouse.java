/*
 * While the cinematic mode is on, mouse movement steers the orbit. At the point where updateMouse
 * calls changeLookDirection, the captured cursor deltas are scaled by 0.15 and added to the
 * cinematic pitch and yaw. Nothing is cancelled, so the player's own look call still runs
 * afterwards.
 */
package com.pelbebex.client.anticheat.mixin.replay.cinematic;

import com.pelbebex.client.anticheat.replay.tracking.cinematic.CinematicCamera;

import net.minecraft.class_310;
import net.minecraft.class_312;
import net.minecraft.class_3532;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

@Mixin(class_312.class)
public class MixinMouse {
    /**
     * CAPTURE_FAILHARD makes the mixin fail at load if updateMouse's locals no longer match this
     * parameter list in type and order.
     */
    @Inject(method = "updateMouse", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/network/ClientPlayerEntity;changeLookDirection(DD)V"), locals = LocalCapture.CAPTURE_FAILHARD)
    public void onUpdateMouse(CallbackInfo ci, double mouseX, double mouseY, double cursorDeltaX, double cursorDeltaY, double scaledX, double scaledY, int invertYMouse) {
        CinematicCamera camera = (CinematicCamera) class_310.method_1551().field_1773.method_19418();
        if (camera.isCinematicActivated()) {
            // For example, a cursorDeltaY of 20 adds 3 to the pitch.
            double pitchDelta = cursorDeltaY * 0.15;
            double yawDelta = cursorDeltaX * 0.15;
            camera.setCinematicPitchRotation((float) (camera.getCinematicPitchRotation() + pitchDelta));
            camera.setCinematicYawRotation((float) (camera.getCinematicYawRotation() + yawDelta));
            // Only pitch goes through class_3532.method_15363 with -90 and 90, after the addition;
            // yaw gets no such step and keeps accumulating.
            camera.setCinematicPitchRotation(class_3532.method_15363(camera.getCinematicPitchRotation(), -90f, 90f));
        }
    }
}
