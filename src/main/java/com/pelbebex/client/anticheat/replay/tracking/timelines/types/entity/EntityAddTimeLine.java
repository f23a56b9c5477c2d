/*
 * Records a mob appearing, with its world, position, rotation, recorded entity id, entity type id
 * and main hand item id. On replay it creates a new entity of that type in the replay world and
 * registers it with the entity manager under the recorded id. The move and look timelines then
 * find it through that id. Undoing removes the entity by that id. The move and look factories
 * share this undo and the ENTITY_GROUP inverted types.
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
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * A mob coming into the recording range, with its type and main hand item; it is known afterwards
 * by the entity id it had when recorded.
 */
public class EntityAddTimeLine extends TimeLine<Integer> {

    /**
     * Serialized as its ordinal byte; a null world fails at toBytes' ordinal call.
     */
    private final WorldTypes world;
    private final float x, y, z, yaw, pitch;
    /**
     * entityId is the id from recording and becomes the entity manager's key; entityTypeId and
     * itemId are raw ids resolved when the record runs.
     */
    private final int entityId, entityTypeId, itemId;

    protected EntityAddTimeLine(WorldTypes world, float x, float y, float z, float yaw, float pitch, int entityId, int entityTypeId, int itemId) {
        super(TimeLineType.ENTITY_ADD);
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        this.entityId = entityId;
        this.entityTypeId = entityTypeId;
        this.itemId = itemId;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker playerTracker, MinecraftServer server, boolean testMode) {
        class_3218 world = this.world.toWorld(server);
        // The type is looked up by raw id in class_2378.field_11145 and created with method_5883.
        // When that returns null, the run ends with nothing added.
        class_1297 entity = class_2378.field_11145.method_10200(this.entityTypeId).method_5883(world);
        if (entity == null) return;
        entity.method_5808(this.x, this.y, this.z, this.yaw, this.pitch);
        // The yaw is applied twice: once with the position and once more through method_5847.
        entity.method_5847(this.yaw);
        // The item id is turned into a new class_1799 and put in the class_1304.field_6173 slot.
        entity.method_5673(class_1304.field_6173, new class_1799(class_1792.method_7875(this.itemId)));
        // The entity is registered only after its position, rotation and item are set.
        playerTracker.getEntityManager().addEntity(this.entityId, entity, world);
    }

    @Override
    public Integer getIdentifier() {
        return this.entityId;
    }

    @Override
    public ByteBuffer toBytes() {
        // 33 bytes: one world byte, five floats (20) and three ints (12).
        ByteBuffer buffer = ByteBuffer.allocate(33).put((byte) this.world.ordinal()).putFloat(this.x).putFloat(this.y).putFloat(this.z)
                .putFloat(this.yaw).putFloat(this.pitch).putInt(this.entityId).putInt(this.entityTypeId).putInt(this.itemId);
        buffer.flip();
        return buffer;
    }

    public static class EntityAddTimeLineBuilder implements TimeLineBuilder {

        private WorldTypes world;
        private class_1160 position;
        private float yaw, pitch;
        /**
         * Ids that are never set stay 0; entityTypeId 0 and itemId 0 are then looked up as they
         * are.
         */
        private int entityId, entityTypeId, itemId;

        public EntityAddTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public EntityAddTimeLineBuilder setPosition(class_1160 position) {
            this.position = position;
            return this;
        }

        public EntityAddTimeLineBuilder setYaw(float yaw) {
            this.yaw = yaw;
            return this;
        }

        public EntityAddTimeLineBuilder setPitch(float pitch) {
            this.pitch = pitch;
            return this;
        }

        public EntityAddTimeLineBuilder setEntityId(int entityId) {
            this.entityId = entityId;
            return this;
        }

        public EntityAddTimeLineBuilder setEntityTypeId(int entityTypeId) {
            this.entityTypeId = entityTypeId;
            return this;
        }

        public EntityAddTimeLineBuilder setItemId(int itemId) {
            this.itemId = itemId;
            return this;
        }

        @Override
        public EntityAddTimeLine build() {
            // A null position throws NullPointerException here; the three components go into x, y
            // and z in that order.
            return new EntityAddTimeLine(world, position.method_4943(), position.method_4945(), position.method_4947(), yaw, pitch, entityId, entityTypeId, itemId);
        }
    }

    public static class EntityAddTimeLineFactory implements TimeLineFactorySingleton<Integer> {

        public static final EntityAddTimeLineFactory INSTANCE = new EntityAddTimeLineFactory();

        @Override
        public TimeLineType[] getInvertedTypes() {
            // The shared ENTITY_GROUP array, also returned by the move and look factories.
            return TimeLineType.ENTITY_GROUP;
        }

        @Override
        public EntityAddTimeLineBuilder getBuilder() {
            return new EntityAddTimeLineBuilder();
        }

        @Override
        public EntityAddTimeLine getFromBytes(ByteBuffer buffer) {
            // Left-to-right argument evaluation reads the world byte, five floats and three ints
            // in the order toBytes wrote them. A bad ordinal throws
            // ArrayIndexOutOfBoundsException.
            return new EntityAddTimeLine(WorldTypes.values()[buffer.get()], buffer.getFloat(), buffer.getFloat(), buffer.getFloat(), buffer.getFloat(), buffer.getFloat(),
                    buffer.getInt(), buffer.getInt(), buffer.getInt());
        }

        /**
         * Before the replay added it, the entity was not there.
         */
        @Override
        public void defaultExecute(OpponentPlayerTracker playerTracker, MinecraftServer server, Integer identifier) {
            // Removes by the recorded id. The move and look factories call this same method as
            // their own undo.
            playerTracker.getEntityManager().removeEntity(identifier, false);
        }
    }
}
