/*
 * Records the player appearing in a world with a position and a facing. Replaying it moves the
 * tracked player in that world and then sets yaw and pitch, as the moved-and-turned timeline does.
 * Entries come from the builder while recording, or from getFromBytes when read back. Both use the
 * same 21-byte layout as toBytes: the world ordinal byte, then five floats. The factory's
 * defaultExecute is also the default that the position and remove factories delegate to. A change
 * to it therefore changes their default state as well.
 */
package com.pelbebex.client.anticheat.replay.tracking.timelines.types.player;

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
 * The player entering a world: joining, respawning or changing dimension.
 */
public class PlayerSpawnTimeLine extends TimeLine<TimeLineType> {

    private final WorldTypes world;
    private final float x, y, z, yaw, pitch;

    protected PlayerSpawnTimeLine(WorldTypes world, float x, float y, float z, float yaw, float pitch) {
        super(TimeLineType.PLAYER_SPAWN);
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker playerTracker, MinecraftServer server, boolean testMode) {
        // The move is applied before the rotation, and both calls pass the same recorded world.
        playerTracker.getEntityManager().movePlayer(this.world, this.x, this.y, this.z);
        playerTracker.getEntityManager().rotatePlayer(this.world, this.yaw, this.pitch);
    }

    @Override
    public TimeLineType getIdentifier() {
        return TimeLineType.PLAYER_POSITION;
    }

    @Override
    public ByteBuffer toBytes() {
        // 1 ordinal byte + 5 floats × 4 bytes = 21, so the buffer is full after the puts. An
        // ordinal of 128 or more would come back negative from the signed read in getFromBytes.
        ByteBuffer buffer = ByteBuffer.allocate(21).put((byte) this.world.ordinal()).putFloat(this.x).putFloat(this.y).putFloat(this.z).putFloat(this.yaw).putFloat(this.pitch);
        // flip resets the position to 0 with the limit at 21, so the caller reads exactly the
        // written bytes.
        buffer.flip();
        return buffer;
    }

    public static class PlayerSpawnTimeLineBuilder implements TimeLineBuilder {

        private WorldTypes world;
        private class_1160 position;
        private float yaw, pitch;

        public PlayerSpawnTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public PlayerSpawnTimeLineBuilder setPosition(class_1160 position) {
            this.position = position;
            return this;
        }

        public PlayerSpawnTimeLineBuilder setYaw(float yaw) {
            this.yaw = yaw;
            return this;
        }

        public PlayerSpawnTimeLineBuilder setPitch(float pitch) {
            this.pitch = pitch;
            return this;
        }

        @Override
        public PlayerSpawnTimeLine build() {
            // setPosition is required before build, or the component reads throw
            // NullPointerException. Unset yaw and pitch become 0.
            return new PlayerSpawnTimeLine(world, position.method_4943(), position.method_4945(), position.method_4947(), yaw, pitch);
        }
    }

    public static class PlayerSpawnTimeLineFactory implements TimeLineFactorySingleton<TimeLineType> {

        public static final PlayerSpawnTimeLineFactory INSTANCE = new PlayerSpawnTimeLineFactory();

        @Override
        public TimeLineType[] getInvertedTypes() {
            // The same group array that the position and remove factories return.
            return TimeLineType.PLAYER_GROUP;
        }

        @Override
        public PlayerSpawnTimeLineBuilder getBuilder() {
            return new PlayerSpawnTimeLineBuilder();
        }

        @Override
        public PlayerSpawnTimeLine getFromBytes(ByteBuffer buffer) {
            // Left-to-right argument evaluation makes the reads match the write order: world, x,
            // y, z, yaw, pitch. A byte outside the WorldTypes range throws
            // ArrayIndexOutOfBoundsException.
            return new PlayerSpawnTimeLine(WorldTypes.values()[buffer.get()], buffer.getFloat(), buffer.getFloat(), buffer.getFloat(), buffer.getFloat(), buffer.getFloat());
        }

        /**
         * Before anything was recorded the player is not shown.
         */
        @Override
        public void defaultExecute(OpponentPlayerTracker playerTracker, MinecraftServer server, TimeLineType identifier) {
            playerTracker.getEntityManager().removePlayer(false);
        }
    }
}
