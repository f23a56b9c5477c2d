/*
 * Records one block position being set to a state and replays it in the replay world. The builder
 * collects the world, position, state and data value. toBytes writes them after the parent's
 * bytes, and the factory reads them back in the same order. On replay, a loaded position first
 * stores its current state in the tracker's block state cache and then takes the new state; an
 * unloaded position is passed to the tracker's updateBlockState instead. Undoing and the inverted
 * types come from the block break factory, so an update and a break at a position are undone the
 * same way.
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

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2404;
import net.minecraft.class_2423;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4770;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * A block set to a state: placed by the player, or changed by the world for the tracked kinds
 * (fire, portals, fluids from buckets, primed TNT).
 */
public class BlockUpdateTimeLine extends PositionITimeLine<WorldPosIIdentifier> {

    /**
     * Numeric id of the block state: the builder gets it from class_2248.method_9507, and
     * runTimeLine turns it back into a state with class_2248.method_9531.
     */
    private final int stateId;
    /**
     * 1 places the state as it is, without updating its neighbours' shapes (portal blocks stand in
     * an unfinished frame); 0 is a normal placement.
     */
    private final byte dataValue;

    /**
     * Protected, so instances come from the builder or from the factory's getFromBytes.
     */
    protected BlockUpdateTimeLine(WorldTypes world, long pos, int stateId, byte dataValue) {
        super(TimeLineType.BLOCK_UPDATE, world, pos);
        this.stateId = stateId;
        this.dataValue = dataValue;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker playerTracker, MinecraftServer server, boolean testMode) {
        class_3218 world = this.getWorld().toWorld(server);
        class_2680 state = class_2248.method_9531(this.stateId);
        // The world is written directly only when this check passes; otherwise the state goes to
        // the tracker's updateBlockState. putIfAbsent keeps the state that was there before the
        // first replayed change, so a second update at the same position leaves that earlier state
        // in the cache.
        if (world.method_22340(this.getBlockPos())) {
            playerTracker.blockStateCache.putIfAbsent(this.getIdentifier(), world.method_8320(this.getBlockPos()));
            // A data value of 1 selects flags 18 and any other value selects 3. For example, a
            // portal set by an UPDATE event gets 1 from getByte and so goes in with 18.
            world.method_8652(this.getBlockPos(), state, this.dataValue == 1 ? 18 : 3);
        } else
            playerTracker.updateBlockState(server, this.getIdentifier(), state);
    }

    @Override
    public WorldPosIIdentifier getIdentifier() {
        // Each call makes a new identifier, so lookups in blockStateCache with it rely on
        // WorldPosIIdentifier's equals and hashCode rather than on identity.
        return new WorldPosIIdentifier(this.getWorld(), this.getBlockPos());
    }

    @Override
    public ByteBuffer toBytes() {
        // The buffer holds 9 bytes for the parent's part (a world byte and an 8-byte long, as
        // getFromBytes reads them), then 4 for the state id and 1 for the data value, 14 in all.
        ByteBuffer buffer = ByteBuffer.allocate(14).put(super.toBytes()).putInt(this.stateId).put(this.dataValue);
        // Flipping sets the limit to the bytes written and the position to 0, so the caller reads
        // exactly this record.
        buffer.flip();
        return buffer;
    }

    /**
     * The kinds of block state the world changes that are recorded; others are left to the replay
     * world's own game (water flowing, for one).
     */
    @Nullable
    public static UpdateEvent getUpdateType(EventType type, class_2680 state) {
        // A placement counts only as FLUID, and only when the block is a class_2404. For an
        // UPDATE, an air state is caught before the class_4770 and class_2423 checks, and every
        // other state gives null.
        if (type == EventType.PLACE) return state.method_26204() instanceof class_2404 ? UpdateEvent.FLUID : null;
        if (state.method_26215()) return UpdateEvent.AIR;
        if (state.method_26204() instanceof class_4770) return UpdateEvent.FIRE;
        if (state.method_26204() instanceof class_2423) return UpdateEvent.PORTAL;
        return null;
    }

    public enum EventType {
        PLACE,
        UPDATE
    }

    public enum UpdateEvent {
        AIR,
        FIRE,
        FLUID,
        PORTAL;

        /**
         * The data value recorded with the state: portal blocks set by the world are placed as they
         * are.
         */
        public byte getByte(EventType type, class_2680 state) {
            // Only PORTAL paired with UPDATE gives 1; every other pairing gives 0. The state
            // argument is not read.
            return (byte) (this == PORTAL && type == EventType.UPDATE ? 1 : 0);
        }
    }

    /**
     * Fields that are never set keep Java defaults: a null world, position 0, state id 0 and data
     * value 0.
     */
    public static class BlockUpdateTimeLineBuilder implements TimeLineBuilder {

        private WorldTypes world;
        private long pos;
        private int stateId;
        private byte dataValue;

        public BlockUpdateTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public BlockUpdateTimeLineBuilder setPosition(class_2338 pos) {
            this.pos = pos.method_10063();
            return this;
        }

        public BlockUpdateTimeLineBuilder setBlock(class_2680 state) {
            this.stateId = class_2248.method_9507(state);
            return this;
        }

        public BlockUpdateTimeLineBuilder setDataValue(byte dataValue) {
            this.dataValue = dataValue;
            return this;
        }

        @Override
        public BlockUpdateTimeLine build() {
            // No checks are made here. A null world passes through and only fails later, when
            // toBytes or getWorld uses it.
            return new BlockUpdateTimeLine(world, pos, stateId, dataValue);
        }
    }

    public static class BlockUpdateTimeLineFactory implements TimeLineFactorySingleton<WorldPosIIdentifier> {

        public static final BlockUpdateTimeLineFactory INSTANCE = new BlockUpdateTimeLineFactory();

        @Override
        public TimeLineType[] getInvertedTypes() {
            // Returns the block break factory's array, so this type and the break type share one
            // set of inverted types.
            return BlockBreakTimeLine.BlockBreakTimeLineFactory.INSTANCE.getInvertedTypes();
        }

        @Override
        public BlockUpdateTimeLineBuilder getBuilder() {
            return new BlockUpdateTimeLineBuilder();
        }

        @Override
        public BlockUpdateTimeLine getFromBytes(ByteBuffer buffer) {
            // Java evaluates arguments left to right, so the reads follow toBytes' order: world
            // ordinal byte, long position, int state id, data byte. An ordinal outside
            // WorldTypes.values() throws ArrayIndexOutOfBoundsException.
            return new BlockUpdateTimeLine(WorldTypes.values()[buffer.get()], buffer.getLong(), buffer.getInt(), buffer.get());
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker playerTracker, MinecraftServer server, WorldPosIIdentifier identifier) {
            // Undoing an update is the same as undoing a break at this position.
            BlockBreakTimeLine.BlockBreakTimeLineFactory.INSTANCE.defaultExecute(playerTracker, server, identifier);
        }
    }
}
