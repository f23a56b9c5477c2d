package com.pelbebex.client.anticheat.replay.tracking.timelines.types;

import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineType;

import java.nio.ByteBuffer;

import net.minecraft.server.MinecraftServer;

/**
 * One recorded event of a player's run. I identifies what the event changes: timelines with equal
 * identifiers whose types invert each other (the factory's getInvertedTypes) act on the same thing.
 */
public abstract class TimeLine<I> {

    /**
     * Its ordinal is written before the payload in every batch.
     */
    private final TimeLineType type;

    protected TimeLine(TimeLineType type) {
        this.type = type;
    }

    public TimeLineType getType() {
        return this.type;
    }

    /**
     * Applies the event to the replay world. In test mode (seeking) it is applied silently: no
     * swings, sounds or transient entities.
     */
    public abstract void runTimeLine(OpponentPlayerTracker playerTracker, MinecraftServer server, boolean testMode);

    /**
     * Used inside hash-set keys by moveTo, so it needs value equality: equal worlds and positions
     * must compare equal.
     */
    public abstract I getIdentifier();

    /**
     * The payload, ready to read (position 0); the factory's getFromBytes reads exactly these bytes
     * back in the same order.
     */
    public abstract ByteBuffer toBytes();

    /**
     * Puts the identifier back as it was before any timeline of this group ran.
     */
    @SuppressWarnings("unchecked")
    public void runDefault(OpponentPlayerTracker playerTracker, MinecraftServer server) {
        ((TimeLineFactorySingleton<I>) this.type.getFactory()).defaultExecute(playerTracker, server, this.getIdentifier());
    }
}
