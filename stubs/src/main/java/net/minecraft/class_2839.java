// Stand-in for Minecraft 1.16.1's ProtoChunk (class_2839): a chunk being generated; its position and heightmaps.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_2839 implements class_2791 {
    private final class_1923 pos;
    private final Map<class_2902.class_2903, class_2902> heightmaps = new EnumMap<>(class_2902.class_2903.class);

    public class_2839(class_1923 pos) {
        this.pos = pos;
    }

    @Override
    public class_1923 method_12004() {
        return this.pos;
    }

    @Override
    public class_2902 method_12032(class_2902.class_2903 type) {
        return this.heightmaps.computeIfAbsent(type, t -> new class_2902(this, t));
    }
}
