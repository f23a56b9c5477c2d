/*
 * Records timelines for class_3222 instances while the online match's replay is tracking and the
 * shadowed field_13995 is non-null. At the end of each tick a live player writes a movement
 * timeline if position or rotation changed. It also writes an item equip timeline for each of two
 * hand slots whose item or enchanted flag changed. Hooks on starting and stopping riding and on
 * death write ride and remove timelines. Movement timelines carry no entity id and use
 * WorldTypes.current(), while the death timeline uses the entity's own dimension.
 */
package com.pelbebex.client.anticheat.mixin.replay.timeline;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.Replay;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.TimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.item.ItemEquipTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.player.PlayerPositionLookTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.player.PlayerPositionPosTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.player.PlayerPositionTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.player.PlayerRemoveTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.player.PlayerRideTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.utils.ClientUtils;
import com.mojang.authlib.GameProfile;

import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3222.class)
public abstract class MixinServerPlayerEntity extends class_1657 {

    /**
     * Every hook checks this for null before writing anything.
     */
    @Shadow
    @Final
    public MinecraftServer field_13995;

    /**
     * Two entries, both starting as class_1799.field_8037. Index 0 tracks field_7514.method_7391()
     * and index 1 tracks the first entry of field_7514.field_7544; these indexes become the slot
     * byte.
     */
    @Unique
    private final List<class_1799> previousHandItem = class_2371.method_10213(2, class_1799.field_8037);

    public MixinServerPlayerEntity(class_1937 world, class_2338 pos, GameProfile gameProfile) {
        super(world, pos, gameProfile);
    }

    @Unique
    private class_243 previousPos = class_243.field_1353;
    @Unique
    private float previousYaw = 0.0f;
    @Unique
    private float previousPitch = 0.0f;

    /**
     * Same four-way choice as the entity version, but yaw comes from method_5791() instead of a
     * field, and the world comes from WorldTypes.current(). Position-only, full, look-only or null
     * results follow the same comparison rules.
     */
    @Unique
    private TimeLine<?> createMovementTimeline() {
        TimeLine<?> result = null;
        if (!this.method_19538().equals(previousPos)) {
            if (this.previousYaw == this.method_5791() && this.previousPitch == field_5965) {
                result = PlayerPositionPosTimeLine.PlayerPositionPosTimeLineFactory.INSTANCE.getBuilder()
                        .setWorld(WorldTypes.current())
                        .setPosition(ClientUtils.vec3dToVector3f(this.method_19538())).build();
            } else {
                result = PlayerPositionTimeLine.PlayerPositionTimeLineFactory.INSTANCE.getBuilder()
                        .setWorld(WorldTypes.current())
                        .setPosition(ClientUtils.vec3dToVector3f(this.method_19538()))
                        .setYaw(this.method_5791())
                        .setPitch(this.field_5965).build();
            }
        } else if (this.previousYaw != this.method_5791() || this.previousPitch != field_5965) {
            result = PlayerPositionLookTimeLine.PlayerPositionLookTimeLineFactory.INSTANCE.getBuilder()
                    .setWorld(WorldTypes.current())
                    .setYaw(this.method_5791())
                    .setPitch(this.field_5965).build();
        }

        // Overwritten on every call so each tick compares against the one before.
        this.previousPos = new class_243(this.method_23317(), this.method_23318(), this.method_23321());
        this.previousYaw = this.method_5791();
        this.previousPitch = this.field_5965;
        return result;
    }

