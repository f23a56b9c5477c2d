/*
 * Replays a recorded block break at a packed position in one tracked world, and provides a builder
 * and a singleton factory to create, decode and revert such entries. runTimeLine stores the
 * block's prior state in the tracker's blockStateCache before changing the world. The factory's
 * defaultExecute later writes that cached state back through the tracker. Whether the break is
 * shown with a hand swing and packets depends on test mode and on whether the tracked replay
 * player is visible.
 */
package com.pelbebex.client.anticheat.replay.tracking.timelines.types.block;

import com.pelbebex.client.anticheat.replay.ReplayEntityTracker;
import com.pelbebex.client.anticheat.replay.render.ReplayPlayerEntity;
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
import net.minecraft.class_2620;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class BlockBreakTimeLine extends PositionITimeLine<WorldPosIIdentifier> {

    /**
     * The position is a block position packed into a long, as the builder's setPosition produces
     * it; it goes with the world and the BLOCK_BREAK type to the positional base class.
     */
    protected BlockBreakTimeLine(WorldTypes world, long pos) {
        super(TimeLineType.BLOCK_BREAK, world, pos);
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker playerTracker, MinecraftServer server, boolean testMode) {
        class_3218 world = this.getWorld().toWorld(server);
        if (world.method_22340(this.getBlockPos())) {
            // Only the first state seen at this position is kept, so repeated breaks at the same
            // spot cannot overwrite the state that defaultExecute restores.
            playerTracker.blockStateCache.putIfAbsent(this.getIdentifier(), world.method_8320(this.getBlockPos()));
            ReplayEntityTracker<ReplayPlayerEntity> tracker = playerTracker.getEntityManager().getPlayerTracker();
            // In test mode, or while the tracked replay player is hidden, the block is just
            // removed; otherwise it is broken visibly, the target swings its active hand and every
            // player in the world gets a packet.
            if (testMode || !tracker.isVisible()) {
                world.method_8650(this.getBlockPos(), false);
            } else {
                world.method_22352(this.getBlockPos(), false);

                tracker.getTarget().method_6104(tracker.getTarget().method_6058());
                // A progress of -1 clears any crack overlay that players still see at this
                // position.
                for (class_3222 serverPlayerEntity : this.getWorld().toWorld(server).method_18456())
                    serverPlayerEntity.field_13987.method_14364(new class_2620(serverPlayerEntity.method_5628(), this.getBlockPos(), -1));
            }
        } else
            // Chunk not loaded: record the block as air through the tracker instead
            playerTracker.updateBlockState(server, getIdentifier(), class_2246.field_10124.method_9564());
    }

    @Override
    public WorldPosIIdentifier getIdentifier() {
        // A fresh identifier is built on each call from the current world and packed position.
        return new WorldPosIIdentifier(this.getWorld(), this.getBlockPos());
    }

    @Override
    public ByteBuffer toBytes() {
        return super.toBytes();
    }

    public static class BlockBreakTimeLineBuilder implements TimeLineBuilder {

        private WorldTypes world;
        /**
         * Packed block position; it stays 0 if setPosition is never called, just as world stays
         * null.
         */
        private long pos;

        public BlockBreakTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public BlockBreakTimeLineBuilder setPosition(class_2338 pos) {
            this.pos = pos.method_10063();
            return this;
        }

        @Override
        public BlockBreakTimeLine build() {
            return new BlockBreakTimeLine(world, pos);
        }
    }

    public static class BlockBreakTimeLineFactory implements TimeLineFactorySingleton<WorldPosIIdentifier> {

        public static final BlockBreakTimeLineFactory INSTANCE = new BlockBreakTimeLineFactory();

        @Override
        public TimeLineType[] getInvertedTypes() {
            return new TimeLineType[]{TimeLineType.BLOCK_UPDATE, TimeLineType.BLOCK_BREAK, TimeLineType.BLOCK_REMOVE};
        }

        @Override
        public BlockBreakTimeLineBuilder getBuilder() {
            return new BlockBreakTimeLineBuilder();
        }

        @Override
        public BlockBreakTimeLine getFromBytes(ByteBuffer buffer) {
            // Reads one byte as the WorldTypes ordinal and then a long as the position, so the
            // buffer must hold them in that order; a byte outside the enum's range throws.
            return new BlockBreakTimeLine(WorldTypes.values()[buffer.get()], buffer.getLong());
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker playerTracker, MinecraftServer server, WorldPosIIdentifier identifier) {
            // With no cached state for this identifier the world is left unchanged.
            if (playerTracker.blockStateCache.containsKey(identifier)) {
                playerTracker.updateBlockState(server, identifier, playerTracker.blockStateCache.get(identifier));
            }
        }
    }
}
