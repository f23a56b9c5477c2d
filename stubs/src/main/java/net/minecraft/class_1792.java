// Stand-in for Minecraft 1.16.1's Item (class_1792): plain, known by its registry id.
package net.minecraft;

public class class_1792 implements class_1935 {
    private String translationKey;

    /**
     * The settings are ignored here, while the game's item takes its stack size, durability and
     * group from them.
     */
    public class_1792(class_1792.class_1793 settings) {
    }

    public static class_1792 method_7875(int rawId) {
        return class_2378.field_11142.method_10200(rawId);
    }

    public static int method_7880(class_1792 item) {
        return item == null ? 0 : class_2378.field_11142.method_10249(item);
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public String method_7876() {
        if (this.translationKey == null) {
            this.translationKey = class_156.method_646("item", class_2378.field_11142.method_10221(this));
        }
        return this.translationKey;
    }

    @Override
    public String toString() {
        return class_2378.field_11142.method_10221(this).method_12832();
    }

    public static class class_1793 {
    }
}
