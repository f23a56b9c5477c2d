// Stand-in for Minecraft 1.16.1's MathHelper (class_3532): the same math.
package net.minecraft;

public class class_3532 {
    public static int method_15375(float value) {
        int i = (int) value;
        return value < i ? i - 1 : i;
    }

    public static int method_15357(double value) {
        int i = (int) value;
        return value < i ? i - 1 : i;
    }

    public static int method_15386(float value) {
        int i = (int) value;
        return value > i ? i + 1 : i;
    }

    public static int method_15340(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    public static long method_24156(long value, long min, long max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double method_15350(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double method_15390(double start, double end, double delta) {
        return delta < 0.0 ? start : (delta > 1.0 ? end : method_16436(delta, start, end));
    }

    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static double method_16436(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static int method_15343(String string, int fallback) {
        try {
            return Integer.parseInt(string);
        } catch (Throwable e) {
            return fallback;
        }
    }
}
