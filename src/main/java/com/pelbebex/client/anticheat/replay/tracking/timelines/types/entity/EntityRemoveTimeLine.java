/*
 * Records that an entity left the recording, with a flag for whether it died, and replays that by
 * removing the id from the tracker's entity manager. Entries are keyed by entity id and stored as
 * a fixed 6-byte record that getFromBytes reads back in the same order. The builder only collects
 * the three values. The factory sends resets to EntityAddTimeLine's factory.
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
 * An entity gone from the recording: dead, picked up, despawned or out of range.
 */
public class EntityRemoveTimeLine extends TimeLine<Integer> {

    /**
     * Written into the bytes only; removal is done by id alone.
     */
    private final WorldTypes world;
    private final int entityId;
    /**
     * Reaches removeEntity only when not in test mode.
     */
    private final boolean death;

    protected EntityRemoveTimeLine(WorldTypes world, int entityId, boolean death) {
        super(TimeLineType.ENTITY_REMOVE);
        this.world = world;
        this.entityId = entityId;
        this.death = death;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker playerTracker, MinecraftServer server, boolean testMode) {
        // The death flag is ANDed with !testMode, so test mode always removes without it: death =
        // true with testMode = true passes false, while death = true with testMode = false passes
        // true.
        playerTracker.getEntityManager().removeEntity(this.entityId, this.death && !testMode);
    }

    @Override
    public Integer getIdentifier() {
        return this.entityId;
    }

    @Override
    public ByteBuffer toBytes() {
        // 6 bytes: 1 world ordinal, 4 for the id, 1 for the flag stored as 1 or 0.
        ByteBuffer buffer = ByteBuffer.allocate(6).put((byte) this.world.ordinal()).putInt(this.entityId).put((byte) (this.death ? 1 : 0));
        buffer.flip();
        return buffer;
    }

    public static class EntityRemoveTimeLineBuilder implements TimeLineBuilder {

        private WorldTypes world;
        private int entityId;
        /**
         * Defaults to false, so a builder whose setDeath is never called records a plain removal.
         */
        private boolean death;

        public EntityRemoveTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public EntityRemoveTimeLineBuilder setEntityId(int entityId) {
            this.entityId = entityId;
            return this;
        }

        public EntityRemoveTimeLineBuilder setDeath(boolean death) {
            this.death = death;
            return this;
        }

        @Override
        public EntityRemoveTimeLine build() {
            return new EntityRemoveTimeLine(world, entityId, death);
        }
    }

    public static class EntityRemoveTimeLineFactory implements TimeLineFactorySingleton<Integer> {

        public static final EntityRemoveTimeLineFactory INSTANCE = new EntityRemoveTimeLineFactory();

        @Override
        public TimeLineType[] getInvertedTypes() {
            return TimeLineType.ENTITY_GROUP;
        }

        @Override
        public EntityRemoveTimeLineBuilder getBuilder() {
            return new EntityRemoveTimeLineBuilder();
        }

        @Override
        public EntityRemoveTimeLine getFromBytes(ByteBuffer buffer) {
            // Reads in the order toBytes wrote; any nonzero flag byte counts as a death, not just
            // 1.
            return new EntityRemoveTimeLine(WorldTypes.values()[buffer.get()], buffer.getInt(), buffer.get() != 0);
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker playerTracker, MinecraftServer server, Integer identifier) {
            // Same id-keyed reset as the other entity types.
            EntityAddTimeLine.EntityAddTimeLineFactory.INSTANCE.defaultExecute(playerTracker, server, identifier);
        }
    }
}
