/*
 * Records one tick of a tracked entity's position and rotation, and replays it by moving the
 * entity with that id if the tracker's entity manager still holds one. The builder collects world,
 * position vector, yaw, pitch and id, and build() splits the vector into three floats. toBytes and
 * the factory's getFromBytes share one fixed 25-byte layout, so their field order must change
 * together. The factory's reset for an id goes to EntityAddTimeLine's factory.
 */
package com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity;

import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineType;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.TimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;

import java.nio.ByteBuffer;

import net.minecraft.class_1160;
import net.minecraft.server.MinecraftServer;

/**
 * A mob that moved and turned in a tick.
 */
public class EntityMoveTimeLine extends TimeLine<Integer> {

    /**
     * Only written into the bytes; runTimeLine finds the entity by id alone and never reads the
     * world.
     */
    private final WorldTypes world;
    private final int entityId;
    private final float x, y, z, yaw, pitch;

    protected EntityMoveTimeLine(WorldTypes world, int entityId, float x, float y, float z, float yaw, float pitch) {
        super(TimeLineType.ENTITY_MOVE);
        this.world = world;
        this.entityId = entityId;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker playerTracker, MinecraftServer server, boolean testMode) {
        // If no entity is held under this id, because it was never added or was already removed,
        // the Optional is empty and the entry does nothing instead of failing.
        playerTracker.getEntityManager().getEntity(this.entityId).ifPresent(entity -> {
            entity.method_5808(this.x, this.y, this.z, this.yaw, this.pitch);
            entity.method_5847(this.yaw);
        });
    }

    @Override
    public Integer getIdentifier() {
        // The key is the raw entity id, the same kind of Integer that EntityRemoveTimeLine and the
        // item and projectile entries return.
        return this.entityId;
    }

    @Override
    public ByteBuffer toBytes() {
        // 25 bytes: 1 for the world ordinal, 4 for the int id and 5 floats of 4 bytes each (1 + 4
        // + 20).
        ByteBuffer buffer = ByteBuffer.allocate(25).put((byte) this.world.ordinal()).putInt(this.entityId)
                .putFloat(this.x).putFloat(this.y).putFloat(this.z).putFloat(this.yaw).putFloat(this.pitch);
        // flip sets the limit to the 25 bytes written and the position back to 0, so a reader
        // starts at the world byte.
        buffer.flip();
        return buffer;
    }

    public static class EntityMoveTimeLineBuilder implements TimeLineBuilder {

        private WorldTypes world;
        /**
         * Kept as a vector until build(); if setPosition was never called, build() throws a
         * NullPointerException when it reads the coordinates.
         */
        private class_1160 position;
        private float yaw, pitch;
        private int entityId;

        public EntityMoveTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public EntityMoveTimeLineBuilder setPosition(class_1160 position) {
            this.position = position;
            return this;
        }

        public EntityMoveTimeLineBuilder setYaw(float yaw) {
            this.yaw = yaw;
            return this;
        }

        public EntityMoveTimeLineBuilder setPitch(float pitch) {
            this.pitch = pitch;
            return this;
        }

        public EntityMoveTimeLineBuilder setEntityId(int entityId) {
            this.entityId = entityId;
            return this;
        }

        @Override
        public EntityMoveTimeLine build() {
            // The three accessors fill the constructor's x, y and z in that order; the world and
            // id default to null and 0 if their setters were skipped.
            return new EntityMoveTimeLine(world, entityId, position.method_4943(), position.method_4945(), position.method_4947(), yaw, pitch);
        }
    }

    public static class EntityMoveTimeLineFactory implements TimeLineFactorySingleton<Integer> {

        public static final EntityMoveTimeLineFactory INSTANCE = new EntityMoveTimeLineFactory();

        @Override
        public TimeLineType[] getInvertedTypes() {
            // Returns the shared ENTITY_GROUP array, the same one the other entity-keyed factories
            // return.
            return TimeLineType.ENTITY_GROUP;
        }

        @Override
        public EntityMoveTimeLineBuilder getBuilder() {
            return new EntityMoveTimeLineBuilder();
        }

        @Override
        public EntityMoveTimeLine getFromBytes(ByteBuffer buffer) {
            // Java evaluates arguments left to right, so the reads follow toBytes exactly: world
            // byte, id, x, y, z, yaw, pitch. A world byte outside WorldTypes' range throws
            // ArrayIndexOutOfBoundsException.
            return new EntityMoveTimeLine(WorldTypes.values()[buffer.get()], buffer.getInt(), buffer.getFloat(), buffer.getFloat(), buffer.getFloat(), buffer.getFloat(), buffer.getFloat());
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker playerTracker, MinecraftServer server, Integer identifier) {
            // Resets by id the same way EntityAddTimeLine does, so every entity-keyed type shares
            // one reset path.
            EntityAddTimeLine.EntityAddTimeLineFactory.INSTANCE.defaultExecute(playerTracker, server, identifier);
        }
    }
}
