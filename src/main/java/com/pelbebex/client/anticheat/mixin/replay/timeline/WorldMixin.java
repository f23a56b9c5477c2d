/*
 * Records block changes into the replay of the running online match by hooking two world methods.
 * Both hooks act only when an online match exists, its replay reports tracking, and field_9236 is
 * false. They then give a built timeline entry to the replay's personal player tracker.
 * Block-state updates become update entries carrying a data byte, or removal entries when the new
 * state is classed as AIR and the old block is fire. Block removals become removal entries only
 * for a narrow set of blocks. Every entry stores the dimension from method_8597 and the position.
 */
package com.pelbebex.client.anticheat.mixin.replay.timeline;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.Replay;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.block.BlockRemoveTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.block.BlockUpdateTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;
import com.pelbebex.client.info.match.online.OnlineMatch;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4770;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(net.minecraft.class_1937.class)
public abstract class WorldMixin {
    @Shadow public abstract net.minecraft.class_2874 method_8597();

    @Shadow @Final public boolean field_9236;

    @Shadow public abstract class_2680 method_8320(class_2338 pos);

    /**
     * Runs just before the chunk's own setBlockState call, so the world still holds the old state
     * at pos. The fire check below depends on that order; shifting to AFTER would read the new
     * state instead.
     */
    @Inject(method = "setBlockState(Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/block/BlockState;II)Z", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/chunk/WorldChunk;setBlockState(Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/block/BlockState;Z)Lnet/minecraft/block/BlockState;", shift = At.Shift.BEFORE))
    public void onBlockStateUpdate(class_2338 pos, class_2680 state, int flags, int maxUpdateDepth, CallbackInfoReturnable<Boolean> cir) {
        //Track if match is running/replay is tracking
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getReplay().isTracking()).orElse(false)) {
            // While field_9236 is true the hook returns without recording anything.
            if(!field_9236){
                //get update type of tracked blocks
                BlockUpdateTimeLine.UpdateEvent updateType = BlockUpdateTimeLine.getUpdateType(BlockUpdateTimeLine.EventType.UPDATE, state);

                //only tracked blocks
                if(updateType!=null){
                    // Looks the match up again instead of reusing the earlier check, so if no
                    // match or tracker is present at this point the entry is dropped without
                    // notice.
                    PelbeBexClient.getOnlineMatch()
                            .map(OnlineMatch::getReplay)
                            .map(Replay::getPersonalPlayerTracker)
                            .ifPresent(personalPlayerTracker -> {
                                // An AIR result becomes a removal entry rather than an update with
                                // a data byte, and only when the old block was fire, so clearing
                                // any other tracked block records nothing here.
                                if(updateType== BlockUpdateTimeLine.UpdateEvent.AIR){
                                    //record a removal only when the replaced block is fire
                                    if (this.method_8320(pos).method_26204() instanceof class_4770) {
                                        personalPlayerTracker.addTimeLine(
                                                BlockRemoveTimeLine.BlockRemoveTimeLineFactory.INSTANCE.getBuilder()
                                                        .setWorld(WorldTypes.fromDimension(method_8597()))
                                                        .setPosition(pos)
                                                    .build()
                                        );
                                    }
                                } else {
                                    // Any other non-null result records the new state plus a byte
                                    // that the UpdateEvent computes from the UPDATE event type and
                                    // that state.
                                    personalPlayerTracker.addTimeLine(
                                            BlockUpdateTimeLine.BlockUpdateTimeLineFactory.INSTANCE.getBuilder()
                                                    .setWorld(WorldTypes.fromDimension(method_8597()))
                                                    .setPosition(pos)
                                                    .setBlock(state)
                                                    .setDataValue(updateType.getByte(BlockUpdateTimeLine.EventType.UPDATE, state))
                                                    .build()
                                    );
                                }
                            });
                }
            }
        }
    }

    /**
     * Runs at the start of removeBlock, before anything changes, so the state read below is the
     * one being removed; the return value is left untouched.
     */
    @Inject(method = "removeBlock", at= @At("HEAD"))
    public void onRemoveBlock(class_2338 pos, boolean move, CallbackInfoReturnable<Boolean> cir) {
        //Track if match is running/replay is tracking
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getReplay().isTracking()).orElse(false)) {
            if(!this.field_9236){
                class_2680 blockState = this.method_8320(pos);
                // Only removal of the field_23152 block or of any class_2244 instance is recorded;
                // other blocks removed through this path leave no entry.
                if(blockState.method_26204() == net.minecraft.class_2246.field_23152 || blockState.method_26204() instanceof net.minecraft.class_2244){
                    PelbeBexClient.getOnlineMatch()
                            .map(OnlineMatch::getReplay)
                            .map(Replay::getPersonalPlayerTracker)
                            .ifPresent(personalPlayerTracker -> {
                                personalPlayerTracker.addTimeLine(
                                        BlockRemoveTimeLine.BlockRemoveTimeLineFactory.INSTANCE.getBuilder()
                                                .setWorld(WorldTypes.fromDimension(method_8597()))
                                                .setPosition(pos)
                                                .build()
                                );
                            });
                }
            }
        }
    }
}
