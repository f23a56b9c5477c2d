// Stand-in for Minecraft 1.16.1's NativeImage (class_1011): pixels held in an int array.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public final class class_1011 {
    private final int width;
    private final int height;
    private final int[] pixels;

    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /**
     * The format is ignored and ImageIO yields ARGB ints, whereas Minecraft decodes through STB
     * into native memory.
     */
    public static class_1011 method_4310(class_1012 format, InputStream stream) throws IOException {
        BufferedImage image = ImageIO.read(stream);
        if (image == null) throw new IOException("Could not load image");
        class_1011 nativeImage = new class_1011(image.getWidth(), image.getHeight(), false);
        image.getRGB(0, 0, nativeImage.width, nativeImage.height, nativeImage.pixels, 0, nativeImage.width);
        return nativeImage;
    }

    public int method_4307() {
        return this.width;
    }

    public int method_4323() {
        return this.height;
    }

    public enum class_1012 {
        field_4997
    }
}
