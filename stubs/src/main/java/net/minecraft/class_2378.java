// Stand-in for Minecraft 1.16.1's Registry (class_2378): id <-> entry lookups over a real map.
package net.minecraft;

public abstract class class_2378<T> {
    public static final class_2348<class_1792> field_11142 = new class_2348<>("air");
    public static final class_2348<class_1299<?>> field_11145 = new class_2348<>("pig");
    public static final class_2378<class_3414> field_11156 = new class_2370<>();

    public abstract class_2960 method_10221(T entry);

    public abstract int method_10249(T entry);

    public abstract T method_10223(class_2960 id);

    public abstract T method_10200(int rawId);

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        return ((class_2370<V>) registry).add(id, entry);
    }
}
