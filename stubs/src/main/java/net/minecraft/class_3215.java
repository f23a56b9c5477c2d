// Stand-in for Minecraft 1.16.1's ServerChunkManager (class_3215): owns the world's chunk storage and the chunks it
// loaded. A ticket loads and generates its chunks at once (no terrain); method_17297 (addTicket), method_17263
// (getTotalChunksLoadedCount), method_21730 (getWorldChunk) and method_12127 (save) are recalled names (G).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_3215 {
    public final class_3898 field_17254;
    private final Map<class_1923, class_2818> loadedChunks = new LinkedHashMap<>();
    private final class_2794 chunkGenerator;

    public class_3215(class_3218 world, class_2794 chunkGenerator) {
        this.field_17254 = new class_3898(world);
        this.chunkGenerator = chunkGenerator;
    }

    /**
     * As in the game, a ticket of radius r keeps the (2r - 1)² chunks around its centre loaded and ticking; they are
     * loaded and generated first, then held all at once.
     */
    public <T> void method_17297(class_3230<T> ticketType, class_1923 pos, int radius, T argument) {
        Map<class_1923, class_2818> chunks = new LinkedHashMap<>();
        for (int x = 1 - radius; x < radius; x++) {
            for (int z = 1 - radius; z < radius; z++) {
                class_1923 chunkPos = new class_1923(pos.field_9181 + x, pos.field_9180 + z);
                if (!this.loadedChunks.containsKey(chunkPos)) chunks.put(chunkPos, this.field_17254.getFullChunk(chunkPos));
            }
        }
        this.loadedChunks.putAll(chunks);
    }

    /** (G) getChunkGenerator. */
    public class_2794 method_12129() {
        return this.chunkGenerator;
    }

    public class_2818 method_21730(int chunkX, int chunkZ) {
        return this.loadedChunks.get(new class_1923(chunkX, chunkZ));
    }

    public void method_12127(boolean flush) {
        for (class_2818 chunk : this.loadedChunks.values()) this.field_17254.method_17228(chunk);
    }

    public int method_17263() {
        return this.loadedChunks.size();
    }
}
