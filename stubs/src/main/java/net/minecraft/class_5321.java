// Stand-in for Minecraft 1.16.1's RegistryKey (class_5321): a registry id and a value id.
package net.minecraft;

public final class class_5321<T> {
    private final class_2960 registry;
    private final class_2960 value;

    private class_5321(class_2960 registry, class_2960 value) {
        this.registry = registry;
        this.value = value;
    }

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 value) {
        return new class_5321<>(registry.value, value);
    }

    public static <T> class_5321<class_2378<T>> method_29180(class_2960 registry) {
        return new class_5321<>(new class_2960("root"), registry);
    }

    /** The game interns its keys; equal ids make equal keys here. */
    @Override
    public boolean equals(Object o) {
        return o instanceof class_5321 && this.registry.equals(((class_5321<?>) o).registry) && this.value.equals(((class_5321<?>) o).value);
    }

    @Override
    public int hashCode() {
        return 31 * this.registry.hashCode() + this.value.hashCode();
    }

    // (G) recalled name: getValue.
    public class_2960 method_29177() {
        return this.value;
    }

    @Override
    public String toString() {
        return "ResourceKey[" + this.registry + " / " + this.value + "]";
    }
}
