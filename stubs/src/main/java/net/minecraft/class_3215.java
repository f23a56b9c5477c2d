// Stand-in for Minecraft 1.16.1's ServerChunkManager (class_3215): owns the world's chunk storage. A ticket
// generates its chunks at once (no terrain); method_17297 (addTicket) and method_17263 (getTotalChunksLoadedCount)
// are recalled names (G).
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_3215 {
    public final class_3898 field_17254;
    private final Set<class_1923> loadedChunks = new HashSet<>();
    private final class_2794 chunkGenerator;

    public class_3215(class_3218 world, class_2794 chunkGenerator) {
        this.field_17254 = new class_3898(world);
        this.chunkGenerator = chunkGenerator;
    }

    /**
     * As in the game, a ticket of radius r keeps the (2r - 1)² chunks around its centre loaded and ticking.
     */
    public <T> void method_17297(class_3230<T> ticketType, class_1923 pos, int radius, T argument) {
        for (int x = 1 - radius; x < radius; x++) {
            for (int z = 1 - radius; z < radius; z++) this.loadedChunks.add(new class_1923(pos.field_9181 + x, pos.field_9180 + z));
        }
    }

    /** (G) getChunkGenerator. */
    public class_2794 method_12129() {
        return this.chunkGenerator;
    }

    public int method_17263() {
        return this.loadedChunks.size();
    }
}
