// Stand-in for Minecraft 1.16.1's DrawableHelper (class_332): shapes and textures draw nothing; text goes
// through the text renderer.
package net.minecraft;

/**
 * Centred text is placed at centerX minus half the stub renderer's fixed six-pixel-per-character
 * width, so its positions differ from the game's font-measured ones.
 */
public abstract class class_332 {
    public static final class_2960 field_22737 = new class_2960("textures/gui/icons.png");
    private int zOffset;

    public int method_25305() {
        return this.zOffset;
    }

    public void method_25304(int zOffset) {
        this.zOffset = zOffset;
    }

    public static void method_25300(class_4587 matrices, class_327 textRenderer, String text, int centerX, int y, int color) {
        textRenderer.method_1720(matrices, text, (float) (centerX - textRenderer.method_1727(text) / 2), (float) y, color);
    }

    public static void method_25294(class_4587 matrices, int x1, int y1, int x2, int y2, int color) {
    }

    protected void method_25296(class_4587 matrices, int xStart, int yStart, int xEnd, int yEnd, int colorStart, int colorEnd) {
    }

    public static void method_25303(class_4587 matrices, class_327 textRenderer, String text, int x, int y, int color) {
        textRenderer.method_1720(matrices, text, (float) x, (float) y, color);
    }

    public static void method_27534(class_4587 matrices, class_327 textRenderer, class_5348 text, int centerX, int y, int color) {
        textRenderer.method_27517(matrices, text, (float) (centerX - textRenderer.method_27525(text) / 2), (float) y, color);
    }

    public static void method_27535(class_4587 matrices, class_327 textRenderer, class_5348 text, int x, int y, int color) {
        textRenderer.method_27517(matrices, text, (float) x, (float) y, color);
    }

    public void method_25302(class_4587 matrices, int x, int y, int u, int v, int width, int height) {
    }

    public static void method_25290(class_4587 matrices, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    public static void method_25293(class_4587 matrices, int x, int y, int width, int height, float u, float v, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
    }
}
