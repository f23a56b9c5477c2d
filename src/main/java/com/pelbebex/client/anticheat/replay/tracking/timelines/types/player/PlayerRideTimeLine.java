/*
 * Records the player starting (true) or stopping (false) riding. Replaying it sets that flag on
 * the tracked player and nothing else. The one-byte form holds just that flag, so no world or
 * position is kept. Unlike the other player timelines, its factory lists only PLAYER_RIDE as its
 * inverted type, and its default state is set directly rather than through the spawn factory.
 */
package com.pelbebex.client.anticheat.replay.tracking.timelines.types.player;

import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineType;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.TimeLine;

import java.nio.ByteBuffer;

import net.minecraft.server.MinecraftServer;

/**
 * The player mounting (true) or dismounting (false) something; what is ridden is not recorded.
 */
public class PlayerRideTimeLine extends TimeLine<TimeLineType> {

    private final boolean riding;

    protected PlayerRideTimeLine(boolean riding) {
        super(TimeLineType.PLAYER_RIDE);
        this.riding = riding;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker playerTracker, MinecraftServer server, boolean testMode) {
        playerTracker.getEntityManager().setPlayerRiding(this.riding);
    }

    @Override
    public TimeLineType getIdentifier() {
        return TimeLineType.PLAYER_RIDE;
    }

    @Override
    public ByteBuffer toBytes() {
        // The flag goes in as 1 or 0 in a one-byte buffer, and flip makes that byte readable from
        // position 0.
        ByteBuffer buffer = ByteBuffer.allocate(1).put((byte) (this.riding ? 1 : 0));
        buffer.flip();
        return buffer;
    }

    public static class PlayerRideTimeLineBuilder implements TimeLineBuilder {

        /**
         * Defaults to false, so building without setRiding records a dismount.
         */
        private boolean riding;

        public PlayerRideTimeLineBuilder setRiding(boolean riding) {
            this.riding = riding;
            return this;
        }

        @Override
        public PlayerRideTimeLine build() {
            return new PlayerRideTimeLine(riding);
        }
    }

    public static class PlayerRideTimeLineFactory implements TimeLineFactorySingleton<TimeLineType> {

        public static final PlayerRideTimeLineFactory INSTANCE = new PlayerRideTimeLineFactory();

        @Override
        public TimeLineType[] getInvertedTypes() {
            // Only its own type, where the position, remove and spawn factories return the shared
            // PLAYER_GROUP.
            return new TimeLineType[]{TimeLineType.PLAYER_RIDE};
        }

        @Override
        public PlayerRideTimeLineBuilder getBuilder() {
            return new PlayerRideTimeLineBuilder();
        }

        @Override
        public PlayerRideTimeLine getFromBytes(ByteBuffer buffer) {
            // Any non-zero byte reads as riding; toBytes writes only 1 or 0.
            return new PlayerRideTimeLine(buffer.get() != 0);
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker playerTracker, MinecraftServer server, TimeLineType identifier) {
            // Before any ride entry applies, the player is shown as not riding.
            playerTracker.getEntityManager().setPlayerRiding(false);
        }
    }
}
