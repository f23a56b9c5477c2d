/*
 * Hooks projectile entities for two roles. While a match replay is tracking, it records one
 * timeline entry per projectile; while the replay processor is active, it takes over collision
 * handling. Both tables are keyed by entity type. PROJECTILE_TIMELINE chooses how the timeline
 * entry is built and which sound type it carries, and PROJECTILE_SOUNDS gives the sound played
 * when a replayed projectile is removed. The tick hook uses only the timeline table and the
 * collision hook uses only the sound table, so the two roles share no mutable state.
 */
package com.pelbebex.client.anticheat.mixin.replay.timeline;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.Replay;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.item.projectile.ProjectileEntityTimeLine;
import com.pelbebex.client.info.match.online.OnlineMatch;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1668;
import net.minecraft.class_1676;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1676.class)
public abstract class ProjectileEntityMixin extends class_1297 {

    /**
     * Filled once at class load by an anonymous HashMap initializer. Each function receives the
     * projectile and returns a finished timeline entry, starting from getFromEntity with a sound
     * type.
     */
    @SuppressWarnings("unchecked")
    @Unique
    private static final Map<class_1299<?>, Function<class_1676, ProjectileEntityTimeLine>> PROJECTILE_TIMELINE = new HashMap<class_1299<?>, Function<class_1676, ProjectileEntityTimeLine>>() {{
        this.put(class_1299.field_6066, targetEntity -> {
            // The three entries that cast to class_1668 also copy its field_7601, field_7600 and
            // field_7599 through setVelocity. The cast holds only because the map key fixes the
            // entity type.
            class_1668 fireballEntity = (class_1668) targetEntity;
            ProjectileEntityTimeLine.ProjectileEntityTimeLineBuilder builder = ProjectileEntityTimeLine.ProjectileEntityTimeLineFactory.INSTANCE.getFromEntity(targetEntity, ProjectileEntityTimeLine.SoundPlayType.GHAST_FIREBALL);
            return builder.setVelocity(fireballEntity.field_7601, fireballEntity.field_7600, fireballEntity.field_7599).build();
        });
        this.put(class_1299.field_6049, targetEntity -> {
            class_1668 fireballEntity = (class_1668) targetEntity;
            ProjectileEntityTimeLine.ProjectileEntityTimeLineBuilder builder = ProjectileEntityTimeLine.ProjectileEntityTimeLineFactory.INSTANCE.getFromEntity(targetEntity, ProjectileEntityTimeLine.SoundPlayType.BLAZE_FIREBALL);
            return builder.setVelocity(fireballEntity.field_7601, fireballEntity.field_7600, fireballEntity.field_7599).build();
        });
        this.put(class_1299.field_6127, targetEntity -> ProjectileEntityTimeLine.ProjectileEntityTimeLineFactory.INSTANCE.getFromEntity(targetEntity, ProjectileEntityTimeLine.SoundPlayType.ENTITY_TRIDENT).build());
        this.put(class_1299.field_6100, targetEntity -> ProjectileEntityTimeLine.ProjectileEntityTimeLineFactory.INSTANCE.getFromEntity(targetEntity, ProjectileEntityTimeLine.SoundPlayType.SHULKER_BULLET).build());
        this.put(class_1299.field_6129, targetEntity -> {
            class_1668 fireballEntity = (class_1668) targetEntity;
            ProjectileEntityTimeLine.ProjectileEntityTimeLineBuilder builder = ProjectileEntityTimeLine.ProjectileEntityTimeLineFactory.INSTANCE.getFromEntity(targetEntity, ProjectileEntityTimeLine.SoundPlayType.DRAGON_FIREBALL);
            return builder.setVelocity(fireballEntity.field_7601, fireballEntity.field_7600, fireballEntity.field_7599).build();
        });
        this.put(class_1299.field_6130, targetEntity -> ProjectileEntityTimeLine.ProjectileEntityTimeLineFactory.INSTANCE.getFromEntity(targetEntity, ProjectileEntityTimeLine.SoundPlayType.WITHER_SKULL).build());
        // Chooses between two sound types by inspecting method_24921(). When it is non-null and
        // any stack from its method_5877() holds class_1802.field_8399, ENTITY_SHOT_CROSSBOW is
        // used. A null result, or no matching stack, falls through to SHOOT_ARROW.
        this.put(class_1299.field_6122, targetEntity -> {
            if (targetEntity.method_24921() != null) {
                for (class_1799 itemStack : targetEntity.method_24921().method_5877()) {
                    if (itemStack.method_7909() == class_1802.field_8399) {
                        return ProjectileEntityTimeLine.ProjectileEntityTimeLineFactory.INSTANCE.getFromEntity(targetEntity, ProjectileEntityTimeLine.SoundPlayType.ENTITY_SHOT_CROSSBOW).build();
                    }
                }
            }
            return ProjectileEntityTimeLine.ProjectileEntityTimeLineFactory.INSTANCE.getFromEntity(targetEntity, ProjectileEntityTimeLine.SoundPlayType.SHOOT_ARROW).build();
        });
        this.put(class_1299.field_6068, targetEntity -> ProjectileEntityTimeLine.ProjectileEntityTimeLineFactory.INSTANCE.getFromEntity(targetEntity, ProjectileEntityTimeLine.SoundPlayType.SHOOT_SNOWBALL).build());
        this.put(class_1299.field_6133, targetEntity -> ProjectileEntityTimeLine.ProjectileEntityTimeLineFactory.INSTANCE.getFromEntity(targetEntity, ProjectileEntityTimeLine.SoundPlayType.FIREWORK_FIRE).build());
        this.put(class_1299.field_6082, targetEntity -> ProjectileEntityTimeLine.ProjectileEntityTimeLineFactory.INSTANCE.getFromEntity(targetEntity, ProjectileEntityTimeLine.SoundPlayType.PLAYER_PEARL_THROW).build());
        this.put(class_1299.field_6045, targetEntity -> ProjectileEntityTimeLine.ProjectileEntityTimeLineFactory.INSTANCE.getFromEntity(targetEntity, ProjectileEntityTimeLine.SoundPlayType.ENTITY_POTION_THROW).build());
    }};
    /**
     * A null value and an absent key behave the same here, because get returns null in both cases
     * and no sound is played. The Boolean argument is true only when the hit type is field_1331.
     * For example, field_6127 plays field_15213 on that hit type and field_15104 otherwise.
     */
    @Unique
    private static final Map<class_1299<?>, Function<Boolean, class_3414>> PROJECTILE_SOUNDS = new HashMap<class_1299<?>, Function<Boolean, class_3414>>() {{
        this.put(class_1299.field_6066, null);
        this.put(class_1299.field_6049, null);
        this.put(class_1299.field_6127, hit -> hit ? class_3417.field_15213 : class_3417.field_15104);
        this.put(class_1299.field_6100, hit -> hit ? class_3417.field_14895 : class_3417.field_14977);
        this.put(class_1299.field_6129, hit -> class_3417.field_14803);
        this.put(class_1299.field_6130, null);
        this.put(class_1299.field_6122, hit -> class_3417.field_15151);
        this.put(class_1299.field_6068, null);
        this.put(class_1299.field_6133, null);
        this.put(class_1299.field_6082, null);
        this.put(class_1299.field_6045, hit -> class_3417.field_14839);
    }};

