/*
 * Feeds the replay system from the ender dragon: while a replay processor is active it holds back
 * the dragon's phase ticks and ties its AI-disabled check to replay pause, and while an online
 * match is tracking it records dragon position and crystal destruction into the personal player
 * tracker. Both recording hooks use the same gate: the dragon's world is not client-side, the
 * match is tracking, a local player exists whose dimension type is the same instance as the
 * dragon's, and method_29504 is false. Each recorded event is built through its timeline factory's
 * builder and handed to addTimeLine.
 */
package com.pelbebex.client.anticheat.mixin.replay.timeline;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.Replay;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.dragon.CrystalDestroyTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.dragon.DragonPositionTimeLine;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.utils.ClientUtils;

import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1510;
import net.minecraft.class_1511;
import net.minecraft.class_1521;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1510.class)
public class EnderDragonEntityMixin extends class_1308 {

    protected EnderDragonEntityMixin(class_1299<? extends class_1308> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * When a replay processor exists, its paused-and-active state fully replaces the dragon's own
     * flag, so a paused active replay freezes the AI while an unpaused or inactive one lets it run
     * even if the flag is set; only with no processor is the original method_5987 value used.
     */
    @Redirect(method = "tickMovement", at = @At(value = "INVOKE", target = "Lnet/minecraft/entity/boss/dragon/EnderDragonEntity;isAiDisabled()Z"))
    public boolean redirectDisableAI(class_1510 instance) {
        return PelbeBexClient.getReplayProcessor().map(replayProcessor -> replayProcessor.isPaused() && replayProcessor.isActive()).orElse(instance.method_5987());
    }

    /**
     * The server-side phase tick runs only when no replay processor is active, so during a replay
     * the phase logic does not move the dragon; an absent processor counts as inactive.
     */
    @Redirect(method = "tickMovement", at = @At(value = "INVOKE", target = "Lnet/minecraft/entity/boss/dragon/phase/Phase;serverTick()V"))
    public void redirectDisableServerTick(class_1521 instance) {
        if (!PelbeBexClient.getReplayProcessor().map(ReplayProcessor::isActive).orElse(false)) {
            instance.method_6855();
        }
    }

    /**
     * Same gate as the server tick: the client phase tick is skipped during an active replay.
     */
    @Redirect(method = "tickMovement", at = @At(value = "INVOKE", target = "Lnet/minecraft/entity/boss/dragon/phase/Phase;clientTick()V"))
    public void redirectDisableClientTick(class_1521 instance) {
        if (!PelbeBexClient.getReplayProcessor().map(ReplayProcessor::isActive).orElse(false)) {
            instance.method_6853();
        }
    }

    /**
     * Runs at the end of every movement tick, so one position, yaw and pitch sample is recorded
     * for each tick that passes the gate.
     */
    @Inject(method = "tickMovement", at = @At(value = "TAIL"))
    public void onTick(CallbackInfo ci) {

        class_1657 playerEntity = class_310.method_1551().field_1724;
        // Dimension types are compared by reference, so a local player in another dimension stops
        // recording.
        if (this.field_6002.method_8608() || !PelbeBexClient.getOnlineMatch().map(match -> match.getReplay().isTracking()).orElse(false) || playerEntity == null ||
                playerEntity.field_6002.method_8597() != this.field_6002.method_8597() || this.method_29504()) return;

        PelbeBexClient.getOnlineMatch().map(OnlineMatch::getReplay).map(Replay::getPersonalPlayerTracker).ifPresent(personalPlayerTracker ->
                personalPlayerTracker.addTimeLine(DragonPositionTimeLine.DragonPositionTimeLineFactory.INSTANCE.getBuilder()
                        .setPosition(ClientUtils.vec3dToVector3f(this.method_19538()))
                        .setYaw(this.field_6031)
                        .setPitch(this.field_5965)
                        .build()
        ));
    }

    @Inject(method = "crystalDestroyed", at = @At(value = "TAIL"))
    public void onCrystalDestroyed(class_1511 crystal, class_2338 pos, class_1282 source, CallbackInfo ci) {

        class_1657 playerEntity = class_310.method_1551().field_1724;
        if (this.field_6002.method_8608() || !PelbeBexClient.getOnlineMatch().map(match -> match.getReplay().isTracking()).orElse(false) || playerEntity == null ||
                playerEntity.field_6002.method_8597() != this.field_6002.method_8597() || this.method_29504()) return;

        // Find the end spike whose bounds hold the destroyed crystal
        byte index = -1;
        // The cast to a server world holds because client-side worlds were rejected above.
        List<class_3310.class_3181> spikes = class_3310.method_14506((class_3218) this.field_6002);
        for (int i = 0, spikesSize = spikes.size(); i < spikesSize; i++) {
            class_3310.class_3181 spike = spikes.get(i);
            if (spike.method_13968().method_1006(crystal.method_19538())) {
                // The first spike whose box contains the crystal position wins, and its list
                // position is narrowed to a byte, e.g. a match on the fourth spike records 3.
                index = (byte) i;
                break;
            }
        }

        // A crystal outside every spike box is not recorded.
        if (index == -1) return;

        // Copied into an effectively final local so the lambda below can capture it.
        byte finalIndex = index;
        PelbeBexClient.getOnlineMatch().map(OnlineMatch::getReplay).map(Replay::getPersonalPlayerTracker).ifPresent(personalPlayerTracker ->
                personalPlayerTracker.addTimeLine(CrystalDestroyTimeLine.CrystalDestroyTimeLineFactory.INSTANCE.getBuilder()
                        .setDestroyIndex(finalIndex)
                        .build()));
    }
}
