/*
 * Records a projectile at launch: its entity type, id, position, velocity, rotation and launch
 * sound. It replays by creating a fresh entity of that type in the matching world, adding it to
 * the tracker's entity manager and playing the sound. The factory's getFromEntity fills the
 * builder straight from a live projectile, and a fixed 54-byte layout is shared by toBytes and
 * getFromBytes. SoundPlayType ordinals are part of that layout, and resets go to
 * EntityAddTimeLine's factory.
 */
package com.pelbebex.client.anticheat.replay.tracking.timelines.types.item.projectile;

import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineType;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.TimeLine;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity.EntityAddTimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;

import java.nio.ByteBuffer;

import net.minecraft.class_1297;
import net.minecraft.class_1668;
import net.minecraft.class_1676;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * A projectile launched near the player, with its launch sound. Replay projectiles vanish when
 * they hit, so they are not replayed while seeking.
 */
public class ProjectileEntityTimeLine extends TimeLine<Integer> {

    private final WorldTypes world;
    /**
     * entityTypeId is the type's numeric id in registry field_11145, which runTimeLine uses to
     * create the entity again.
     */
    private final int entityTypeId, entityId;
    private final float x, y, z;
    private final double velocityX, velocityY, velocityZ;
    private final float yaw, pitch;
    /**
     * Never null when made by the builder or by getFromBytes; EMPTY stands for no sound.
     */
    private final SoundPlayType sound;

    protected ProjectileEntityTimeLine(WorldTypes world, int entityTypeId, int entityId, float x, float y, float z, double velocityX, double velocityY, double velocityZ, float yaw, float pitch, SoundPlayType sound) {
        super(TimeLineType.PROJECTILE_ENTITY);
        this.world = world;
        this.entityTypeId = entityTypeId;
        this.entityId = entityId;
        this.x = x;
        this.y = y;
        this.z = z;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        this.velocityZ = velocityZ;
        this.yaw = yaw;
        this.pitch = pitch;
        this.sound = sound;
    }

    /**
     * Explosive projectiles (fireballs) fly by their power, recorded in place of the velocity.
     */
    @Override
    public void runTimeLine(OpponentPlayerTracker playerTracker, MinecraftServer server, boolean testMode) {
        // In test mode nothing is spawned, added or played.
        if (testMode) return;
        class_3218 world = this.world.toWorld(server);
        // Looks up the entity type by its numeric id and creates an instance with method_5883; a
        // null result ends the replay with nothing added and no sound.
        class_1297 entity = class_2378.field_11145.method_10200(this.entityTypeId).method_5883(world);
        if (entity == null) return;
        entity.method_5808(this.x, this.y, this.z, this.yaw, this.pitch);
        // For class_1668 the three recorded values go into field_7601, field_7600 and field_7599,
        // and method_18800 is not called, so the entity keeps whatever motion it was created with.
        if (entity instanceof class_1668) {
            ((class_1668) entity).field_7601 = this.velocityX;
            ((class_1668) entity).field_7600 = this.velocityY;
            ((class_1668) entity).field_7599 = this.velocityZ;
        } else {
            entity.method_18800(this.velocityX, this.velocityY, this.velocityZ);
        }
        // Registered under the recorded id before the sound plays from the entity.
        playerTracker.getEntityManager().addEntity(this.entityId, entity, world);
        class_3414 sound = this.sound.getSound();
        // EMPTY yields a null sound, so the entry replays silently; otherwise the sound plays at
        // volume 1 and pitch 1.
        if (sound != null) entity.method_5783(sound, 1.0F, 1.0F);
    }

    @Override
    public Integer getIdentifier() {
        return this.entityId;
    }

    @Override
    public ByteBuffer toBytes() {
        // 54 bytes: 1 world + 4 type id + 4 entity id + 12 for the position + 24 for the velocity
        // + 8 for yaw and pitch + 1 sound ordinal.
        ByteBuffer buffer = ByteBuffer.allocate(54).put((byte) this.world.ordinal()).putInt(this.entityTypeId).putInt(this.entityId).putFloat(this.x).putFloat(this.y).putFloat(this.z)
                .putDouble(this.velocityX).putDouble(this.velocityY).putDouble(this.velocityZ).putFloat(this.yaw).putFloat(this.pitch).put((byte) this.sound.ordinal());
        buffer.flip();
        return buffer;
    }

