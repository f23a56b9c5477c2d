package com.pelbebex.client.anticheat.replay.tracking.timelines.types;

import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineType;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;

import java.nio.ByteBuffer;

import net.minecraft.class_2338;

/**
 * A timeline at a block position of a world. Its bytes start with the world ordinal and the packed
 * position; subclasses append their own fields after these.
 */
public abstract class PositionITimeLine<I> extends TimeLine<I> {

    private final WorldTypes world;
    /**
     * Packed by method_10063 and unpacked by method_10092 in getBlockPos.
     */
    private final long pos;

    protected PositionITimeLine(TimeLineType type, WorldTypes world, long pos) {
        super(type);
        this.world = world;
        this.pos = pos;
    }

    public WorldTypes getWorld() {
        return this.world;
    }

    public class_2338 getBlockPos() {
        return class_2338.method_10092(this.pos);
    }

    @Override
    public ByteBuffer toBytes() {
        // 9 bytes: 1 for the world ordinal and 8 for the position. Subclasses allocate 9 plus
        // their own fields. flip leaves the buffer readable from 0.
        ByteBuffer buffer = ByteBuffer.allocate(9).put((byte) this.world.ordinal()).putLong(this.pos);
        buffer.flip();
        return buffer;
    }
}
