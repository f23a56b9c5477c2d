/*
 * Records an item entity appearing near the player, with its position, velocity, rotation and
 * item, and replays it by spawning a new item entity in the matching server world. The new entity
 * is handed to the tracker's entity manager under the recorded id, the key later move and remove
 * entries use. The builder takes vectors and an item and flattens them into numbers, and toBytes
 * and getFromBytes share a fixed 53-byte layout. Resets go to EntityAddTimeLine's factory.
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

import net.minecraft.class_1160;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * An item dropped near the player; it stays until an entity removal of the same id.
 */
public class ItemEntityTimeLine extends TimeLine<Integer> {

    private final WorldTypes world;
    private final float x, y, z;
    /**
     * Position is held as floats because the builder reads it from a class_1160, but velocity
     * keeps full double precision from the class_243.
     */
    private final double velocityX, velocityY, velocityZ;
    private final float pitch, yaw;
    /**
     * entityId is the recorded entity's id and the lookup key; itemId is the item's numeric id.
     */
    private final int entityId, itemId;

    protected ItemEntityTimeLine(WorldTypes world, float x, float y, float z, double velocityX, double velocityY, double velocityZ, float pitch, float yaw, int entityId, int itemId) {
        super(TimeLineType.ITEM_ENTITY);
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        this.velocityZ = velocityZ;
        this.pitch = pitch;
        this.yaw = yaw;
        this.entityId = entityId;
        this.itemId = itemId;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker playerTracker, MinecraftServer server, boolean testMode) {
        // The stored enum is turned into the live server world, which is used both to build the
        // entity and to register it.
        class_3218 world = this.world.toWorld(server);
        // The stack holds a single item of the recorded type; the recorded stack's count is not
        // stored.
        class_1542 item = new class_1542(world, this.x, this.y, this.z, new class_1799(class_1792.method_7875(this.itemId)));
        item.method_18799(new class_243(this.velocityX, this.velocityY, this.velocityZ));
        // Yaw and pitch are written directly into the entity's fields after the velocity is set.
        item.field_6031 = this.yaw;
        item.field_5965 = this.pitch;
        // This runs in test mode too, unlike ProjectileEntityTimeLine. The recorded id, not the
        // new entity's own, is the key passed to addEntity, matching the ids EntityMoveTimeLine
        // and EntityRemoveTimeLine look up.
        playerTracker.getEntityManager().addEntity(this.entityId, item, world);
    }

    @Override
    public Integer getIdentifier() {
        // Keyed by the recorded entity id, like the other entity-group types.
        return this.entityId;
    }

    @Override
    public ByteBuffer toBytes() {
        // 53 bytes: 1 world + 3 position floats (12) + 3 velocity doubles (24) + pitch and yaw (8)
        // + two ints (8). Pitch comes before yaw here, the reverse of EntityMoveTimeLine.
        ByteBuffer buffer = ByteBuffer.allocate(53).put((byte) this.world.ordinal()).putFloat(this.x).putFloat(this.y).putFloat(this.z)
                .putDouble(this.velocityX).putDouble(this.velocityY).putDouble(this.velocityZ).putFloat(this.pitch).putFloat(this.yaw).putInt(this.entityId).putInt(this.itemId);
        buffer.flip();
        return buffer;
    }

    public static class ItemEntityTimeLineBuilder implements TimeLineBuilder {

        private WorldTypes world;
        /**
         * Both vectors must be set before build(), which dereferences them and throws
         * NullPointerException otherwise.
         */
        private class_1160 position;
        private class_243 velocity;
        private float pitch, yaw;
        private int entityId, itemId;

        public ItemEntityTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public ItemEntityTimeLineBuilder setPosition(class_1160 position) {
            this.position = position;
            return this;
        }

        public ItemEntityTimeLineBuilder setVelocity(class_243 velocity) {
            this.velocity = velocity;
            return this;
        }

        public ItemEntityTimeLineBuilder setPitch(float pitch) {
            this.pitch = pitch;
            return this;
        }

        public ItemEntityTimeLineBuilder setYaw(float yaw) {
            this.yaw = yaw;
            return this;
        }

        public ItemEntityTimeLineBuilder setEntityId(int entityId) {
            this.entityId = entityId;
            return this;
        }

        public ItemEntityTimeLineBuilder setItem(class_1792 item) {
            // Converted to a numeric id with method_7880 at record time; runTimeLine turns it back
            // into an item with method_7875.
            this.itemId = class_1792.method_7880(item);
            return this;
        }

        @Override
        public ItemEntityTimeLine build() {
            // The velocity's field_1352, field_1351 and field_1350 fill velocityX, velocityY and
            // velocityZ, the same mapping ProjectileEntityTimeLine uses.
            return new ItemEntityTimeLine(world, position.method_4943(), position.method_4945(), position.method_4947(), velocity.field_1352, velocity.field_1351, velocity.field_1350, pitch, yaw, entityId, itemId);
        }
    }

    public static class ItemEntityTimeLineFactory implements TimeLineFactorySingleton<Integer> {

        public static final ItemEntityTimeLineFactory INSTANCE = new ItemEntityTimeLineFactory();

        @Override
        public TimeLineType[] getInvertedTypes() {
            return TimeLineType.ENTITY_GROUP;
        }

        @Override
        public ItemEntityTimeLineBuilder getBuilder() {
            return new ItemEntityTimeLineBuilder();
        }

        @Override
        public ItemEntityTimeLine getFromBytes(ByteBuffer buffer) {
            // Arguments evaluate left to right, so the reads match toBytes: world, x, y, z, three
            // velocities, pitch, yaw, entity id, item id.
            return new ItemEntityTimeLine(WorldTypes.values()[buffer.get()], buffer.getFloat(), buffer.getFloat(), buffer.getFloat(),
                    buffer.getDouble(), buffer.getDouble(), buffer.getDouble(), buffer.getFloat(), buffer.getFloat(), buffer.getInt(), buffer.getInt());
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker playerTracker, MinecraftServer server, Integer identifier) {
            // Same id-keyed reset as the other entity types.
            EntityAddTimeLine.EntityAddTimeLineFactory.INSTANCE.defaultExecute(playerTracker, server, identifier);
        }
    }
}
