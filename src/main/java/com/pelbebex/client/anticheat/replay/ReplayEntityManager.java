package com.pelbebex.client.anticheat.replay;

import com.google.common.collect.Maps;
import com.mojang.authlib.GameProfile;
import com.pelbebex.client.anticheat.replay.render.ReplayPlayerEntity;
import com.pelbebex.client.anticheat.replay.tracking.timelines.WorldEntityAddable;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;

import java.util.Arrays;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_4050;
import net.minecraft.class_638;

import org.jetbrains.annotations.Nullable;

/**
 * The entities one tracker's replay put into the world, by the entity id they had when recorded,
 * and the replayed player. The player's state is kept here and put on a client-side entity by
 * updatePlayer, so it survives the viewer changing worlds.
 */
public class ReplayEntityManager {

    private final GameProfile profile;
    private final ReplayEntityTracker<ReplayPlayerEntity> playerTracker = new ReplayEntityTracker<>(null);
    /**
     * Keyed by the ids in the recording, not by the ids of the spawned entities, so recorded
     * events can find their entity.
     */
    private final Map<Integer, ReplayEntityTracker<class_1297>> entities = Maps.newConcurrentMap();
    /**
     * Where each end crystal destroyed by the replay stood, by spike index, to put it back.
     */
    public final Map<Byte, class_243> destroyedCrystals = Maps.newConcurrentMap();
    /**
     * The dragon's health before the replay first changed it.
     */
    @Nullable public volatile Float originalDragonHealth = null;

    private volatile boolean playerShown = false;
    private volatile boolean playerDied = false;
    private volatile WorldTypes playerWorld = WorldTypes.OVERWORLD;
    private volatile double x, y, z;
    private volatile float yaw, pitch;
    private volatile class_4050 pose = class_4050.field_18076;
    private volatile boolean riding = false;
    /**
     * Indexed by slot ordinal. The constructor fills every slot, so no entry is ever null.
     */
    private final class_1799[] equipment = new class_1799[class_1304.values().length];

    public ReplayEntityManager(GameProfile profile) {
        this.profile = profile;
        Arrays.fill(this.equipment, class_1799.field_8037);
    }

    public ReplayEntityTracker<ReplayPlayerEntity> getPlayerTracker() {
        return this.playerTracker;
    }

    public Optional<class_1297> getEntity(int id) {
        return Optional.ofNullable(this.entities.get(id)).map(ReplayEntityTracker::getTarget);
    }

    /**
     * Replay mobs keep still between recorded moves.
     */
    public void addEntity(int id, class_1297 entity, class_3218 world) {
        // If the recording reuses an id, the old entity is removed, without a death, before the
        // new one takes its place.
        this.removeEntity(id, false);
        if (entity instanceof class_1308) ((class_1308) entity).method_5977(true);
        ((WorldEntityAddable) world).ranked$spawnEntityInReplay(entity);
        // The tracker is created with its target, so the entity counts as visible at once.
        this.entities.put(id, new ReplayEntityTracker<>(entity));
    }

    /**
     * A living entity that died plays its death and is removed by the game afterwards.
     */
    public void removeEntity(int id, boolean death) {
        ReplayEntityTracker<class_1297> tracker = this.entities.remove(id);
        if (tracker == null) return;
        // Only living entities can die. Any other entity is removed at once, even when a death is
        // asked for.
        if (death && tracker.getTarget() instanceof class_1309) ((class_1309) tracker.getTarget()).method_6033(0.0F);
        else tracker.getTarget().method_5650();
    }

    public void movePlayer(WorldTypes world, double x, double y, double z) {
        // Only state is stored here. Nothing reaches the entity until updatePlayer runs.
        this.playerWorld = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.playerShown = true;
    }

    public void rotatePlayer(WorldTypes world, float yaw, float pitch) {
        this.playerWorld = world;
        this.yaw = yaw;
        this.pitch = pitch;
        this.playerShown = true;
    }

    public void removePlayer(boolean death) {
        // A death only counts for a player that was shown. updatePlayer uses it once and then
        // clears it.
        this.playerDied = death && this.playerShown;
        this.playerShown = false;
    }

    public void setPlayerPose(class_4050 pose) {
        this.pose = pose;
    }

    public void setPlayerRiding(boolean riding) {
        this.riding = riding;
    }

    public void equipPlayer(int slot, class_1799 stack) {
        this.equipment[slot] = stack;
    }

    /**
     * Puts the player's state on its entity on the client thread. The entity is shown only while
     * the viewer is in the player's world; it is made again when the client world changed.
     */
    public void updatePlayer() {
        class_310 client = class_310.method_1551();
        // All world access waits for the client thread. The fields are volatile because recorded
        // events set them from other threads.
        client.execute(() -> {
            class_638 world = client.field_1687;
            ReplayPlayerEntity entity = this.playerTracker.getTarget();
            boolean show = this.playerShown && world != null && WorldTypes.current() == this.playerWorld;
            // A world change drops the old entity even when the player should still show, so it is
            // made again in the new world.
            if (entity != null && (!show || entity.field_6002 != world)) {
                if (this.playerDied) entity.method_6033(0.0F);
                else if (entity.field_6002 instanceof class_638) ((class_638) entity.field_6002).method_2945(entity.method_5628());
                entity = null;
            }
            // Cleared whatever happened, so a later hide only removes the entity.
            this.playerDied = false;
            if (show && entity == null) {
                entity = new ReplayPlayerEntity(world, this.profile);
                // A new entity starts exactly at the stored spot, without interpolation.
                entity.method_5808(this.x, this.y, this.z, this.yaw, this.pitch);
                world.method_2942(entity.method_5628(), entity);
            }
            if (entity != null) {
                entity.setRiding(this.riding);
                // A seated player is not ticked by the client, so it is placed without interpolation.
                if (this.riding) entity.method_5808(this.x, this.y, this.z, this.yaw, this.pitch);
                else entity.method_5759(this.x, this.y, this.z, this.yaw, this.pitch, 3, true);
                entity.method_5847(this.yaw);
                entity.method_18380(this.pose);
                // Equipping plays a sound, so only changed slots are equipped.
                for (class_1304 slot : class_1304.values()) {
                    // Stacks are compared by reference, so a distinct but equal stack is still
                    // equipped again.
                    if (entity.method_6118(slot) != this.equipment[slot.ordinal()]) entity.method_5673(slot, this.equipment[slot.ordinal()]);
                }
            }
            // Stored even when null, which marks the player as not visible.
            this.playerTracker.setTarget(entity);
        });
    }

    /**
     * Forgets everything without touching a world, for when the replay world is gone.
     */
    public void clear() {
        // The entities are only forgotten, not removed, since their world is gone. Position, pose,
        // riding and equipment stay as they were.
        this.entities.clear();
        this.destroyedCrystals.clear();
        this.originalDragonHealth = null;
        this.playerShown = false;
        this.playerTracker.setTarget(null);
    }
}
