package com.pelbebex.client.anticheat.replay.tracking.timelines;

import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.TimeLine;

import java.nio.ByteBuffer;

import net.minecraft.server.MinecraftServer;

/**
 * The single factory of a timeline type (its INSTANCE): builders for recording, reading from bytes
 * for playback, and undoing for seeking back.
 */
public interface TimeLineFactorySingleton<I> {

    /**
     * The types whose effect on the same identifier this type's replays overwrite.
     */
    TimeLineType[] getInvertedTypes();

    /**
     * Each call in the shown factories returns a new builder, so no builder state is shared.
     */
    TimeLineBuilder getBuilder();

    /**
     * Reads the payload written by the timeline's toBytes, leaving the buffer just after it.
     */
    TimeLine<I> getFromBytes(ByteBuffer buffer);

    /**
     * Restores the identifier to its state from before the replay touched it.
     */
    void defaultExecute(OpponentPlayerTracker playerTracker, MinecraftServer server, I identifier);
}
