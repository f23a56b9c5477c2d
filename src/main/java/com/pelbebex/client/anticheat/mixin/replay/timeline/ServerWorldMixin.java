/*
 * Logs player spawn and removal events in a server world to the replay's personal player tracker
 * while the online match's replay is tracking. Both hooks run at RETURN, after addPlayer or
 * removePlayer has finished. They tag their entries with the world type derived from this world's
 * method_8597().
 */
package com.pelbebex.client.anticheat.mixin.replay.timeline;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.Replay;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.player.PlayerRemoveTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.player.PlayerSpawnTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.utils.ClientUtils;

import java.util.function.Supplier;

import net.minecraft.class_1937;
import net.minecraft.class_2791;
import net.minecraft.class_2874;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3695;
import net.minecraft.class_5269;
import net.minecraft.class_5321;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3218.class)
public abstract class ServerWorldMixin extends class_1937 {

    /**
     * Records the position converted by ClientUtils.vec3dToVector3f, with field_6031 passed as yaw
     * and field_5965 as pitch, each time addPlayer completes.
     */
    @Inject(method = "addPlayer", at = @At("RETURN"))
    public void onAddedPlayer(class_3222 player, CallbackInfo ci) {
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getReplay().isTracking()).orElse(false)) {
            PelbeBexClient.getOnlineMatch()
                    .map(OnlineMatch::getReplay)
                    .map(Replay::getPersonalPlayerTracker)
                    .ifPresent(personalPlayerTracker ->
                            personalPlayerTracker.addTimeLine(PlayerSpawnTimeLine.PlayerSpawnTimeLineFactory.INSTANCE.getBuilder()
                                    .setPosition(ClientUtils.vec3dToVector3f(player.method_19538()))
                                    .setYaw(player.field_6031)
                                    .setWorld(WorldTypes.fromDimension(this.method_8597()))
                                    .setPitch(player.field_5965)
                                    .build()));
        }
    }

    @Inject(method = "removePlayer", at = @At("RETURN"))
    public void onRemovedPlayer(class_3222 player, CallbackInfo ci) {
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getReplay().isTracking()).orElse(false)) {
            // Removal is recorded only when method_29504() is false and field_6012 is above 60.
            // For example, a value of 60 records nothing while 61 records an entry, and the entry
            // always has death set to false.
            if (!player.method_29504() && player.field_6012 > 60) {
                PelbeBexClient.getOnlineMatch()
                        .map(OnlineMatch::getReplay)
                        .map(Replay::getPersonalPlayerTracker)
                        .ifPresent(personalPlayerTracker -> personalPlayerTracker.addTimeLine(PlayerRemoveTimeLine.PlayerRemoveTimeLineFactory.INSTANCE.getBuilder()
                                .setWorld(WorldTypes.fromDimension(this.method_8597()))
                                .setDeath(false)
                                .build()));
            }
        }
    }

    /**
     * Exists only because the mixin extends class_1937, whose constructor Java requires to be
     * called.
     */
    protected ServerWorldMixin(class_5269 mutableWorldProperties, class_5321<class_1937> registryKey, class_5321<class_2874> registryKey2, class_2874 dimensionType, Supplier<class_3695> profiler, boolean isClient, boolean debugWorld, long seed) {
        super(mutableWorldProperties, registryKey, registryKey2, dimensionType, profiler, isClient, debugWorld, seed);
    }

    /**
     * Returns whatever the superclass method_8497 gives for the same x and z.
     */
    public class_2791 method_8392(int x, int z) {
        return super.method_8497(x, z);
    }
}
