// Stand-in for Minecraft 1.16.1's Biome (class_1959): only its category.
package net.minecraft;

public class class_1959 {
    private final class_1961 category;

    public class_1959(class_1961 category) {
        this.category = category;
    }

    public class_1961 method_8688() {
        return this.category;
    }

    // field_9355 (PLAINS) is a recalled name (G).
    public enum class_1961 {
        field_9358, // OCEAN
        field_9355 // PLAINS
    }
}
