// Stand-in for Minecraft 1.16.1's UniformLootTableRange (class_61): a whole number between the floored
// bounds, both included.
package net.minecraft;

import java.util.Random;

public class class_61 implements class_59 {
    private final float min;
    private final float max;

    public class_61(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public static class_61 method_377(float min, float max) {
        return new class_61(min, max);
    }

    @Override
    public int method_366(Random random) {
        int min = class_3532.method_15375(this.min), max = class_3532.method_15375(this.max);
        return min >= max ? min : min + random.nextInt(max - min + 1);
    }
}
