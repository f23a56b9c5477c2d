// Stand-in for Minecraft 1.16.1's ScreenTexts (class_5244).
package net.minecraft;

public class class_5244 {
    public static final class_2561 field_24332 = new class_2588("options.on");
    public static final class_2561 field_24333 = new class_2588("options.off");
    public static final class_2561 field_24334 = new class_2588("gui.done");
    public static final class_2561 field_24335 = new class_2588("gui.cancel");
    public static final class_2561 field_24336 = new class_2588("gui.yes");
    public static final class_2561 field_24337 = new class_2588("gui.no");
    public static final class_2561 field_24338 = new class_2588("gui.proceed");
    public static final class_2561 field_24339 = new class_2588("gui.back");
}