    /**
     * Present only to satisfy Java's requirement to call the class_1297 constructor, since the
     * mixin extends that class.
     */
    public ProjectileEntityMixin(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Being cancellable lets this hook skip the original onCollision entirely.
     */
    @Inject(method = "onCollision", at = @At("HEAD"), cancellable = true)
    public void onCollisionForRemove(class_239 hitResult, CallbackInfo ci) {
        if (PelbeBexClient.getReplayProcessor().map(ReplayProcessor::isActive).orElse(false)) {
            // Acts when field_6012 is 100 or more, or when the hit type is anything other than
            // field_1333. For example, with field_6012 at 40 and hit type field_1333, nothing
            // happens here and the original collision runs.
            if (this.field_6012 >= 100 || hitResult.method_17783() != class_239.class_240.field_1333) {
                Function<Boolean, class_3414> targetSound = PROJECTILE_SOUNDS.get(this.method_5864());

                if (targetSound != null) {
                    this.method_5783(targetSound.apply(hitResult.method_17783() == class_239.class_240.field_1331), 1.0F, 1.0F);
                }

                // Removes the entity and then cancels, so during replay processing the original
                // collision logic never runs for the cases handled above.
                this.method_5650();
                ci.cancel();
            }
        }
    }

    @Inject(method = "tick", at = @At("TAIL"))
    public void onTick(CallbackInfo ci) {
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getReplay().isTracking()).orElse(false)) {

            // Skips worlds where method_8608() is true, and records only when field_6012 equals
            // exactly 2, so ticks with any other value add nothing for this entity.
            if (!this.field_6002.method_8608() && this.field_6012 == 2) {
                // Types missing from the table fall back to a builder with the EMPTY sound type.
                // The double cast through Object is needed because the mixin class is not
                // statically a class_1676.
                PelbeBexClient.getOnlineMatch()
                        .map(OnlineMatch::getReplay)
                        .map(Replay::getPersonalPlayerTracker)
                        .ifPresent(personalPlayerTracker ->
                                personalPlayerTracker.addTimeLine(PROJECTILE_TIMELINE
                                        .getOrDefault(this.method_5864(), targetEntity -> ProjectileEntityTimeLine.ProjectileEntityTimeLineFactory.INSTANCE
                                                .getFromEntity(targetEntity, ProjectileEntityTimeLine.SoundPlayType.EMPTY).build())
                                        .apply(((class_1676) ((Object) this)))));
            }
        }
    }
}
