/*
 * Records an end crystal being destroyed, keyed by the index of its end spike. On replay it
 * removes every class_1511 inside that spike's box in the End. The position of the first crystal
 * removed at each index is kept in the entity manager's destroyedCrystals map. defaultExecute
 * takes that entry out and spawns a new crystal there, so each stored entry puts back at most one
 * crystal. The whole payload is the single index byte.
 */
package com.pelbebex.client.anticheat.replay.tracking.timelines.types.dragon;

import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.pelbebex.client.anticheat.replay.tracking.timelines.TimeLineType;
import com.pelbebex.client.anticheat.replay.tracking.timelines.WorldEntityAddable;
import com.pelbebex.client.anticheat.replay.tracking.timelines.types.TimeLine;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;

import java.nio.ByteBuffer;
import java.util.List;

import net.minecraft.class_1511;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3310;
import net.minecraft.server.MinecraftServer;

/**
 * An end crystal destroyed, by the index of the end spike it stood on.
 */
public class CrystalDestroyTimeLine extends TimeLine<Byte> {

    /**
     * Index into the list that class_3310.method_14506 returns for the End. It is also the
     * identifier, so there is one key per spike.
     */
    private final byte destroyIndex;

    protected CrystalDestroyTimeLine(byte destroyIndex) {
        super(TimeLineType.CRYSTAL_DESTROY);
        this.destroyIndex = destroyIndex;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker playerTracker, MinecraftServer server, boolean testMode) {
        class_3218 world = WorldTypes.END.toWorld(server);
        List<class_3310.class_3181> spikes = class_3310.method_14506(world);
        // An index outside the list is skipped without throwing. With a list of n spikes, both -1
        // and n do nothing.
        if (this.destroyIndex < 0 || this.destroyIndex >= spikes.size()) return;
        // Every crystal in the box is removed, but putIfAbsent keeps only the first stored
        // position per index. If the box held two crystals, defaultExecute puts back only one.
        for (class_1511 crystal : world.method_18467(class_1511.class, spikes.get(this.destroyIndex).method_13968())) {
            playerTracker.getEntityManager().destroyedCrystals.putIfAbsent(this.destroyIndex, crystal.method_19538());
            crystal.method_5650();
        }
    }

    @Override
    public Byte getIdentifier() {
        // The byte is autoboxed, so maps keyed by it compare indices by value.
        return this.destroyIndex;
    }

    @Override
    public ByteBuffer toBytes() {
        // One byte, the spike index.
        ByteBuffer buffer = ByteBuffer.allocate(1).put(this.destroyIndex);
        buffer.flip();
        return buffer;
    }

    public static class CrystalDestroyTimeLineBuilder implements TimeLineBuilder {

        private byte destroyIndex;

        public CrystalDestroyTimeLineBuilder setDestroyIndex(byte destroyIndex) {
            this.destroyIndex = destroyIndex;
            return this;
        }

        @Override
        public CrystalDestroyTimeLine build() {
            return new CrystalDestroyTimeLine(destroyIndex);
        }
    }

    public static class CrystalDestroyTimeLineFactory implements TimeLineFactorySingleton<Byte> {

        public static final CrystalDestroyTimeLineFactory INSTANCE = new CrystalDestroyTimeLineFactory();

        @Override
        public TimeLineType[] getInvertedTypes() {
            // Only this type is listed as inverted.
            return new TimeLineType[]{TimeLineType.CRYSTAL_DESTROY};
        }

        @Override
        public CrystalDestroyTimeLineBuilder getBuilder() {
            return new CrystalDestroyTimeLineBuilder();
        }

        @Override
        public CrystalDestroyTimeLine getFromBytes(ByteBuffer buffer) {
            // Reads back the single byte that toBytes writes.
            return new CrystalDestroyTimeLine(buffer.get());
        }

        /**
         * Puts back the crystal the replay destroyed on that spike.
         */
        @Override
        public void defaultExecute(OpponentPlayerTracker playerTracker, MinecraftServer server, Byte identifier) {
            class_243 pos = playerTracker.getEntityManager().destroyedCrystals.remove(identifier);
            // Without an entry, the replay destroyed nothing at this spike, or the crystal was
            // already put back, since remove also clears the entry.
            if (pos == null) return;
            // The End world is cast to WorldEntityAddable on the next line, so spawning depends on
            // that world implementing it.
            class_3218 world = WorldTypes.END.toWorld(server);
            ((WorldEntityAddable) world).ranked$spawnEntityInReplay(new class_1511(world, pos.field_1352, pos.field_1351, pos.field_1350));
        }
    }
}
