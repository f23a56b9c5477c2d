/*
 * Records a player's block breaking stage at one position and shows it to whoever is in the replay
 * world. Its 10 bytes are the world ordinal, the packed position and the stage. Playback sends one
 * progress packet per player in that world unless it is silent, and undo sends stage -1. Its only
 * inverted type is itself and silent playback sends nothing, so seeking back over a progress entry
 * clears that overlay, and the earlier entries for that block, replayed silently, leave it
 * cleared.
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

import net.minecraft.class_2338;
import net.minecraft.class_2620;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * The player's block breaking progress (stage 0 to 10) at a position.
 */
public class BlockProgressTimeLine extends PositionITimeLine<WorldPosIIdentifier> {

    private final byte progress;

    protected BlockProgressTimeLine(WorldTypes world, long pos, byte progress) {
        super(TimeLineType.BLOCK_PROGRESS, world, pos);
        this.progress = progress;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker playerTracker, MinecraftServer server, boolean testMode) {
        // Nothing is sent while seeking, so a silent rebuild leaves no overlay behind.
        if (!testMode) sendProgress(this.getWorld().toWorld(server), this.getBlockPos(), this.progress);
    }

    /**
     * Shows the overlay to every player of the world as if it were their own breaking; -1 clears it.
     */
    private static void sendProgress(class_3218 world, class_2338 pos, int progress) {
        // One packet per player currently in that world; if nobody is there nothing is sent and,
        // unlike block changes, nothing is kept for later.
        for (class_3222 serverPlayerEntity : world.method_18456())
            serverPlayerEntity.field_13987.method_14364(new class_2620(serverPlayerEntity.method_5628(), pos, progress));
    }

    @Override
    public WorldPosIIdentifier getIdentifier() {
        return new WorldPosIIdentifier(this.getWorld(), this.getBlockPos());
    }

    @Override
    public ByteBuffer toBytes() {
        // The parent's 9 bytes (1 world byte plus 8 position bytes) come back already flipped, so
        // put copies all of them; the stage is the tenth byte, and flip rewinds the buffer for
        // reading.
        ByteBuffer buffer = ByteBuffer.allocate(10).put(super.toBytes()).put(this.progress);
        buffer.flip();
        return buffer;
    }

    public static class BlockProgressTimeLineBuilder implements TimeLineBuilder {

        private WorldTypes world;
        private long pos;
        private byte progress;

        public BlockProgressTimeLineBuilder setWorld(WorldTypes world) {
            this.world = world;
            return this;
        }

        public BlockProgressTimeLineBuilder setPosition(class_2338 pos) {
            // Stored packed as a long, the form written to the payload and unpacked again by
            // getBlockPos.
            this.pos = pos.method_10063();
            return this;
        }

        public BlockProgressTimeLineBuilder setProgress(byte progress) {
            this.progress = progress;
            return this;
        }

        @Override
        public BlockProgressTimeLine build() {
            // setWorld must be called before the result is written, since toBytes reads the
            // world's ordinal; an unset position and stage stay 0.
            return new BlockProgressTimeLine(world, pos, progress);
        }
    }

    public static class BlockProgressTimeLineFactory implements TimeLineFactorySingleton<WorldPosIIdentifier> {

        public static final BlockProgressTimeLineFactory INSTANCE = new BlockProgressTimeLineFactory();

        @Override
        public TimeLineType[] getInvertedTypes() {
            return new TimeLineType[]{TimeLineType.BLOCK_PROGRESS};
        }

        @Override
        public BlockProgressTimeLineBuilder getBuilder() {
            return new BlockProgressTimeLineBuilder();
        }

        @Override
        public BlockProgressTimeLine getFromBytes(ByteBuffer buffer) {
            // Java evaluates arguments left to right, so the world byte, the position long and the
            // stage byte are read in the order toBytes wrote them.
            return new BlockProgressTimeLine(WorldTypes.values()[buffer.get()], buffer.getLong(), buffer.get());
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker playerTracker, MinecraftServer server, WorldPosIIdentifier identifier) {
            sendProgress(identifier.getWorld().toWorld(server), identifier.getBlockPos(), -1);
        }
    }
}
