/*
 * Plays back a block vanishing from the world at one position; the payload holds only the world
 * ordinal and the packed position. It is applied the same way whether or not playback is silent.
 * Both the undo and the choice of what to rebuild after a seek back come from BlockBreakTimeLine's
 * factory, so removals are undone exactly as breaks are.
 */
package com.pelbebex.client.anticheat.replay.tracking.timelines.types.block;

import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineType;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.PositionITimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;
import com.pelbebex.client.anticheat.replay.tracking.util.identifier.WorldPosIIdentifier;

import java.nio.ByteBuffer;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * A block removed without the player breaking it: emptied by a bucket, blown up, a fire gone out,
 * a bed or respawn anchor removed.
 */
public class BlockRemoveTimeLine extends PositionITimeLine<WorldPosIIdentifier> {

    protected BlockRemoveTimeLine(WorldTypes world, long pos) {
        super(TimeLineType.BLOCK_REMOVE, world, pos);
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker playerTracker, MinecraftServer server, boolean testMode) {
        class_3218 world = this.getWorld().toWorld(server);
        // Only a loaded chunk can be read, so here the original state is saved and the block is
        // removed in place.
        if (world.method_22340(this.getBlockPos())) {
            // putIfAbsent keeps the earliest state, so replaying this entry again after a seek
            // does not overwrite the state that restoring needs.
            playerTracker.blockStateCache.putIfAbsent(this.getIdentifier(), world.method_8320(this.getBlockPos()));
            world.method_8650(this.getBlockPos(), false);
        } else
            playerTracker.updateBlockState(server, this.getIdentifier(), class_2246.field_10124.method_9564());
    }

    @Override
    public WorldPosIIdentifier getIdentifier() {
        return new WorldPosIIdentifier(this.getWorld(), this.getBlockPos());
    }

    @Override
    public ByteBuffer toBytes() {
        // No fields of its own, so the parent's 9 bytes of world and position are the whole
        // payload.
        return super.toBytes();
    }

    public static class BlockRemoveTimeLineBuilder implements TimeLineBuilder {

        private WorldTypes world;
        private long pos;

        public BlockRemoveTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public BlockRemoveTimeLineBuilder setPosition(class_2338 pos) {
            this.pos = pos.method_10063();
            return this;
        }

        @Override
        public BlockRemoveTimeLine build() {
            return new BlockRemoveTimeLine(world, pos);
        }
    }

    public static class BlockRemoveTimeLineFactory implements TimeLineFactorySingleton<WorldPosIIdentifier> {

        public static final BlockRemoveTimeLineFactory INSTANCE = new BlockRemoveTimeLineFactory();

        @Override
        public TimeLineType[] getInvertedTypes() {
            // Shares BlockBreak's inverted types, so during a seek back a removal marks the same
            // type and identifier pairs that a break would.
            return BlockBreakTimeLine.BlockBreakTimeLineFactory.INSTANCE.getInvertedTypes();
        }

        @Override
        public BlockRemoveTimeLineBuilder getBuilder() {
            return new BlockRemoveTimeLineBuilder();
        }

        @Override
        public BlockRemoveTimeLine getFromBytes(ByteBuffer buffer) {
            // Reads the world byte and then the position long, the order toBytes writes them.
            return new BlockRemoveTimeLine(WorldTypes.values()[buffer.get()], buffer.getLong());
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker playerTracker, MinecraftServer server, WorldPosIIdentifier identifier) {
            BlockBreakTimeLine.BlockBreakTimeLineFactory.INSTANCE.defaultExecute(playerTracker, server, identifier);
        }
    }
}
