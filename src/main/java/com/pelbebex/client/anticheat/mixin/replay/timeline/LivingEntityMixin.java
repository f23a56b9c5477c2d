/*
 * Records replay timelines for living entities while the current online match's replay is
 * tracking. Each travel call is handled at most once per server tick. Each tick it checks the
 * entity's block position against the local player's, using the personal tracker's range. Entering
 * range writes an add timeline, leaving range writes a remove timeline with death false, and
 * staying in range writes movement timelines. The per-entity fields nearPlayer, lastTick and the
 * previous position and rotation carry state from one call to the next. Separate death and damage
 * hooks write remove-with-death, dragon health or entity damage timelines to the same tracker.
 */
package com.pelbebex.client.anticheat.mixin.replay.timeline;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.Replay;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.TimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.dragon.DragonHealthTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityAddTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityDamageTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityMoveLookTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityMovePosTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityMoveTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityRemoveTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.utils.ClientUtils;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1508;
import net.minecraft.class_1510;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin extends class_1297 {

    /**
     * Shadowed so the add timeline can record the item id of the stack this method returns.
     */
    @Shadow
    public abstract class_1799 method_6047();

    /**
     * Shadowed so the damage hook can record a health value for the dragon timeline after passing
     * it through class_3532.method_15386.
     */
    @Shadow
    public abstract float method_6032();

    /**
     * Exists only so the class compiles against its superclass; Mixin does not merge this
     * constructor into the target.
     */
    public LivingEntityMixin(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Holds the tick value from the last handled travel call, so repeated travel calls in one tick
     * do nothing. It starts at 0, so a first call while the tick value is still 0 is skipped. It
     * is only set after the type and alive checks, so skipped entities keep 0.
     */
    @Unique
    public long lastTick = 0L;

    /**
     * True once an add timeline has been written for this entity. It decides whether an in-range
     * pass writes an add or a movement timeline, and whether leaving range writes a remove.
     */
    @Unique
    public boolean nearPlayer = false;

    /**
     * Starts at class_243.field_1353, so the first comparison in createMovementTimeline is against
     * that constant rather than a real earlier position.
     */
    @Unique
    private class_243 previousPos = class_243.field_1353;
    /**
     * Rotation is compared with exact float equality, so any change at all counts as movement.
     */
    @Unique
    private float previousYaw = 0.0f;
    @Unique
    private float previousPitch = 0.0f;

    /**
     * Picks one of four outcomes by comparing with the previous snapshot. Position changed with
     * the same yaw and pitch gives a position-only timeline. Position and rotation both changed
     * gives a full move timeline. Only rotation changed gives a look timeline. Nothing changed
     * returns null. The snapshot is overwritten on every call, whatever the result.
     */
    @Unique
    private TimeLine<?> createMovementTimeline() {
        TimeLine<?> result = null;
        if (!this.method_19538().equals(previousPos)) {
            if (this.previousYaw == this.field_6031 && this.previousPitch == field_5965) {
                result = EntityMovePosTimeLine.EntityMovePosTimeLineFactory.INSTANCE.getBuilder()
                        .setWorld(WorldTypes.fromDimension(this.field_6002.method_8597()))
                        .setPosition(ClientUtils.vec3dToVector3f(this.method_19538()))
                        .setEntityId(this.method_5628()).build();
            } else {
                result = EntityMoveTimeLine.EntityMoveTimeLineFactory.INSTANCE.getBuilder()
                        .setWorld(WorldTypes.fromDimension(this.field_6002.method_8597()))
                        .setPosition(ClientUtils.vec3dToVector3f(this.method_19538()))
                        .setYaw(this.field_6031)
                        .setPitch(this.field_5965)
                        .setEntityId(this.method_5628()).build();
            }
        } else if (this.previousYaw != this.field_6031 || this.previousPitch != field_5965) {
            result = EntityMoveLookTimeLine.EntityMoveLookTimeLineFactory.INSTANCE.getBuilder()
                    .setWorld(WorldTypes.fromDimension(this.field_6002.method_8597()))
                    .setYaw(this.field_6031)
                    .setPitch(this.field_5965)
                    .setEntityId(this.method_5628()).build();
        }

        // Updating after the comparison makes the next call measure change since this one. This
        // only runs on in-range passes, so after leaving and re-entering range the first
        // comparison is against values from before the entity left.
        this.previousPos = new class_243(this.method_23317(), this.method_23318(), this.method_23321());
        this.previousYaw = this.field_6031;
        this.previousPitch = this.field_5965;
        return result;
    }

    /**
     * Runs at RETURN of travel, after the entity's movement for this call has been applied.
     */
    @Inject(method = "travel", at = @At("RETURN"))
    public void onTravel(class_243 movementInput, CallbackInfo ci) {
        // All later steps need a tracking replay, a non-null local player and a non-null
        // method_8503(), which supplies the tick counter.
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getReplay().isTracking()).orElse(false) && class_310.method_1551().field_1724 != null && this.field_6002.method_8503() != null) {
            // Check if the server tick is different from last run
            if (lastTick != this.field_6002.method_8503().method_3780()) {
                // Skip players and excluded entity types
                if ((Object) this instanceof class_1657 || (Object) this instanceof class_1510 || (Object) this instanceof class_1508) return;
                // Dead entities are not tracked
                if (!this.method_5805()) return;
                // set last tick to current tick count
                lastTick = this.field_6002.method_8503().method_3780();
                // Check if the entity is out of the local player's tracking range
                if (!(class_310.method_1551().field_1724.method_24515().method_19771(this.method_24515(), PelbeBexClient.getOnlineMatch().get().getReplay().getPersonalPlayerTracker().getRange()))) {
                    // A remove timeline is only written if an add was written before, so an entity
                    // first seen out of range produces nothing.
                    if (nearPlayer) {
                        // remove timeline
                        PelbeBexClient.getOnlineMatch()
                                .map(OnlineMatch::getReplay)
                                .map(Replay::getPersonalPlayerTracker)
                                .ifPresent(
                                        personalPlayerTracker -> personalPlayerTracker.addTimeLine(EntityRemoveTimeLine.EntityRemoveTimeLineFactory.INSTANCE.getBuilder()
                                                .setWorld(WorldTypes.fromDimension(this.field_6002.method_8597()))
                                                .setEntityId(this.method_5628())
                                                .setDeath(false)
                                                .build())
                                );
                    }
                    // Clearing the flag makes the next in-range pass write a fresh add timeline.
                    nearPlayer = false;
                    return;
                }

                // The add timeline carries the full starting state: position, rotation, type id
                // and held item id. Movement timelines only make sense after it.
                if (!nearPlayer) {
                    // add timeline
                    PelbeBexClient.getOnlineMatch()
                            .map(OnlineMatch::getReplay)
                            .map(Replay::getPersonalPlayerTracker)
                            .ifPresent(
                                    personalPlayerTracker -> {
                                        // No createMovementTimeline call happens on this pass, so
                                        // the previous snapshot is not refreshed here.
                                        personalPlayerTracker.addTimeLine(EntityAddTimeLine.EntityAddTimeLineFactory.INSTANCE.getBuilder()
                                                .setWorld(WorldTypes.fromDimension(this.field_6002.method_8597()))
                                                .setPosition(ClientUtils.vec3dToVector3f(this.method_19538()))
                                                .setYaw(this.field_6031)
                                                .setPitch(this.field_5965)
                                                .setEntityId(this.method_5628())
                                                .setEntityTypeId(class_2378.field_11145.method_10249(this.method_5864()))
                                                .setItemId(class_1792.method_7880(this.method_6047().method_7909()))
                                                .build());
                                    }
                            );
                } else {
                    // near player
                    // add timelines
                    TimeLine<?> moveTimeline = createMovementTimeline();
                    // Null means position, yaw and pitch all matched the previous snapshot, so
                    // nothing is written.
                    if (moveTimeline != null) {
                        PelbeBexClient.getOnlineMatch()
                                .map(OnlineMatch::getReplay)
                                .map(Replay::getPersonalPlayerTracker)
                                .ifPresent(
                                        personalPlayerTracker -> personalPlayerTracker.addTimeLine(moveTimeline)
                                );
                    }
                }
                // Set on both in-range branches, so add is written once and later in-range ticks
                // go to the movement branch.
                nearPlayer = true;
            }
        }
    }

    /**
     * Injects after the pose change inside death handling. It writes a remove timeline with death
     * true only for the server world's entity, when it is within tracking range.
     */
    @Inject(method = "onDeath", at = @At(value = "INVOKE", target = "Lnet/minecraft/entity/LivingEntity;setPose(Lnet/minecraft/entity/EntityPose;)V", shift = At.Shift.AFTER))
    public void onDeath(CallbackInfo ci) {
        // Besides tracking and the range check, it needs a non-null local player and
        // method_1576(), and method_8608() on the entity's world must return false. Once the
        // entity is no longer alive, the travel hook stops writing for it, so nearPlayer is not
        // cleared.
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getReplay().isTracking()).orElse(false) && class_310.method_1551().field_1724 != null
                && class_310.method_1551().method_1576() != null && this.field_6002 != null
                && !this.field_6002.method_8608()
                && class_310.method_1551().field_1724.method_24515().method_19771(this.method_24515(),
                        PelbeBexClient.getOnlineMatch().get().getReplay().getPersonalPlayerTracker().getRange())) {
            // Only the entity id, world and death flag are recorded; no position is written with
            // the removal.
            PelbeBexClient.getOnlineMatch()
                    .map(OnlineMatch::getReplay)
                    .map(Replay::getPersonalPlayerTracker)
                    .ifPresent(
                            personalPlayerTracker -> personalPlayerTracker.addTimeLine(EntityRemoveTimeLine.EntityRemoveTimeLineFactory.INSTANCE.getBuilder()
                                    .setWorld(WorldTypes.fromDimension(this.field_6002.method_8597()))
                                    .setEntityId(this.method_5628())
                                    .setDeath(true)
                                    .build())
                    );
        }
    }

    /**
     * CAPTURE_FAILHARD makes Mixin fail if the locals at TAIL do not match this parameter list, so
     * the trailing parameters must follow the target method's local order exactly.
     */
    @Inject(method = "damage", at = @At(value = "TAIL"), locals = LocalCapture.CAPTURE_FAILHARD)
    public void onTakeDamage(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir, float originalAmount, boolean blocked, float blockedAmount, boolean hurt, class_1297 attacker, boolean damaged) {
        // The negated comparison also rejects NaN, since NaN > 0 is false. For example, amount 0.0
        // or NaN returns here, and 2.5 continues.
        if (blocked || !(amount > 0.0F)) return;
        // Damage timelines are written only when method_8608() on this world returns false and a
        // local player exists.
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getReplay().isTracking()).orElse(false) && class_310.method_1551().field_1724 != null && !this.field_6002.method_8608()) {
            // add timelines
            if (this.method_5864() == class_1299.field_6116) {
                if ((Object) this instanceof class_1510) {
                    PelbeBexClient.getOnlineMatch()
                            .map(OnlineMatch::getReplay)
                            .map(Replay::getPersonalPlayerTracker)
                            .ifPresent(
                                    personalPlayerTracker -> {
                                        personalPlayerTracker.addTimeLine(
                                                DragonHealthTimeLine.DragonHealthTimeLineFactory.INSTANCE.getBuilder()
                                                        .setHealth(class_3532.method_15386(this.method_6032()))
                                                        .build()
                                        );
                                    }
                            );
                }
            } else {
                // Every other type writes a damage timeline only when within the personal
                // tracker's range of the local player.
                if (class_310.method_1551().field_1724.method_24515().method_19771(this.method_24515(),
                        PelbeBexClient.getOnlineMatch().get().getReplay().getPersonalPlayerTracker().getRange())) {
                    // add timeline
                    EntityDamageTimeLine.EntityDamageTimeLineBuilder damageTimeline = EntityDamageTimeLine.EntityDamageTimeLineFactory.INSTANCE.getBuilder()
                            .setWorld(WorldTypes.fromDimension(this.field_6002.method_8597()))
                            .setEntity(this)
                            .setAttacker(attacker);
                    // The builder is built inside the lambda, so nothing is built when no online
                    // match is present at this point.
                    PelbeBexClient.getOnlineMatch()
                            .map(OnlineMatch::getReplay)
                            .map(Replay::getPersonalPlayerTracker)
                            .ifPresent(
                                    personalPlayerTracker -> {
                                        personalPlayerTracker.addTimeLine(
                                                damageTimeline.build()
                                        );
                                    }
                            );
                }
            }
        }
    }
}
