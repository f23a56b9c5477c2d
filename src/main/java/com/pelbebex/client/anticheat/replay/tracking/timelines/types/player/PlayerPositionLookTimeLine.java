/*
 * Records a tick in which the tracked player turned without moving, keeping the world, yaw and
 * pitch, and replays it through the entity manager's rotatePlayer. The key is the PLAYER_POSITION
 * type, not this entry's own type. Entries pack into 9 bytes that getFromBytes reads back in
 * order. Resets go to PlayerSpawnTimeLine's factory.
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
 * The player turned without moving in a tick.
 */
public class PlayerPositionLookTimeLine extends TimeLine<TimeLineType> {

    private final WorldTypes world;
    private final float yaw, pitch;

    protected PlayerPositionLookTimeLine(WorldTypes world, float yaw, float pitch) {
        super(TimeLineType.PLAYER_POSITION_LOOK);
        this.world = world;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker playerTracker, MinecraftServer server, boolean testMode) {
        // No position is stored, so only the world and the two angles are passed on.
        playerTracker.getEntityManager().rotatePlayer(this.world, this.yaw, this.pitch);
    }

    @Override
    public TimeLineType getIdentifier() {
        // Returns PLAYER_POSITION rather than the type passed to super, PLAYER_POSITION_LOOK, so
        // look entries share their key with PLAYER_POSITION.
        return TimeLineType.PLAYER_POSITION;
    }

    @Override
    public ByteBuffer toBytes() {
        // 9 bytes: 1 world ordinal + 4 for yaw + 4 for pitch.
        ByteBuffer buffer = ByteBuffer.allocate(9).put((byte) this.world.ordinal()).putFloat(this.yaw).putFloat(this.pitch);
        buffer.flip();
        return buffer;
    }

    public static class PlayerPositionLookTimeLineBuilder implements TimeLineBuilder {

        private WorldTypes world;
        private float yaw, pitch;

        public PlayerPositionLookTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public PlayerPositionLookTimeLineBuilder setYaw(float yaw) {
            this.yaw = yaw;
            return this;
        }

        public PlayerPositionLookTimeLineBuilder setPitch(float pitch) {
            this.pitch = pitch;
            return this;
        }

        @Override
        public PlayerPositionLookTimeLine build() {
            return new PlayerPositionLookTimeLine(world, yaw, pitch);
        }
    }

    public static class PlayerPositionLookTimeLineFactory implements TimeLineFactorySingleton<TimeLineType> {

        public static final PlayerPositionLookTimeLineFactory INSTANCE = new PlayerPositionLookTimeLineFactory();

        @Override
        public TimeLineType[] getInvertedTypes() {
            // Shares PLAYER_GROUP instead of listing only its own type, unlike PlayerPoseTimeLine.
            return TimeLineType.PLAYER_GROUP;
        }

        @Override
        public PlayerPositionLookTimeLineBuilder getBuilder() {
            return new PlayerPositionLookTimeLineBuilder();
        }

        @Override
        public PlayerPositionLookTimeLine getFromBytes(ByteBuffer buffer) {
            // Reads world, yaw and pitch in the order toBytes wrote them.
            return new PlayerPositionLookTimeLine(WorldTypes.values()[buffer.get()], buffer.getFloat(), buffer.getFloat());
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker playerTracker, MinecraftServer server, TimeLineType identifier) {
            // Resets through PlayerSpawnTimeLine's factory with the same identifier.
            PlayerSpawnTimeLine.PlayerSpawnTimeLineFactory.INSTANCE.defaultExecute(playerTracker, server, identifier);
        }
    }
}
