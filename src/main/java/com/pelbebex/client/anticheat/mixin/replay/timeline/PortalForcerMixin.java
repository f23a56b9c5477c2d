/*
 * Records portal construction into the replay's personal player tracker while the online match's
 * replay is tracking. Three wrappers sit around setBlockState calls inside createPortal. Each one
 * logs a block update with data value 1 for its position and then performs the original call, so
 * blocks are placed the same way whether or not tracking is on. Frame and platform placements are
 * logged once per call, but the portal fill is logged once per createPortal run. A per-instance
 * flag, cleared by the HEAD injection, keeps track of that.
 */
package com.pelbebex.client.anticheat.mixin.replay.timeline;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.Replay;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.block.BlockUpdateTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;
import com.pelbebex.client.info.match.online.OnlineMatch;

import net.minecraft.class_1297;
import net.minecraft.class_1946;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1946.class)
public class PortalForcerMixin {
    /**
     * Set once the portal-fill record has been written during the current createPortal run. It
     * stays false when tracking is off, because it is only set inside the tracking branch.
     */
    @Unique
    private boolean hasFired = false;

    /**
     * Runs before any wrapped placement in the same call, so each createPortal invocation starts
     * with hasFired false. Without this reset, only the first portal this instance ever built
     * would be logged.
     */
    @Inject(method = "createPortal", at = @At("HEAD"))
    public void onStartCreatePortal(class_1297 entity, CallbackInfoReturnable<Boolean> cir) {
        this.hasFired = false;
    }

    /**
     * With no ordinal, this wraps every two-argument setBlockState call in createPortal, so each
     * of those placements produces its own record.
     */
    @WrapOperation(method = "createPortal", at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/server/world/ServerWorld;setBlockState(Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/block/BlockState;)Z"
    ))
    public boolean onPlaceObsidian(class_3218 world, class_2338 blockPos, class_2680 blockState, Operation<Boolean> operation) {
        // Checks tracking first, then looks up the match again to reach the tracker. If the match,
        // replay or tracker is absent, the record is skipped without error.
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getReplay().isTracking()).orElse(false)) {
            PelbeBexClient.getOnlineMatch()
                    .map(OnlineMatch::getReplay)
                    .map(Replay::getPersonalPlayerTracker)
                    .ifPresent(personalPlayerTracker ->
                            personalPlayerTracker.addTimeLine(BlockUpdateTimeLine.BlockUpdateTimeLineFactory.INSTANCE.getBuilder()
                                    .setWorld(WorldTypes.fromDimension(world.method_8597()))
                                    .setPosition(blockPos)
                                    .setBlock(blockState)
                                    .setDataValue((byte) 1)
                                    .build()));
        }
        // Called outside the tracking branch, so the block is placed even when nothing is
        // recorded, and the original boolean result is returned.
        return operation.call(world, blockPos, blockState);
    }

    /**
     * Ordinal 0 selects only the first three-argument setBlockState call site in createPortal, and
     * ordinal 1 below selects the second. Each site is still wrapped on every execution, including
     * executions inside loops.
     */
    @WrapOperation(method = "createPortal", at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/server/world/ServerWorld;setBlockState(Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/block/BlockState;I)Z",
            ordinal = 0
    ))
    public boolean onPlacePlatform(class_3218 world, class_2338 blockPos, class_2680 blockState, int flags, Operation<Boolean> operation) {
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getReplay().isTracking()).orElse(false)) {
            PelbeBexClient.getOnlineMatch()
                    .map(OnlineMatch::getReplay)
                    .map(Replay::getPersonalPlayerTracker)
                    .ifPresent(personalPlayerTracker ->
                            personalPlayerTracker.addTimeLine(BlockUpdateTimeLine.BlockUpdateTimeLineFactory.INSTANCE.getBuilder()
                                    .setWorld(WorldTypes.fromDimension(world.method_8597()))
                                    .setPosition(blockPos)
                                    .setBlock(blockState)
                                    .setDataValue((byte) 1)
                                    .build()));
        }
        // Forwards the original flags unchanged, so block-update behaviour matches the unwrapped
        // call.
        return operation.call(world, blockPos, blockState, flags);
    }

    @WrapOperation(method = "createPortal", at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/server/world/ServerWorld;setBlockState(Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/block/BlockState;I)Z",
            ordinal = 1
    ))
    public boolean onPlacePortal(class_3218 world, class_2338 blockPos, class_2680 blockState, int flags, Operation<Boolean> operation) {
        // When this call site runs several times in one createPortal, only the first execution is
        // logged. For example, with tracking on and four executions, the first sets hasFired and
        // records, and the other three only place their block.
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getReplay().isTracking()).orElse(false) && !hasFired) {
            hasFired = true;
            // Records the default state of class_2246.field_10036 instead of the blockState
            // argument, so the logged block can differ from the one actually placed.
            PelbeBexClient.getOnlineMatch()
                    .map(OnlineMatch::getReplay)
                    .map(Replay::getPersonalPlayerTracker)
                    .ifPresent(personalPlayerTracker ->
                            personalPlayerTracker.addTimeLine(BlockUpdateTimeLine.BlockUpdateTimeLineFactory.INSTANCE.getBuilder()
                                    .setWorld(WorldTypes.fromDimension(world.method_8597()))
                                    .setPosition(blockPos)
                                    .setBlock(class_2246.field_10036.method_9564())
                                    .setDataValue((byte) 1)
                                    .build()));
        }
        // The block is placed on every execution, whether or not that execution was recorded.
        return operation.call(world, blockPos, blockState, flags);
    }
}
