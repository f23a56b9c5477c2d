/*
 * Records bucket use into the personal player tracker of the online match's replay. Emptying a
 * bucket becomes a BlockUpdateTimeLine for the fluid's block state at the target position, and
 * filling one becomes a BlockRemoveTimeLine at the picked-up position. Both hooks run only while
 * the replay is tracking and only when the world's method_8608 is false. Each hook injects after a
 * specific call inside its target method, so it fires only on the path that reaches that call.
 */
package com.pelbebex.client.anticheat.mixin.replay.timeline;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.Replay;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.block.BlockRemoveTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.block.BlockUpdateTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;
import com.pelbebex.client.info.match.online.OnlineMatch;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1755;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_2680;
import net.minecraft.class_3611;
import net.minecraft.class_3965;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

@Mixin(class_1755.class)
public class BucketItemMixin {

    /**
     * The bucket's fluid; placeFluid derives the recorded block state from it.
     */
    @Shadow @Final private class_3611 field_7905;

    /**
     * Fires after the second emptying-sound call (ordinal 1) in placeFluid, so calls that return
     * before reaching it record nothing.
     */
    @Inject(method = "placeFluid", at = @At(value = "INVOKE", target = "Lnet/minecraft/item/BucketItem;playEmptyingSound(Lnet/minecraft/entity/player/PlayerEntity;Lnet/minecraft/world/WorldAccess;Lnet/minecraft/util/math/BlockPos;)V", ordinal = 1, shift = At.Shift.AFTER), locals = LocalCapture.CAPTURE_FAILHARD)
    public void onPlaceBucket(class_1657 player, class_1937 world, class_2338 pos, class_3965 blockHitResult, CallbackInfoReturnable<Boolean> cir) {
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getReplay().isTracking()).orElse(false)) {
            if (world.method_8608()) {
                return;
            }
            // The stored state comes from field_7905 through method_15785 and then method_15759,
            // not from the world at pos.
            class_2680 state = field_7905.method_15785().method_15759();
            BlockUpdateTimeLine.UpdateEvent updateType = BlockUpdateTimeLine.getUpdateType(BlockUpdateTimeLine.EventType.PLACE, state);

            // Unlike block placement, a null update type here means nothing is recorded.
            if (updateType == null) {
                return;
            }

            PelbeBexClient.getOnlineMatch()
                    .map(OnlineMatch::getReplay).map(Replay::getPersonalPlayerTracker)
                    .ifPresent(
                            personalPlayerTracker -> personalPlayerTracker.addTimeLine(
                                    BlockUpdateTimeLine.BlockUpdateTimeLineFactory.INSTANCE.getBuilder()
                                            .setWorld(WorldTypes.fromDimension(world.method_8597()))
                                            .setPosition(pos)
                                            .setBlock(state)
                                            .setDataValue(updateType.getByte(BlockUpdateTimeLine.EventType.PLACE, state))
                                            .build()
                            )
                    );
        }
    }

    /**
     * Fires right after the FilledBucketCriterion trigger in use; the captured locals must match
     * use's locals in type and order, or CAPTURE_FAILHARD stops the mixin from loading.
     */
    @Inject(method = "use", at = @At(value = "INVOKE", target = "Lnet/minecraft/advancement/criterion/FilledBucketCriterion;trigger(Lnet/minecraft/server/network/ServerPlayerEntity;Lnet/minecraft/item/ItemStack;)V", shift = At.Shift.AFTER), locals = LocalCapture.CAPTURE_FAILHARD)
    public void onFillBucket(class_1937 world, class_1657 user, class_1268 hand, CallbackInfoReturnable<class_1271<class_1799>> cir, class_1799 itemStack, class_239 hitResult, class_3965 blockHitResult, class_2338 blockPos, class_2350 direction, class_2338 targetPos, class_2680 blockState, class_3611 fluid, class_1799 filledStack) {
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getReplay().isTracking()).orElse(false)) {
            if (world.method_8608()) {
                return;
            }
            // The update type for class_2246.field_10124's default state as an UPDATE event only
            // decides whether to record; its data byte is not stored.
            BlockUpdateTimeLine.UpdateEvent updateType = BlockUpdateTimeLine.getUpdateType(BlockUpdateTimeLine.EventType.UPDATE, class_2246.field_10124.method_9564());

            if (updateType == null) {
                return;
            }

            // The removal is recorded at the captured blockPos, not at targetPos.
            PelbeBexClient.getOnlineMatch()
                    .map(OnlineMatch::getReplay).map(Replay::getPersonalPlayerTracker)
                    .ifPresent(
                            personalPlayerTracker -> personalPlayerTracker.addTimeLine(
                                    BlockRemoveTimeLine.BlockRemoveTimeLineFactory.INSTANCE.getBuilder()
                                            .setWorld(WorldTypes.fromDimension(world.method_8597()))
                                            .setPosition(blockPos)
                                            .build()
                            )
                    );
        }
    }

}
