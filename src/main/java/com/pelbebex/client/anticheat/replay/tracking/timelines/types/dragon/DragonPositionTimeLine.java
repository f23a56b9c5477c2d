/*
 * Records the dragon's position and rotation as five floats and replays them by moving the dragon
 * found in the End. getDragon also serves DragonHealthTimeLine, which looks up the same dragon.
 * The identifier is the type constant, so all position records share one key. Undoing leaves the
 * dragon where it is.
 */
package com.pelbebex.client.anticheat.replay.tracking.timelines.types.dragon;

import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineType;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.TimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;

import java.nio.ByteBuffer;
import java.util.Optional;

import net.minecraft.class_1160;
import net.minecraft.class_1510;
import net.minecraft.class_238;
import net.minecraft.server.MinecraftServer;

/**
 * Where the ender dragon is, every tick of the fight; its own flight is off in a replay.
 */
public class DragonPositionTimeLine extends TimeLine<TimeLineType> {

    /**
     * Kept as floats; the builder reads them from a class_1160, so they go into toBytes at four
     * bytes each.
     */
    private final float x, y, z, yaw, pitch;

    protected DragonPositionTimeLine(float x, float y, float z, float yaw, float pitch) {
        super(TimeLineType.DRAGON_POSITION);
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /**
     * The dragon of the End, which fights around the main island.
     */
    public static Optional<class_1510> getDragon(MinecraftServer server) {
        // The search box runs from -320 to 320 on x and z and from -64 to 320 on y. The first
        // dragon inside it is taken, and the result is empty if none is there, so callers skip
        // their work.
        return WorldTypes.END.toWorld(server).method_18467(class_1510.class, new class_238(-320, -64, -320, 320, 320, 320)).stream().findFirst();
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker playerTracker, MinecraftServer server, boolean testMode) {
        // With no dragon found, nothing is moved.
        getDragon(server).ifPresent(dragon -> dragon.method_5808(this.x, this.y, this.z, this.yaw, this.pitch));
    }

    @Override
    public TimeLineType getIdentifier() {
        return TimeLineType.DRAGON_POSITION;
    }

    @Override
    public ByteBuffer toBytes() {
        // Five floats of four bytes each make 20, in the order x, y, z, yaw, pitch.
        ByteBuffer buffer = ByteBuffer.allocate(20).putFloat(this.x).putFloat(this.y).putFloat(this.z).putFloat(this.yaw).putFloat(this.pitch);
        buffer.flip();
        return buffer;
    }

    public static class DragonPositionTimeLineBuilder implements TimeLineBuilder {

        /**
         * Must be set before build, which reads its three components; yaw and pitch default to 0.
         */
        private class_1160 position;
        private float yaw, pitch;

        public DragonPositionTimeLineBuilder setPosition(class_1160 position) {
            this.position = position;
            return this;
        }

        public DragonPositionTimeLineBuilder setYaw(float yaw) {
            this.yaw = yaw;
            return this;
        }

        public DragonPositionTimeLineBuilder setPitch(float pitch) {
            this.pitch = pitch;
            return this;
        }

        @Override
        public DragonPositionTimeLine build() {
            // A null position throws NullPointerException here. Its three components go into the
            // constructor's x, y and z parameters in that order.
            return new DragonPositionTimeLine(position.method_4943(), position.method_4945(), position.method_4947(), yaw, pitch);
        }
    }

    public static class DragonPositionTimeLineFactory implements TimeLineFactorySingleton<TimeLineType> {

        public static final DragonPositionTimeLineFactory INSTANCE = new DragonPositionTimeLineFactory();

        @Override
        public TimeLineType[] getInvertedTypes() {
            // Only this type is listed as inverted.
            return new TimeLineType[]{TimeLineType.DRAGON_POSITION};
        }

        @Override
        public DragonPositionTimeLineBuilder getBuilder() {
            return new DragonPositionTimeLineBuilder();
        }

        @Override
        public DragonPositionTimeLine getFromBytes(ByteBuffer buffer) {
            // Arguments are evaluated left to right, so the five floats are read back in the order
            // toBytes wrote them.
            return new DragonPositionTimeLine(buffer.getFloat(), buffer.getFloat(), buffer.getFloat(), buffer.getFloat(), buffer.getFloat());
        }

        /**
         * Where the dragon was before the recording is not known; it stays where it is.
         */
        @Override
        public void defaultExecute(OpponentPlayerTracker playerTracker, MinecraftServer server, TimeLineType identifier) {
        }
    }
}
