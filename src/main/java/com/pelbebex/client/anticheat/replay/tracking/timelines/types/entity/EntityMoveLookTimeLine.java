/*
 * Records a mob's new yaw and pitch for a tick and replays them on the entity that the entity
 * manager holds under the recorded id, leaving its position unchanged. Its undo and inverted types
 * come from EntityAddTimeLine, so undoing removes that entity. The world is stored and serialized
 * but not read on replay.
 */
package com.pelbebex.client.anticheat.replay.tracking.timelines.types.entity;

import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineType;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.TimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;

import java.nio.ByteBuffer;

import net.minecraft.server.MinecraftServer;

/**
 * A mob that turned without moving in a tick.
 */
public class EntityMoveLookTimeLine extends TimeLine<Integer> {

    private final WorldTypes world;
    private final int entityId;
    /**
     * Both angles are kept as floats and written at four bytes each.
     */
    private final float yaw, pitch;

    protected EntityMoveLookTimeLine(WorldTypes world, int entityId, float yaw, float pitch) {
        super(TimeLineType.ENTITY_MOVE_LOOK);
        this.world = world;
        this.entityId = entityId;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker playerTracker, MinecraftServer server, boolean testMode) {
        // Nothing happens when the manager has no entity under this id, for example before its add
        // record has run or after it was removed.
        playerTracker.getEntityManager().getEntity(this.entityId).ifPresent(entity -> {
            // The entity's own current coordinates are passed back, so only the rotation changes.
            entity.method_5808(entity.method_23317(), entity.method_23318(), entity.method_23321(), this.yaw, this.pitch);
            // The yaw is also passed to method_5847, the same second call EntityAddTimeLine makes.
            entity.method_5847(this.yaw);
        });
    }

    @Override
    public Integer getIdentifier() {
        return this.entityId;
    }

    @Override
    public ByteBuffer toBytes() {
        // 13 bytes: one world byte, an int id and two floats.
        ByteBuffer buffer = ByteBuffer.allocate(13).put((byte) this.world.ordinal()).putInt(this.entityId).putFloat(this.yaw).putFloat(this.pitch);
        buffer.flip();
        return buffer;
    }

    public static class EntityMoveLookTimeLineBuilder implements TimeLineBuilder {

        private WorldTypes world;
        private float yaw, pitch;
        /**
         * Defaults to 0 if setEntityId is never called.
         */
        private int entityId;

        public EntityMoveLookTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public EntityMoveLookTimeLineBuilder setYaw(float yaw) {
            this.yaw = yaw;
            return this;
        }

        public EntityMoveLookTimeLineBuilder setPitch(float pitch) {
            this.pitch = pitch;
            return this;
        }

        public EntityMoveLookTimeLineBuilder setEntityId(int entityId) {
            this.entityId = entityId;
            return this;
        }

        @Override
        public EntityMoveLookTimeLine build() {
            return new EntityMoveLookTimeLine(world, entityId, yaw, pitch);
        }
    }

    public static class EntityMoveLookTimeLineFactory implements TimeLineFactorySingleton<Integer> {

        public static final EntityMoveLookTimeLineFactory INSTANCE = new EntityMoveLookTimeLineFactory();

        @Override
        public TimeLineType[] getInvertedTypes() {
            // The same ENTITY_GROUP array that the add factory returns.
            return TimeLineType.ENTITY_GROUP;
        }

        @Override
        public EntityMoveLookTimeLineBuilder getBuilder() {
            return new EntityMoveLookTimeLineBuilder();
        }

        @Override
        public EntityMoveLookTimeLine getFromBytes(ByteBuffer buffer) {
            // Arguments are evaluated left to right, so the reads follow toBytes' order: world
            // byte, id, yaw, pitch.
            return new EntityMoveLookTimeLine(WorldTypes.values()[buffer.get()], buffer.getInt(), buffer.getFloat(), buffer.getFloat());
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker playerTracker, MinecraftServer server, Integer identifier) {
            // Undoing is removing the entity, as for an add record.
            EntityAddTimeLine.EntityAddTimeLineFactory.INSTANCE.defaultExecute(playerTracker, server, identifier);
        }
    }
}
