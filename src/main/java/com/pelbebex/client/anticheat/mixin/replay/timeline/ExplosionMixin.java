/*
 * Records which blocks an explosion breaks, for the replay of a tracking match. It hooks the start
 * of affectWorld, before the world is changed, and writes a block-remove event for each affected
 * position that still holds a non-air block. Client-side worlds and explosions whose field_9184 is
 * field_18685 are skipped.
 */
package com.pelbebex.client.anticheat.mixin.replay.timeline;

import com.google.common.collect.Sets;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.Replay;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.block.BlockRemoveTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;
import com.pelbebex.client.info.match.online.OnlineMatch;

import java.util.List;

import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1927.class)
public class ExplosionMixin {

    @Shadow @Final private class_1937 field_9187;

    @Shadow @Final private List<class_2338> field_9188;

    @Shadow @Final private class_1927.class_4179 field_9184;

    @Inject(method = "affectWorld", at = @At(value = "HEAD"))
    public void onEndExplosion(boolean particles, CallbackInfo ci) {
        if (!PelbeBexClient.getOnlineMatch().map(match -> match.getReplay().isTracking()).orElse(false) || field_9187.field_9236 || this.field_9184 == class_1927.class_4179.field_18685)
            return;

        PelbeBexClient.getOnlineMatch().map(OnlineMatch::getReplay).map(Replay::getPersonalPlayerTracker).ifPresent(personalPlayerTracker -> {

            // Copying into a HashSet drops duplicate positions, so each block is recorded once;
            // the order of events then follows the set, not the original list.
            for (class_2338 affectedBlock : Sets.newHashSet(field_9188)) {
                class_2680 blockState = field_9187.method_8320(affectedBlock);
                // Positions that are already air have nothing to remove and are skipped.
                if (!blockState.method_26215()) {
                    personalPlayerTracker.addTimeLine(BlockRemoveTimeLine.BlockRemoveTimeLineFactory.INSTANCE.getBuilder()
                            .setWorld(WorldTypes.fromDimension(field_9187.method_8597()))
                            .setPosition(affectedBlock)
                            .build()
                    );
                }
            }
        });
    }
}
