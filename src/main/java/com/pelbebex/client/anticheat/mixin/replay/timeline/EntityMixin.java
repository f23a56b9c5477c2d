/*
 * Adds replay hooks and spawn memory to every entity. A pose change stamps a shared timestamp for
 * the local player and, for player entities with a server, records the new pose while a match is
 * tracking; removals of non-player entities near a reference player are recorded as non-death
 * removals. The EntityRememberSpawn methods expose a snapshot of position and yaw/pitch that only
 * changes when ranked$updateOriginalSpawn is called.
 */
package com.pelbebex.client.anticheat.mixin.replay.timeline;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.AntiCheatConfig;
import com.pelbebex.client.anticheat.replay.Replay;
import com.pelbebex.client.anticheat.replay.tracking.timelines.EntityRememberSpawn;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityRemoveTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.player.PlayerPoseTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;
import com.pelbebex.client.info.match.online.OnlineMatch;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3545;
import net.minecraft.class_4050;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1297.class)
@SuppressWarnings("unused")
public abstract class EntityMixin implements EntityRememberSpawn {

    /**
     * Shadowed members map onto the target entity's own fields and methods, so the reads below see
     * the live entity state.
     */
    @Shadow public class_1937 field_6002;

    @Shadow public float field_5965;

    @Shadow public float field_6031;

    @Shadow public abstract UUID method_5667();

    @Shadow public abstract int method_5628();

    @Shadow public abstract class_2338 method_24515();

    @Shadow public abstract class_243 method_19538();

    @Shadow @Nullable public abstract MinecraftServer method_5682();

    @Shadow public abstract class_4050 method_18376();

    @Inject(method = "setPose", at = @At("HEAD"))
    public void onSetPose(class_4050 pose, CallbackInfo ci) {
        // A new pose of the local player moves its view, after which the world renderer culls for a while.
        if ((Object) this instanceof class_746 && this.method_18376() != pose) AntiCheatConfig.CHANGE_POSE_TIME = System.currentTimeMillis();

        // Only player entities whose method_5682 is non-null are recorded, and only while the
        // match is tracking.
        if (!PelbeBexClient.getOnlineMatch().map(match -> match.getReplay().isTracking()).orElse(false) || !((Object) this instanceof class_1657) || this.method_5682() == null) return;

        // The pose is stored as its enum ordinal in a byte, so the recorded value depends on the
        // enum's declaration order.
        PelbeBexClient.getOnlineMatch().map(OnlineMatch::getReplay).map(Replay::getPersonalPlayerTracker).ifPresent(personalPlayerTracker ->
                personalPlayerTracker.addTimeLine(PlayerPoseTimeLine.PlayerPoseTimeLineFactory.INSTANCE.getBuilder()
                        .setPose((byte) pose.ordinal()).build()
        ));
    }

    @Inject(method = "remove", at = @At("HEAD"))
    public void onRemove(CallbackInfo ci) {

        // An empty player list leaves no reference point for the range check, so nothing is
        // recorded.
        if (!PelbeBexClient.getOnlineMatch().map(match -> match.getReplay().isTracking()).orElse(false) || field_6002 == null || field_6002.method_18456().size() < 1) return;

        // The first player in the world's list serves as the range reference; which player that is
        // depends on list order.
        class_1657 player = field_6002.method_18456().get(0);
        // getOnlineMatch().get() cannot fail here because the tracking check above already
        // required a match; entities outside the tracker's range and player entities are skipped.
        if (this.method_5682() == null || player == null || !player.method_24515().method_19771(this.method_24515(), PelbeBexClient.getOnlineMatch().get().getReplay().getPersonalPlayerTracker().getRange()) || (Object) this instanceof class_1657)
            return;

        // setDeath(false) marks this as a plain removal rather than a death.
        PelbeBexClient.getOnlineMatch().map(OnlineMatch::getReplay).map(Replay::getPersonalPlayerTracker).ifPresent(personalPlayerTracker ->
                personalPlayerTracker.addTimeLine(EntityRemoveTimeLine.EntityRemoveTimeLineFactory.INSTANCE.getBuilder()
                        .setWorld(WorldTypes.fromDimension(field_6002.method_8597()))
                        .setEntityId(this.method_5628()).setDeath(false).build()
        ));

    }

    @Unique
    private class_243 originalSpawnPos = class_243.field_1353;

    @Unique
    private class_3545<Float, Float> originalSpawnYawPitch = new class_3545<>(0F, 0F);

    @Override
    public class_243 ranked$getOriginalSpawnPos() {
        return originalSpawnPos;
    }

    @Override
    public class_3545<Float, Float> ranked$getOriginalSpawnYawAndPitch() {
        return originalSpawnYawPitch;
    }

    @Override
    public void ranked$updateOriginalSpawn() {
        // A fresh vector is built from the three coordinates rather than keeping the returned
        // object.
        originalSpawnPos = new class_243(this.method_19538().method_10216(), this.method_19538().method_10214(), this.method_19538().method_10215());
        originalSpawnYawPitch = new class_3545<>(field_6031, field_5965);
    }
}
