/*
 * Records a tick in which the player both moved and turned. Replaying it moves the tracked player
 * to x, y, z in the recorded world and then sets yaw and pitch there. The fields reach an entry in
 * two ways: through the builder while recording, or through the factory's getFromBytes when a
 * stored recording is read. toBytes writes a 21-byte layout: the world ordinal byte, then x, y, z,
 * yaw and pitch as floats. Reading and writing must keep that field order in step.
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
 * The player moved and turned in a tick; the world is the one the viewer of the recording was in.
 */
public class PlayerPositionTimeLine extends TimeLine<TimeLineType> {

    private final WorldTypes world;
    private final float x, y, z, yaw, pitch;

    protected PlayerPositionTimeLine(WorldTypes world, float x, float y, float z, float yaw, float pitch) {
        super(TimeLineType.PLAYER_POSITION);
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker playerTracker, MinecraftServer server, boolean testMode) {
        playerTracker.getEntityManager().movePlayer(this.world, this.x, this.y, this.z);
        playerTracker.getEntityManager().rotatePlayer(this.world, this.yaw, this.pitch);
    }

    @Override
    public TimeLineType getIdentifier() {
        return TimeLineType.PLAYER_POSITION;
    }

    @Override
    public ByteBuffer toBytes() {
        // 1 + 5 × 4 = 21 bytes, so the buffer is exactly full before the flip. The ordinal is cast
        // to a byte and must stay below 128 to decode back to the same world.
        ByteBuffer buffer = ByteBuffer.allocate(21).put((byte) this.world.ordinal()).putFloat(this.x).putFloat(this.y).putFloat(this.z).putFloat(this.yaw).putFloat(this.pitch);
        // Without the flip the buffer's position would sit at its limit and a reader would find
        // nothing remaining.
        buffer.flip();
        return buffer;
    }

    public static class PlayerPositionTimeLineBuilder implements TimeLineBuilder {

        private WorldTypes world;
        private class_1160 position;
        private float yaw, pitch;

        public PlayerPositionTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public PlayerPositionTimeLineBuilder setPosition(class_1160 position) {
            this.position = position;
            return this;
        }

        public PlayerPositionTimeLineBuilder setYaw(float yaw) {
            this.yaw = yaw;
            return this;
        }

        public PlayerPositionTimeLineBuilder setPitch(float pitch) {
            this.pitch = pitch;
            return this;
        }

        @Override
        public PlayerPositionTimeLine build() {
            // A position must have been set or this throws NullPointerException. Yaw and pitch
            // left unset are 0.
            return new PlayerPositionTimeLine(world, position.method_4943(), position.method_4945(), position.method_4947(), yaw, pitch);
        }
    }

    public static class PlayerPositionTimeLineFactory implements TimeLineFactorySingleton<TimeLineType> {

        public static final PlayerPositionTimeLineFactory INSTANCE = new PlayerPositionTimeLineFactory();

        @Override
        public TimeLineType[] getInvertedTypes() {
            return TimeLineType.PLAYER_GROUP;
        }

        @Override
        public PlayerPositionTimeLineBuilder getBuilder() {
            return new PlayerPositionTimeLineBuilder();
        }

        @Override
        public PlayerPositionTimeLine getFromBytes(ByteBuffer buffer) {
            // Arguments are evaluated left to right, so the five getFloat calls read x, y, z, yaw
            // and pitch in the order toBytes wrote them.
            return new PlayerPositionTimeLine(WorldTypes.values()[buffer.get()], buffer.getFloat(), buffer.getFloat(), buffer.getFloat(), buffer.getFloat(), buffer.getFloat());
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker playerTracker, MinecraftServer server, TimeLineType identifier) {
            // With no entry to apply, the state is the spawn factory's default, which removes the
            // player with its flag set to false.
            PlayerSpawnTimeLine.PlayerSpawnTimeLineFactory.INSTANCE.defaultExecute(playerTracker, server, identifier);
        }
    }
}
