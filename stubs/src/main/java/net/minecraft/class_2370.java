// Stand-in for Minecraft 1.16.1's SimpleRegistry (class_2370): entries kept in registration order.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class class_2370<T> extends class_2378<T> {
    private final List<T> rawIds = new ArrayList<>();
    private final Map<class_2960, T> entries = new HashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    public <V extends T> V add(class_2960 id, V entry) {
        this.rawIds.add(entry);
        this.entries.put(id, entry);
        this.ids.put(entry, id);
        return entry;
    }

    @Override
    public class_2960 method_10221(T entry) {
        return this.ids.get(entry);
    }

    @Override
    public int method_10249(T entry) {
        return this.rawIds.indexOf(entry);
    }

    @Override
    public T method_10200(int rawId) {
        return rawId >= 0 && rawId < this.rawIds.size() ? this.rawIds.get(rawId) : null;
    }

    @Override
    public T method_10223(class_2960 id) {
        return this.entries.get(id);
    }
}
