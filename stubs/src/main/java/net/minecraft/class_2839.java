// Stand-in for Minecraft 1.16.1's ProtoChunk (class_2839): a chunk being generated; its position, heightmaps and
// status (method_12308 setStatus is a recalled name (G)).
package net.minecraft;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

public class class_2839 implements class_2791 {
    private final class_1923 pos;
    private final Map<class_2902.class_2903, class_2902> heightmaps = new EnumMap<>(class_2902.class_2903.class);
    private class_2806 status = class_2806.EMPTY;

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

    @Override
    public Collection<Map.Entry<class_2902.class_2903, class_2902>> method_12011() {
        return this.heightmaps.entrySet();
    }

    @Override
    public class_2806 method_12009() {
        return this.status;
    }

    public void method_12308(class_2806 status) {
        this.status = status;
    }
}