    /**
     * Runs at TAIL so the timelines reflect the state after this tick's updates.
     */
    @Inject(method = "tick", at = @At(value = "TAIL"))
    private void onTick(CallbackInfo ci) {
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getReplay().isTracking()).orElse(false) && this.field_13995 != null && this.field_6002 != null) {
            // While not alive, neither the movement snapshot nor the hand items are updated, so
            // the first live tick afterwards compares against values from before.
            if (this.method_5805()) {
                TimeLine<?> moveTimeline = createMovementTimeline();
                if (moveTimeline != null) {
                    // add timelines
                    PelbeBexClient.getOnlineMatch()
                            .map(OnlineMatch::getReplay)
                            .map(Replay::getPersonalPlayerTracker)
                            .ifPresent(
                                    personalPlayerTracker -> personalPlayerTracker.addTimeLine(moveTimeline)
                            );
                }

                // Lists.newArrayList accepts null elements; any null is replaced with field_8037
                // below before comparing.
                List<class_1799> currentHandItem = Lists.newArrayList(field_7514.method_7391(), field_7514.field_7544.get(0));
                for (int i = 0; i < 2; ++i) {
                    class_1799 prevStack = previousHandItem.get(i);
                    prevStack = prevStack == null ? class_1799.field_8037 : prevStack;
                    class_1799 currStack = currentHandItem.get(i);
                    currStack = currStack == null ? class_1799.field_8037 : currStack;

                    // A change is an item reference or method_7942() result that differs. For
                    // example, a stack changing only in count writes nothing, while switching to a
                    // different item writes one timeline for that slot.
                    if (prevStack.method_7909() != currStack.method_7909() || prevStack.method_7942() != currStack.method_7942()) {
                        // add timeline
                       byte slot = (byte) i;
                       class_1792 item = currStack.method_7909();
                       boolean hasEnchant = currStack.method_7942();
                        PelbeBexClient.getOnlineMatch()
                                .map(OnlineMatch::getReplay)
                                .map(Replay::getPersonalPlayerTracker)
                                .ifPresent(
                                        personalPlayerTracker -> personalPlayerTracker.addTimeLine(ItemEquipTimeLine.ItemEquipTimeLineFactory.INSTANCE.getBuilder()
                                                .setSlot(slot)
                                                .setItem(item)
                                                .setEnchanted(hasEnchant).build())
                                );
                    }
                    // Stored whether or not a timeline was written, so the next tick compares
                    // against this tick's stack.
                    previousHandItem.set(i, currStack);
                }
            }
        }
    }

    /**
     * At RETURN the result of startRiding is known; only a true result writes a riding timeline.
     */
    @Inject(method = "startRiding", at = @At(value = "RETURN"))
    public void onStartRiding(class_1297 entity, boolean force, CallbackInfoReturnable<Boolean> cir) {
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getReplay().isTracking()).orElse(false) && this.field_13995 != null) {
            if (cir.getReturnValue()) {
                // add timeline
                PelbeBexClient.getOnlineMatch()
                        .map(OnlineMatch::getReplay)
                        .map(Replay::getPersonalPlayerTracker)
                        .ifPresent(
                                personalPlayerTracker -> personalPlayerTracker.addTimeLine(PlayerRideTimeLine.PlayerRideTimeLineFactory.INSTANCE.getBuilder()
                                        .setRiding(true).build())
                        );
            }
        }
    }

    /**
     * Injects just before the requestTeleport call inside stopRiding, so a riding false timeline
     * is written only when stopRiding reaches that call.
     */
    @Inject(method = "stopRiding", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/network/ServerPlayNetworkHandler;requestTeleport(DDDFF)V"))
    public void onStopRiding(CallbackInfo ci) {
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getReplay().isTracking()).orElse(false) && this.field_13995 != null) {
            // add timeline
            PelbeBexClient.getOnlineMatch()
                    .map(OnlineMatch::getReplay)
                    .map(Replay::getPersonalPlayerTracker)
                    .ifPresent(
                            personalPlayerTracker -> personalPlayerTracker.addTimeLine(PlayerRideTimeLine.PlayerRideTimeLineFactory.INSTANCE.getBuilder()
                                    .setRiding(false).build())
                    );
        }
    }

    /**
     * At TAIL of onDeath it writes a remove timeline with death true, taking the world from this
     * entity's dimension.
     */
    @Inject(method = "onDeath", at = @At(value = "TAIL"))
    public void onDeathPlayer(class_1282 source, CallbackInfo ci) {
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getReplay().isTracking()).orElse(false) && this.field_13995 != null) {
            // add timeline
            PelbeBexClient.getOnlineMatch()
                    .map(OnlineMatch::getReplay)
                    .map(Replay::getPersonalPlayerTracker)
                    .ifPresent(
                            personalPlayerTracker -> personalPlayerTracker.addTimeLine(PlayerRemoveTimeLine.PlayerRemoveTimeLineFactory.INSTANCE.getBuilder()
                                    .setDeath(true).setWorld(WorldTypes.fromDimension(this.field_6002.method_8597())).build())
                    );
        }
    }

}
