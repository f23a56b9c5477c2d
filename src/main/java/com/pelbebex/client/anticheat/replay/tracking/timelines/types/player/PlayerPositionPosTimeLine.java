/*
 * Records a tick in which the player moved without turning. The builder takes a world and a
 * position, and the timeline keeps the three coordinates as floats. Replaying it moves the tracked
 * player without touching yaw or pitch. toBytes and the factory's getFromBytes are the two halves
 * of one 13-byte layout: the world ordinal byte, then x, y and z. They must change together.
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
 * The player moved without turning in a tick.
 */
public class PlayerPositionPosTimeLine extends TimeLine<TimeLineType> {

    private final WorldTypes world;
    private final float x, y, z;

    protected PlayerPositionPosTimeLine(WorldTypes world, float x, float y, float z) {
        super(TimeLineType.PLAYER_POSITION_POS);
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker playerTracker, MinecraftServer server, boolean testMode) {
        playerTracker.getEntityManager().movePlayer(this.world, this.x, this.y, this.z);
    }

    @Override
    public TimeLineType getIdentifier() {
        return TimeLineType.PLAYER_POSITION;
    }

    @Override
    public ByteBuffer toBytes() {
        // One ordinal byte plus three 4-byte floats is exactly 13, so the buffer is full after the
        // puts. The ordinal must stay below 128, because getFromBytes reads it back as a signed
        // byte.
        ByteBuffer buffer = ByteBuffer.allocate(13).put((byte) this.world.ordinal()).putFloat(this.x).putFloat(this.y).putFloat(this.z);
        // flip sets the limit to 13 and the position to 0, so a reader sees the written bytes;
        // without it nothing would remain to read.
        buffer.flip();
        return buffer;
    }

    public static class PlayerPositionPosTimeLineBuilder implements TimeLineBuilder {

        private WorldTypes world;
        private class_1160 position;

        public PlayerPositionPosTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public PlayerPositionPosTimeLineBuilder setPosition(class_1160 position) {
            this.position = position;
            return this;
        }

        @Override
        public PlayerPositionPosTimeLine build() {
            // setPosition must be called before build, because the position's three components are
            // read here into x, y and z in that order; with no position this throws
            // NullPointerException.
            return new PlayerPositionPosTimeLine(world, position.method_4943(), position.method_4945(), position.method_4947());
        }
    }

    public static class PlayerPositionPosTimeLineFactory implements TimeLineFactorySingleton<TimeLineType> {

        public static final PlayerPositionPosTimeLineFactory INSTANCE = new PlayerPositionPosTimeLineFactory();

        @Override
        public TimeLineType[] getInvertedTypes() {
            return TimeLineType.PLAYER_GROUP;
        }

        @Override
        public PlayerPositionPosTimeLineBuilder getBuilder() {
            return new PlayerPositionPosTimeLineBuilder();
        }

        @Override
        public PlayerPositionPosTimeLine getFromBytes(ByteBuffer buffer) {
            // Java evaluates arguments left to right, so the reads follow the order toBytes wrote
            // them: world, x, y, z.
            return new PlayerPositionPosTimeLine(WorldTypes.values()[buffer.get()], buffer.getFloat(), buffer.getFloat(), buffer.getFloat());
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker playerTracker, MinecraftServer server, TimeLineType identifier) {
            PlayerSpawnTimeLine.PlayerSpawnTimeLineFactory.INSTANCE.defaultExecute(playerTracker, server, identifier);
        }
    }
}
