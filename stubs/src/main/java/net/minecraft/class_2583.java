// Stand-in for Minecraft 1.16.1's Style (class_2583): colour and formatting flags only, immutable.
package net.minecraft;

import java.util.EnumSet;

public class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, EnumSet.noneOf(class_124.class));

    private final class_124 color;
    private final EnumSet<class_124> formats;

    private class_2583(class_124 color, EnumSet<class_124> formats) {
        this.color = color;
        this.formats = formats;
    }

    public boolean method_10984() {
        return this.formats.contains(class_124.field_1067);
    }

    /**
     * Reset gets no special case here, while the game's Style returns the empty style for it.
     */
    public class_2583 method_27706(class_124 formatting) {
        EnumSet<class_124> set = EnumSet.copyOf(this.formats);
        if (formatting.colorValue == null) set.add(formatting);
        return new class_2583(formatting.colorValue != null ? formatting : this.color, set);
    }
}
