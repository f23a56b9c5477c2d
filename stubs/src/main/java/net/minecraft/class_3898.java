// Stand-in for Minecraft 1.16.1's ThreadedAnvilChunkStorage (class_3898): plain; a chunk loads at once, from its saved
// tag or as a new proto chunk, and is generated at once status by status (no terrain) to a world chunk. Saving writes
// its tag. Method names other than the mod's are recalled (G).
package net.minecraft;

import com.mojang.datafixers.util.Either;

import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

public class class_3898 extends class_3977 {
    private final Long2ObjectLinkedOpenHashMap<class_3193> field_17213 = new Long2ObjectLinkedOpenHashMap<>();
    private final class_3218 field_17214;
    private final class_3900 field_17223 = new class_3900();
    private final class_4153 pointOfInterestStorage = new class_4153(null);

    public class_3898(class_3218 world) {
        super(null, null, true);
        this.field_17214 = world;
    }

    protected class_4153 method_19488() {
        return this.pointOfInterestStorage;
    }

    protected class_3193 method_17255(long pos) {
        return this.field_17213.get(pos);
    }

    /** The saved tag, kept in a local as the game keeps it before updating it with the data fixer (none here). */
    private class_2487 method_17979(class_1923 pos) {
        class_2487 tag = this.method_17911(pos);
        return tag;
    }

    /** loadChunk. */
    private CompletableFuture<Either<class_2791, class_3193.class_3724>> method_17256(class_1923 pos) {
        class_2487 tag = this.method_17979(pos);
        if (tag != null && tag.method_10562("Level").method_10545("Status")) {
            return CompletableFuture.completedFuture(Either.left(class_2852.method_12395(this.field_17214, null, this.pointOfInterestStorage, pos, tag)));
        }
        return CompletableFuture.completedFuture(Either.left(new class_2839(pos)));
    }

    /** upgradeChunk: generates the chunk to the status; at full it becomes the world's chunk. */
    private CompletableFuture<Either<class_2791, class_3193.class_3724>> method_17225(class_2839 chunk, class_2806 status) {
        if (status == class_2806.FULL) return CompletableFuture.completedFuture(Either.left(new class_2818(this.field_17214, chunk)));
        chunk.method_12308(status);
        return CompletableFuture.completedFuture(Either.left(chunk));
    }

    /** The chunk loaded, then generated one status at a time, as the chunk holders' futures do. */
    class_2818 getFullChunk(class_1923 pos) {
        class_2791 chunk = this.method_17256(pos).join().left().get();
        while (chunk instanceof class_2839) chunk = this.method_17225((class_2839) chunk, chunk.method_12009().next()).join().left().get();
        return (class_2818) chunk;
    }

    /** save. */
    void method_17228(class_2791 chunk) {
        this.method_17910(chunk.method_12004(), class_2852.method_12410(this.field_17214, chunk));
    }

    /**
     * Sends an entity's updates to the players tracking it.
     */
    class class_3208 {
        private final class_1297 field_18247;
        private final Set<class_3222> field_18250 = new HashSet<>();

        class_3208(class_1297 entity, int maxDistance, int tickInterval, boolean alwaysUpdateVelocity) {
            // The range, tick interval and velocity flag are ignored here. The game keeps them to
            // choose tracking players and how often updates go out.
            this.field_18247 = entity;
        }

        public void method_18730(class_2596<?> packet) {
            for (class_3222 player : this.field_18250) player.field_13987.method_14364(packet);
        }
    }
}
