// Stand-in for Minecraft 1.16.1's DefaultedRegistry (class_2348): unknown lookups fall back to the default id.
package net.minecraft;

public class class_2348<T> extends class_2370<T> {
    private final class_2960 defaultId;

    public class_2348(String defaultId) {
        this.defaultId = new class_2960(defaultId);
    }

    @Override
    public class_2960 method_10221(T entry) {
        class_2960 id = super.method_10221(entry);
        return id == null ? this.defaultId : id;
    }

    @Override
    public T method_10200(int rawId) {
        T entry = super.method_10200(rawId);
        return entry == null ? super.method_10223(this.defaultId) : entry;
    }

    @Override
    public T method_10223(class_2960 id) {
        T entry = id == null ? null : super.method_10223(id);
        return entry == null ? super.method_10223(this.defaultId) : entry;
    }
}
