/*
 * Records block breaking progress into the personal player tracker of the online match's replay
 * each time class_3191's setStage is called during tracking. Each accepted stage becomes one
 * BlockProgressTimeLine holding the current world, the shadowed position field_13860 and the stage
 * as a byte.
 */
package com.pelbebex.client.anticheat.mixin.replay.timeline;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.Replay;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.block.BlockProgressTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;
import com.pelbebex.client.info.match.online.OnlineMatch;

import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3191;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3191.class)
public class BlockBreakingInfoMixin {

    @Shadow private int field_13858;
    @Shadow @Final private class_2338 field_13860;

    @Inject(method = "setStage", at = @At("HEAD"))
    public void onSetStage(int stage, CallbackInfo ci) {
        // Stages above 10 are skipped. The check runs at the head, before setStage stores
        // anything, so field_13858 still holds the prior stage.
        if (stage <= 10 && PelbeBexClient.getOnlineMatch().map(match -> match.getReplay().isTracking()).orElse(false)) {
            if (class_310.method_1551().method_1576() == null) {
                return; // Only record while an integrated server is running
            }
            // For example, setStage(3) called twice in a row records once, because the second call
            // sees field_13858 already at 3.
            if (stage == this.field_13858) {
                return; // Prevents duplicate timelines
            }

            // The match is looked up again here; if it or the personal tracker is absent,
            // ifPresent drops the event.
            PelbeBexClient.getOnlineMatch()
                    .map(OnlineMatch::getReplay).map(Replay::getPersonalPlayerTracker)
                    .ifPresent(
                            personalPlayerTracker -> personalPlayerTracker.addTimeLine(
                                    BlockProgressTimeLine.BlockProgressTimeLineFactory.INSTANCE.getBuilder()
                                            .setWorld(WorldTypes.current())
                                            .setPosition(field_13860)
                                            .setProgress((byte)stage).build()
                            )
                    );
        }
    }
}
