/*
 * Records the tracked player's pose as a single byte, the ordinal of class_4050, and replays it by
 * setting that pose through the entity manager. There is one pose line per recording: the
 * identifier is always the PLAYER_POSE type. The stored form is that one byte, and the factory's
 * reset sets field_18076.
 */
package com.pelbebex.client.anticheat.replay.tracking.timelines.types.player;

import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineType;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.TimeLine;

import java.nio.ByteBuffer;

import net.minecraft.class_4050;
import net.minecraft.server.MinecraftServer;

/**
 * The player's pose (standing, crouching, swimming, ...), by EntityPose ordinal.
 */
public class PlayerPoseTimeLine extends TimeLine<TimeLineType> {

    /**
     * Stored as the ordinal of class_4050, so recorded bytes decode correctly only while that enum
     * keeps the same order.
     */
    private final byte pose;

    protected PlayerPoseTimeLine(byte pose) {
        super(TimeLineType.PLAYER_POSE);
        this.pose = pose;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker playerTracker, MinecraftServer server, boolean testMode) {
        // A byte outside the enum's range, or a negative one, throws
        // ArrayIndexOutOfBoundsException.
        playerTracker.getEntityManager().setPlayerPose(class_4050.values()[this.pose]);
    }

    @Override
    public TimeLineType getIdentifier() {
        // A constant key rather than a per-entry value, so every pose entry belongs to the same
        // single line.
        return TimeLineType.PLAYER_POSE;
    }

    @Override
    public ByteBuffer toBytes() {
        // One byte holds the whole entry.
        ByteBuffer buffer = ByteBuffer.allocate(1).put(this.pose);
        buffer.flip();
        return buffer;
    }

    public static class PlayerPoseTimeLineBuilder implements TimeLineBuilder {

        /**
         * Defaults to 0 if setPose is never called, so build() then records ordinal 0.
         */
        private byte pose;

        public PlayerPoseTimeLineBuilder setPose(byte pose) {
            this.pose = pose;
            return this;
        }

        @Override
        public PlayerPoseTimeLine build() {
            return new PlayerPoseTimeLine(pose);
        }
    }

    public static class PlayerPoseTimeLineFactory implements TimeLineFactorySingleton<TimeLineType> {

        public static final PlayerPoseTimeLineFactory INSTANCE = new PlayerPoseTimeLineFactory();

        @Override
        public TimeLineType[] getInvertedTypes() {
            return new TimeLineType[]{TimeLineType.PLAYER_POSE};
        }

        @Override
        public PlayerPoseTimeLineBuilder getBuilder() {
            return new PlayerPoseTimeLineBuilder();
        }

        @Override
        public PlayerPoseTimeLine getFromBytes(ByteBuffer buffer) {
            return new PlayerPoseTimeLine(buffer.get());
        }

        /**
         * The first pose, standing.
         */
        @Override
        public void defaultExecute(OpponentPlayerTracker playerTracker, MinecraftServer server, TimeLineType identifier) {
            // The identifier is ignored; the pose is always reset to field_18076.
            playerTracker.getEntityManager().setPlayerPose(class_4050.field_18076);
        }
    }
}
