/*
 * Records a mob's position for a tick and replays it on the entity that the entity manager holds
 * under the recorded id, leaving its rotation unchanged. Its undo and inverted types come from
 * EntityAddTimeLine, so undoing removes that entity. The world is stored and serialized but not
 * read on replay.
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
 * A mob that moved without turning in a tick.
 */
public class EntityMovePosTimeLine extends TimeLine<Integer> {

    private final WorldTypes world;
    private final int entityId;
    /**
     * Coordinates are kept as floats, narrowed from the class_1160 given to the builder.
     */
    private final float x, y, z;

    protected EntityMovePosTimeLine(WorldTypes world, int entityId, float x, float y, float z) {
        super(TimeLineType.ENTITY_MOVE_POS);
        this.world = world;
        this.entityId = entityId;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker playerTracker, MinecraftServer server, boolean testMode) {
        // The entity's own field_6031 and field_5965 go in the slots where the other timelines
        // pass yaw and pitch, so only the position changes. An unknown id does nothing.
        playerTracker.getEntityManager().getEntity(this.entityId).ifPresent(entity -> entity.method_5808(this.x, this.y, this.z, entity.field_6031, entity.field_5965));
    }

    @Override
    public Integer getIdentifier() {
        return this.entityId;
    }

    @Override
    public ByteBuffer toBytes() {
        // 17 bytes: one world byte, an int id and three floats.
        ByteBuffer buffer = ByteBuffer.allocate(17).put((byte) this.world.ordinal()).putInt(this.entityId).putFloat(this.x).putFloat(this.y).putFloat(this.z);
        buffer.flip();
        return buffer;
    }

    public static class EntityMovePosTimeLineBuilder implements TimeLineBuilder {

        private WorldTypes world;
        /**
         * Must be set before build; the world may stay null until toBytes needs it.
         */
        private class_1160 position;
        private int entityId;

        public EntityMovePosTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public EntityMovePosTimeLineBuilder setPosition(class_1160 position) {
            this.position = position;
            return this;
        }

        public EntityMovePosTimeLineBuilder setEntityId(int entityId) {
            this.entityId = entityId;
            return this;
        }

        @Override
        public EntityMovePosTimeLine build() {
            // A null position throws NullPointerException here; its components go into x, y and z
            // in that order.
            return new EntityMovePosTimeLine(world, entityId, position.method_4943(), position.method_4945(), position.method_4947());
        }
    }

    public static class EntityMovePosTimeLineFactory implements TimeLineFactorySingleton<Integer> {

        public static final EntityMovePosTimeLineFactory INSTANCE = new EntityMovePosTimeLineFactory();

        @Override
        public TimeLineType[] getInvertedTypes() {
            // The same ENTITY_GROUP array that the add factory returns.
            return TimeLineType.ENTITY_GROUP;
        }

        @Override
        public EntityMovePosTimeLineBuilder getBuilder() {
            return new EntityMovePosTimeLineBuilder();
        }

        @Override
        public EntityMovePosTimeLine getFromBytes(ByteBuffer buffer) {
            // Arguments are evaluated left to right, so the reads follow toBytes' order: world
            // byte, id, x, y, z.
            return new EntityMovePosTimeLine(WorldTypes.values()[buffer.get()], buffer.getInt(), buffer.getFloat(), buffer.getFloat(), buffer.getFloat());
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker playerTracker, MinecraftServer server, Integer identifier) {
            // Undoing is removing the entity, as for an add record.
            EntityAddTimeLine.EntityAddTimeLineFactory.INSTANCE.defaultExecute(playerTracker, server, identifier);
        }
    }
}
