// Stand-in for Minecraft 1.16.1's TextRenderer (class_327): no font; every glyph is 6 pixels wide and
// each drawn string is recorded (without its formatting codes) so the launcher can print it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Widths here are six pixels for each character left after § codes are stripped, and drawing only
 * records the text, while the game measures each glyph of its font and renders it.
 */
public class class_327 {
    public final int field_2000 = 9;
    public final List<String> drawn = new ArrayList<>();

    public int method_1729(class_4587 matrices, String text, float x, float y, int color) {
        String plain = strip(text);
        this.drawn.add(plain);
        return (int) x + plain.length() * 6;
    }

    public int method_1720(class_4587 matrices, String text, float x, float y, int color) {
        return this.method_1729(matrices, text, x, y, color) + 1;
    }

    public int method_27528(class_4587 matrices, class_5348 text, float x, float y, int color) {
        return this.method_1729(matrices, text.getString(), x, y, color);
    }

    public int method_27517(class_4587 matrices, class_5348 text, float x, float y, int color) {
        return this.method_1720(matrices, text.getString(), x, y, color);
    }

    public int method_1727(String text) {
        return strip(text).length() * 6;
    }

    public int method_27525(class_5348 text) {
        return this.method_1727(text.getString());
    }

    public List<class_5348> method_1728(class_5348 text, int width) {
        List<class_5348> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ", -1)) {
                if (line.length() > 0 && this.method_1727(line + " " + word) > width) {
                    lines.add(class_5348.method_29430(line.toString()));
                    line.setLength(0);
                } else if (line.length() > 0) {
                    line.append(' ');
                }
                line.append(word);
            }
            lines.add(class_5348.method_29430(line.toString()));
        }
        return lines;
    }

    private static String strip(String text) {
        return text.replaceAll("\u00a7.", "");
    }
}
