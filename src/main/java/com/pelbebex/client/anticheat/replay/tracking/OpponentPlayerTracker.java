package com.pelbebex.client.anticheat.replay.tracking;

import com.google.common.collect.Queues;

import java.nio.ByteBuffer;
import java.util.Queue;
import java.util.UUID;

/**
 * One other player's replay data. Batches arrive on the socket thread (live) or on the replay
 * load thread (file) and wait in the queue. Parsing them into timelines and playing them back on
 * the integrated server comes with the timeline classes, which drain this queue.
 */
public class OpponentPlayerTracker {

    private final UUID uuid;
    private final Queue<ByteBuffer> receivedBatches = Queues.newConcurrentLinkedQueue();

    public OpponentPlayerTracker(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return this.uuid;
    }

    /**
     * The buffer is positioned after the sender's UUID, so the rest is this player's timeline
     * entries. Only that rest is kept.
     */
    public void receiveOpponentTimeLine(ByteBuffer buffer) {
        this.receivedBatches.add(buffer.slice());
    }
}
