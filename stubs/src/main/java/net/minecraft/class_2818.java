// Stand-in for Minecraft 1.16.1's WorldChunk (class_2818): plain; a chunk of a world at its position, with
// empty heightmaps or, made from a generated proto chunk, with its heightmaps.
package net.minecraft;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

public class class_2818 implements class_2791 {
    private final class_1937 world;
    private final class_1923 pos;
    private final Map<class_2902.class_2903, class_2902> heightmaps = new EnumMap<>(class_2902.class_2903.class);

    public class_2818(class_1937 world, class_1923 pos) {
        this.world = world;
        this.pos = pos;
    }

    public class_2818(class_1937 world, class_2839 protoChunk) {
        this(world, protoChunk.method_12004());
        // Every heightmap is copied here, while the game copies only the types FULL keeps.
        for (Map.Entry<class_2902.class_2903, class_2902> entry : protoChunk.method_12011()) this.method_12032(entry.getKey()).method_12600(entry.getValue().method_12598());
    }

    @Override
    public class_1923 method_12004() {
        return this.pos;
    }

    @Override
    public class_2902 method_12032(class_2902.class_2903 type) {
        return this.heightmaps.computeIfAbsent(type, t -> new class_2902(this, t));
    }

    @Override
    public Collection<Map.Entry<class_2902.class_2903, class_2902>> method_12011() {
        return this.heightmaps.entrySet();
    }

    @Override
    public class_2806 method_12009() {
        return class_2806.FULL;
    }
}
