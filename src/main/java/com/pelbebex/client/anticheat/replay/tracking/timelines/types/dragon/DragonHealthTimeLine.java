/*
 * Records the ender dragon's health as a whole number and replays it on the dragon that
 * DragonPositionTimeLine.getDragon finds. The first run stores the dragon's health from before any
 * replayed change in the entity manager's originalDragonHealth. defaultExecute sets that stored
 * value back. Every step is skipped when no dragon is found.
 */
package com.pelbebex.client.anticheat.replay.tracking.timelines.types.dragon;

import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineType;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.TimeLine;

import java.nio.ByteBuffer;

import net.minecraft.server.MinecraftServer;

/**
 * The ender dragon's health after a hit, rounded up.
 */
public class DragonHealthTimeLine extends TimeLine<TimeLineType> {

    /**
     * Stored as an int and widened back to a float when set; for example, 150 is set as 150.0f.
     */
    private final int health;

    protected DragonHealthTimeLine(int health) {
        super(TimeLineType.DRAGON_HEALTH);
        this.health = health;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker playerTracker, MinecraftServer server, boolean testMode) {
        DragonPositionTimeLine.getDragon(server).ifPresent(dragon -> {
            // Only the first run finds the field null, so later hits leave the original value in
            // place.
            if (playerTracker.getEntityManager().originalDragonHealth == null) playerTracker.getEntityManager().originalDragonHealth = dragon.method_6032();
            dragon.method_6033(this.health);
        });
    }

    @Override
    public TimeLineType getIdentifier() {
        // The identifier is the type constant, so every health record shares one key.
        return TimeLineType.DRAGON_HEALTH;
    }

    @Override
    public ByteBuffer toBytes() {
        // Four bytes, a single int.
        ByteBuffer buffer = ByteBuffer.allocate(4).putInt(this.health);
        buffer.flip();
        return buffer;
    }

    public static class DragonHealthTimeLineBuilder implements TimeLineBuilder {

        /**
         * Stays 0 if setHealth is never called.
         */
        private int health;

        public DragonHealthTimeLineBuilder setHealth(int health) {
            this.health = health;
            return this;
        }

        @Override
        public DragonHealthTimeLine build() {
            return new DragonHealthTimeLine(health);
        }
    }

    public static class DragonHealthTimeLineFactory implements TimeLineFactorySingleton<TimeLineType> {

        public static final DragonHealthTimeLineFactory INSTANCE = new DragonHealthTimeLineFactory();

        @Override
        public TimeLineType[] getInvertedTypes() {
            return new TimeLineType[]{TimeLineType.DRAGON_HEALTH};
        }

        @Override
        public DragonHealthTimeLineBuilder getBuilder() {
            return new DragonHealthTimeLineBuilder();
        }

        @Override
        public DragonHealthTimeLine getFromBytes(ByteBuffer buffer) {
            return new DragonHealthTimeLine(buffer.getInt());
        }

        /**
         * Gives back the health the dragon had before the first replayed hit.
         */
        @Override
        public void defaultExecute(OpponentPlayerTracker playerTracker, MinecraftServer server, TimeLineType identifier) {
            Float health = playerTracker.getEntityManager().originalDragonHealth;
            // The field is still null if no health record has run, and then nothing is set.
            // Otherwise the Float is unboxed to set the health.
            if (health != null) DragonPositionTimeLine.getDragon(server).ifPresent(dragon -> dragon.method_6033(health));
        }
    }
}
