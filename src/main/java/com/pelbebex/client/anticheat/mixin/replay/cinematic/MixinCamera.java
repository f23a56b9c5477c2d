/*
 * Adds a cinematic orbit camera to class_4184 for replay viewing. The keyboard and mouse mixins
 * write distance, yaw and pitch through the CinematicCamera setters, and update reads them to
 * place the camera around the replay's tracked player instead of the usual view. The mode counts
 * as on only while its own flag is set and the replay processor reports active. While it is on,
 * fluid queries also return a fixed state. Distance keeps its previous value so update can pass
 * both values with tickDelta.
 */
package com.pelbebex.client.anticheat.mixin.replay.cinematic;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayEntityTracker;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.anticheat.replay.tracking.cinematic.CinematicCamera;

import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_4184.class)
public abstract class MixinCamera implements CinematicCamera {

    @Shadow private class_1297 field_18711;
    @Shadow private boolean field_18719;
    @Shadow private float field_18722;
    @Shadow private float field_18721;

    @Shadow protected abstract void method_19327(double x, double y, double z);

    @Shadow protected abstract void method_19325(float yaw, float pitch);

    @Shadow protected abstract void method_19324(double x, double y, double z);

    @Shadow public abstract float method_19329();

    @Shadow public abstract class_243 method_19326();

    /**
     * The previous and current distances both start at 5; setCinematicDistance shifts current into
     * previous on every call, and update passes both to class_3532.method_16439 together with
     * tickDelta.
     */
    private float prevCinematicDistance = 5;
    private float cinematicDistance = 5;
    private float cinematicPitch = 30;
    private float cinematicYaw = 30;
    private boolean cinematicActivate = false;

    @Override
    public void setCinematicDistance(float cinematicDistance) {
        // The old value must be saved before it is overwritten; otherwise previous and current
        // would always be equal and the per-frame offset would get a single value.
        this.prevCinematicDistance = this.cinematicDistance;
        this.cinematicDistance = cinematicDistance;
    }

    @Override
    public float getCinematicDistance() {
        return cinematicDistance;
    }

    @Override
    public void setCinematicPitchRotation(float pitch) {
        this.cinematicPitch = pitch;
    }

    @Override
    public float getCinematicPitchRotation() {
        return cinematicPitch;
    }

    @Override
    public void setCinematicYawRotation(float yaw) {
        this.cinematicYaw = yaw;
    }

    @Override
    public float getCinematicYawRotation() {
        return cinematicYaw;
    }

    @Override
    public void setCinematicActive(boolean activate) {
        this.cinematicActivate = activate;
    }

    @Override
    public boolean isCinematicActivated() {
        // Both conditions are needed: the flag is never cleared when a replay stops, so an absent
        // or inactive processor turns the mode off while the flag stays set.
        return cinematicActivate
                && PelbeBexClient.getReplayProcessor().map(ReplayProcessor::isActive).orElse(false);
    }

    /**
     * Runs just before the first setRotation call in update; when the cinematic path reaches its
     * end it cancels, so the rest of update is skipped for that frame.
     */
    @Inject(method = "update", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/render/Camera;setRotation(FF)V", shift = At.Shift.BEFORE, ordinal = 0), cancellable = true)
    public void onRenderCamera(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta, CallbackInfo ci) {
        class_746 player = class_310.method_1551().field_1724;
        if(isCinematicActivated() && player != null) {
            // Set before the tracker checks; every fallback branch below resets it to the passed
            // thirdPerson.
            this.field_18719 = true;
            if (PelbeBexClient.getReplayProcessor().isPresent()) {
                ReplayProcessor processor = PelbeBexClient.getReplayProcessor().get();
                Optional<ReplayEntityTracker<?>> replayEntity = processor.getActiveTracker()
                        .map(tracker -> tracker.getEntityManager().getPlayerTracker());

                // If there is no active tracker or player tracker, or it is not visible, the
                // camera takes the passed entity and perspective and returns without cancelling,
                // so update continues as usual.
                if (!replayEntity.map(ReplayEntityTracker::isVisible).orElse(false)) {
                    this.field_18719 = thirdPerson;
                    this.field_18711 = focusedEntity;
                    return;
                } else if (area instanceof class_638) {
                    this.field_18711 = replayEntity.get().getTarget();
                }
            }

            // getTarget may have produced null, or no target was ever assigned; the usual values
            // are then restored and update continues uncancelled.
            if (this.field_18711 == null) {
                this.field_18719 = thirdPerson;
                this.field_18711 = focusedEntity;
                return;
            }

            this.method_19325(getCinematicYawRotation(), getCinematicPitchRotation());
            // Each axis passes tickDelta with a pair of the target's values to
            // class_3532.method_16436; the vertical term also adds method_16439 of field_18722 and
            // field_18721.
            this.method_19327(class_3532.method_16436(tickDelta, this.field_18711.field_6014, this.field_18711.method_23317()), class_3532.method_16436(tickDelta, this.field_18711.field_6036, this.field_18711.method_23318()) + class_3532.method_16439(tickDelta, this.field_18722, this.field_18721), class_3532.method_16436(tickDelta, this.field_18711.field_5969, this.field_18711.method_23321()));
            // Hands the camera position just set, read back through method_19326, to the local
            // player's method_5814, so this must stay after method_19327.
            player.method_5814(this.method_19326().field_1352, this.method_19326().field_1351, this.method_19326().field_1350);
            // Only the first axis gets an offset, built from the negated previous and current
            // distances; for example, after a change from 5 to 5.4 the values passed are -5 and
            // -5.4.
            this.method_19324(class_3532.method_16439(tickDelta, -this.prevCinematicDistance, -getCinematicDistance()), 0.0D, 0.0D);

            ci.cancel();
        } else {
            this.field_18719 = thirdPerson;
            this.field_18711 = focusedEntity;
        }
    }

    /**
     * From the method head, while the mode is on, every call returns the state from
     * class_3612.field_15906 instead of running the usual lookup.
     */
    @Inject(method = "getSubmergedFluidState", at = @At("HEAD"), cancellable = true)
    public void updateFluidState(CallbackInfoReturnable<class_3610> cir) {
        if (isCinematicActivated()) {
            cir.setReturnValue(class_3612.field_15906.method_15785());
        }
    }

}
