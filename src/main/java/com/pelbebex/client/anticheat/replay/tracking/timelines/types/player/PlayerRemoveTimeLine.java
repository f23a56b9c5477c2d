/*
 * Records the player leaving a world, with a flag for whether it was a death. Replaying it removes
 * the tracked player from the entity manager. The death flag is passed on only outside test mode.
 * The recorded world is kept in the entry and written by toBytes, but runTimeLine does not read
 * it. The two-byte layout, the world ordinal then 1 or 0 for death, is shared by toBytes and
 * getFromBytes.
 */
package com.pelbebex.client.anticheat.replay.tracking.timelines.types.player;

import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineType;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.TimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;

import java.nio.ByteBuffer;

import net.minecraft.server.MinecraftServer;

/**
 * The player leaving a world: dying, or changing dimension.
 */
public class PlayerRemoveTimeLine extends TimeLine<TimeLineType> {

    private final WorldTypes world;
    private final boolean death;

    protected PlayerRemoveTimeLine(WorldTypes world, boolean death) {
        super(TimeLineType.PLAYER_REMOVE);
        this.world = world;
        this.death = death;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker playerTracker, MinecraftServer server, boolean testMode) {
        // In test mode the flag passed is always false. For example, death = true with testMode =
        // true gives removePlayer(false), and death = true with testMode = false gives
        // removePlayer(true).
        playerTracker.getEntityManager().removePlayer(this.death && !testMode);
    }

    @Override
    public TimeLineType getIdentifier() {
        return TimeLineType.PLAYER_POSITION;
    }

    @Override
    public ByteBuffer toBytes() {
        // Two bytes: the world ordinal, which must stay below 128 to read back as the same index,
        // then the death flag as 1 or 0.
        ByteBuffer buffer = ByteBuffer.allocate(2).put((byte) this.world.ordinal()).put((byte) (this.death ? 1 : 0));
        buffer.flip();
        return buffer;
    }

    public static class PlayerRemoveTimeLineBuilder implements TimeLineBuilder {

        private WorldTypes world;
        private boolean death;

        public PlayerRemoveTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public PlayerRemoveTimeLineBuilder setDeath(boolean death) {
            this.death = death;
            return this;
        }

        @Override
        public PlayerRemoveTimeLine build() {
            // death defaults to false when setDeath is not called. A world left unset stays null
            // and makes toBytes throw NullPointerException on ordinal().
            return new PlayerRemoveTimeLine(world, death);
        }
    }

    public static class PlayerRemoveTimeLineFactory implements TimeLineFactorySingleton<TimeLineType> {

        public static final PlayerRemoveTimeLineFactory INSTANCE = new PlayerRemoveTimeLineFactory();

        @Override
        public TimeLineType[] getInvertedTypes() {
            return TimeLineType.PLAYER_GROUP;
        }

        @Override
        public PlayerRemoveTimeLineBuilder getBuilder() {
            return new PlayerRemoveTimeLineBuilder();
        }

        @Override
        public PlayerRemoveTimeLine getFromBytes(ByteBuffer buffer) {
            // Any non-zero second byte decodes as a death, not only the 1 that toBytes writes.
            return new PlayerRemoveTimeLine(WorldTypes.values()[buffer.get()], buffer.get() != 0);
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker playerTracker, MinecraftServer server, TimeLineType identifier) {
            PlayerSpawnTimeLine.PlayerSpawnTimeLineFactory.INSTANCE.defaultExecute(playerTracker, server, identifier);
        }
    }
}