    /**
     * The launch sounds, by their sound ids; EMPTY plays none.
     */
    public enum SoundPlayType {
        /**
         * Constant ordinals are written as the sound byte, so reordering or inserting constants
         * changes how stored entries decode; only appending at the end keeps old bytes valid.
         */
        GHAST_FIREBALL("entity.ghast.shoot"),
        BLAZE_FIREBALL("entity.blaze.shoot"),
        ENTITY_TRIDENT("item.trident.throw"),
        SHULKER_BULLET("entity.shulker.shoot"),
        DRAGON_FIREBALL("entity.ender_dragon.shoot"),
        WITHER_SKULL("entity.wither.shoot"),
        ENTITY_SHOT_CROSSBOW("item.crossbow.shoot"),
        SHOOT_ARROW("entity.arrow.shoot"),
        SHOOT_SNOWBALL("entity.snowball.throw"),
        FIREWORK_FIRE("entity.firework_rocket.launch"),
        PLAYER_PEARL_THROW("entity.ender_pearl.throw"),
        ENTITY_POTION_THROW("entity.splash_potion.throw"),
        EMPTY(null);

        @Nullable private final String soundId;

        SoundPlayType(@Nullable String soundId) {
            this.soundId = soundId;
        }

        @Nullable
        public class_3414 getSound() {
            // Each call builds a class_2960 from the stored id and looks it up in registry
            // field_11156; nothing is cached.
            return this.soundId == null ? null : class_2378.field_11156.method_10223(new class_2960(this.soundId));
        }
    }

    public static class ProjectileEntityTimeLineBuilder implements TimeLineBuilder {

        private WorldTypes world;
        private int entityTypeId, entityId;
        private float x, y, z, yaw, pitch;
        private double velocityX, velocityY, velocityZ;
        /**
         * Defaults to EMPTY so an entry built without a sound is silent and still writes a valid
         * ordinal.
         */
        private SoundPlayType sound = SoundPlayType.EMPTY;

        /**
         * The only setter; getFromEntity fills the other fields directly, since nested classes of
         * one top-level class share private access.
         */
        public ProjectileEntityTimeLineBuilder setVelocity(double velocityX, double velocityY, double velocityZ) {
            this.velocityX = velocityX;
            this.velocityY = velocityY;
            this.velocityZ = velocityZ;
            return this;
        }

        @Override
        public ProjectileEntityTimeLine build() {
            // A builder taken from getBuilder() alone keeps world null and every number 0, because
            // only getFromEntity sets them.
            return new ProjectileEntityTimeLine(world, entityTypeId, entityId, x, y, z, velocityX, velocityY, velocityZ, yaw, pitch, sound);
        }
    }

    public static class ProjectileEntityTimeLineFactory implements TimeLineFactorySingleton<Integer> {

        public static final ProjectileEntityTimeLineFactory INSTANCE = new ProjectileEntityTimeLineFactory();

        @Override
        public TimeLineType[] getInvertedTypes() {
            return TimeLineType.ENTITY_GROUP;
        }

        @Override
        public ProjectileEntityTimeLineBuilder getBuilder() {
            return new ProjectileEntityTimeLineBuilder();
        }

        /**
         * A builder holding the projectile as it is now: world, type, id, position, velocity and
         * rotation.
         */
        public ProjectileEntityTimeLineBuilder getFromEntity(class_1676 projectile, SoundPlayType sound) {
            ProjectileEntityTimeLineBuilder builder = this.getBuilder();
            class_243 pos = projectile.method_19538(), velocity = projectile.method_18798();
            // The world comes from the dimension of the projectile's field_6002, read with
            // method_8597.
            builder.world = WorldTypes.fromDimension(projectile.field_6002.method_8597());
            // The reverse lookup of method_10200 in runTimeLine: the same registry turns the type
            // into the id that replay resolves back.
            builder.entityTypeId = class_2378.field_11145.method_10249(projectile.method_5864());
            builder.entityId = projectile.method_5628();
            // Position is narrowed from double to float here, while the velocity stays double.
            builder.x = (float) pos.field_1352;
            builder.y = (float) pos.field_1351;
            builder.z = (float) pos.field_1350;
            builder.yaw = projectile.field_6031;
            builder.pitch = projectile.field_5965;
            builder.sound = sound;
            // setVelocity returns the same builder, so the filled builder is what gets returned.
            return builder.setVelocity(velocity.field_1352, velocity.field_1351, velocity.field_1350);
        }

        @Override
        public ProjectileEntityTimeLine getFromBytes(ByteBuffer buffer) {
            // Reads follow toBytes order; a sound byte outside SoundPlayType's range throws
            // ArrayIndexOutOfBoundsException.
            return new ProjectileEntityTimeLine(WorldTypes.values()[buffer.get()], buffer.getInt(), buffer.getInt(), buffer.getFloat(), buffer.getFloat(), buffer.getFloat(),
                    buffer.getDouble(), buffer.getDouble(), buffer.getDouble(), buffer.getFloat(), buffer.getFloat(), SoundPlayType.values()[buffer.get()]);
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker playerTracker, MinecraftServer server, Integer identifier) {
            // Same id-keyed reset as the other entity types.
            EntityAddTimeLine.EntityAddTimeLineFactory.INSTANCE.defaultExecute(playerTracker, server, identifier);
        }
    }
}
