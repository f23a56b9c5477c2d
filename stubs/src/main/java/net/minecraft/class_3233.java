// Stand-in for Minecraft 1.16.1's ChunkRegion (class_3233): plain; the chunks being generated of a world. With
// no chunk holding entities here, a spawned entity goes straight into the world.
package net.minecraft;

import java.util.List;

public class class_3233 {
    private final class_3218 world;

    public class_3233(class_3218 world, List<class_2791> chunks) {
        this.world = world;
    }

    public boolean method_8649(class_1297 entity) {
        return this.world.method_8649(entity);
    }
}
