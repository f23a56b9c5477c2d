// Stand-in for Minecraft 1.16.1's ChunkSerializer (class_2852): writes and reads a chunk's position, status and the
// heightmaps its status keeps, under "Level" as the game does (no blocks here).
package net.minecraft;

import java.util.Map;

public class class_2852 {
    public static class_2487 method_12410(class_3218 world, class_2791 chunk) {
        class_2487 tag = new class_2487();
        class_2487 level = new class_2487();
        tag.method_10566("Level", level);
        level.method_10569("xPos", chunk.method_12004().field_9181);
        level.method_10569("zPos", chunk.method_12004().field_9180);
        level.method_10582("Status", chunk.method_12009().getId());
        class_2487 heightmaps = new class_2487();
        for (Map.Entry<class_2902.class_2903, class_2902> entry : chunk.method_12011()) {
            if (chunk.method_12009().method_12160().contains(entry.getKey())) heightmaps.method_10566(entry.getKey().method_12605(), new class_2501(entry.getValue().method_12598()));
        }
        level.method_10566("Heightmaps", heightmaps);
        return tag;
    }

    /**
     * The world, structureManager and poiStorage arguments are ignored here, while the game's
     * reader uses them to restore the chunk's structures and points of interest.
     */
    public static class_2839 method_12395(class_3218 world, class_3485 structureManager, class_4153 poiStorage, class_1923 pos, class_2487 tag) {
        class_2487 level = tag.method_10562("Level");
        class_2806 status = class_2806.byId(level.method_10558("Status"));
        class_2839 chunk = new class_2839(pos);
        chunk.method_12308(status);
        class_2487 heightmaps = level.method_10562("Heightmaps");
        for (class_2902.class_2903 type : status.method_12160()) {
            if (heightmaps.method_10545(type.method_12605())) chunk.method_12032(type).method_12600(heightmaps.method_10565(type.method_12605()));
        }
        return chunk;
    }
}
