/*
 * Records block placements and breaks into the personal player tracker of the online match's
 * replay, from the head of class_2248's onPlaced and onBreak. Both hooks act only while the replay
 * is tracking and only for worlds whose method_8608 is false. A placement stores the world,
 * position, state and an event-specific data byte; a break stores only the world and position.
 */
package com.pelbebex.client.anticheat.mixin.replay.timeline;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.Replay;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.block.BlockBreakTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.block.BlockUpdateTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;
import com.pelbebex.client.info.match.online.OnlineMatch;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2248.class)
public class BlockMixin {

    /**
     * Runs before the body of onPlaced, so the recorded state is the one passed in.
     */
    @Inject(method = "onPlaced", at = @At("HEAD"))
    public void onPlaced(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 itemStack, CallbackInfo ci) {
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getReplay().isTracking()).orElse(false)) {
            if (world.method_8608()) {
                return;
            }

            // getUpdateType may return null; unlike the bucket hook, the placement is still
            // recorded, with data byte 0.
            BlockUpdateTimeLine.UpdateEvent updateType = BlockUpdateTimeLine.getUpdateType(BlockUpdateTimeLine.EventType.PLACE, state);

            // The match is fetched again; an absent match or tracker skips recording without
            // error.
            PelbeBexClient.getOnlineMatch()
                    .map(OnlineMatch::getReplay).map(Replay::getPersonalPlayerTracker)
                    .ifPresent(
                            personalPlayerTracker -> personalPlayerTracker.addTimeLine(
                                    BlockUpdateTimeLine.BlockUpdateTimeLineFactory.INSTANCE.getBuilder()
                                            .setWorld(WorldTypes.fromDimension(world.method_8597()))
                                            .setPosition(pos)
                                            .setBlock(state)
                                            .setDataValue(updateType == null ? ((byte)0) : updateType.getByte(BlockUpdateTimeLine.EventType.PLACE, state))
                                            .build()
                            )
                    );
        }
    }

    /**
     * Runs before the body of onBreak; the state and player arguments are not stored.
     */
    @Inject(method = "onBreak", at = @At("HEAD"))
    public void onBreak(class_1937 world, class_2338 pos, class_2680 state, class_1657 player, CallbackInfo ci) {
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getReplay().isTracking()).orElse(false)) {
            if (world.method_8608()) {
                return;
            }

            PelbeBexClient.getOnlineMatch()
                    .map(OnlineMatch::getReplay).map(Replay::getPersonalPlayerTracker)
                    .ifPresent(
                            personalPlayerTracker -> personalPlayerTracker.addTimeLine(
                                    BlockBreakTimeLine.BlockBreakTimeLineFactory.INSTANCE.getBuilder()
                                            .setWorld(WorldTypes.fromDimension(world.method_8597()))
                                            .setPosition(pos)
                                            .build()
                            )
                    );
        }
    }

}
