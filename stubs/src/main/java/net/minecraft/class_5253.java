// Stand-in for Minecraft 1.16.1's BackgroundHelper (class_5253).
package net.minecraft;

public class class_5253 {
    public static class class_5254 {
        public static int method_27764(int alpha, int red, int green, int blue) {
            return alpha << 24 | red << 16 | green << 8 | blue;
        }

        public static int method_27763(int first, int second) {
            return method_27764((first >>> 24) * (second >>> 24) / 255, (first >> 16 & 0xFF) * (second >> 16 & 0xFF) / 255,
                    (first >> 8 & 0xFF) * (second >> 8 & 0xFF) / 255, (first & 0xFF) * (second & 0xFF) / 255);
        }
    }
}
