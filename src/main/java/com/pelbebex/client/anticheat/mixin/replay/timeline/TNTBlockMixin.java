/*
 * Logs a block update at the primed position when primeTnt runs on a server world during a tracked
 * match.
 */
package com.pelbebex.client.anticheat.mixin.replay.timeline;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.Replay;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.block.BlockUpdateTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;
import com.pelbebex.client.info.match.online.OnlineMatch;

import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2530;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2530.class)
public class TNTBlockMixin {
    /**
     * Static injection at HEAD, so it fires before primeTnt does any of its own work. The igniter
     * argument is never read.
     */
    @Inject(method = "primeTnt(Lnet/minecraft/world/World;Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/entity/LivingEntity;)V", at = @At("HEAD"))
    private static void onPrimeTNT(class_1937 world, class_2338 pos, class_1309 igniter, CallbackInfo ci) {
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getReplay().isTracking()).orElse(false)) {
            // When method_8608() returns true, recording is skipped, so only the world where it
            // returns false contributes an entry.
            if (!world.method_8608()) {
                // The entry stores the default state of class_2246.field_10124 with data value 1,
                // rather than the block at pos before priming.
                PelbeBexClient.getOnlineMatch()
                        .map(OnlineMatch::getReplay)
                        .map(Replay::getPersonalPlayerTracker)
                        .ifPresent(personalPlayerTracker -> personalPlayerTracker.addTimeLine(BlockUpdateTimeLine.BlockUpdateTimeLineFactory.INSTANCE.getBuilder()
                                .setWorld(WorldTypes.fromDimension(world.method_8597()))
                                .setPosition(pos)
                                .setBlock(class_2246.field_10124.method_9564())
                                .setDataValue(((byte) 1))
                                .build()));
            }
        }
    }
}
