// Stand-in for Minecraft 1.16.1's KeyBinding (class_304): whether its key is held and how often it was pressed; the
// keyboard sets the bindings of a key by its GLFW code (the game's InputUtil.Key). (G) recalled names:
// method_1434 isPressed, method_23481 setPressed, method_1436 wasPressed, method_1416 setKeyPressed, method_1420 onKeyPressed.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_304 {
    private static final Map<Integer, class_304> KEY_TO_BINDINGS = new HashMap<>();
    private final String translationKey;
    private final int code;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
        KEY_TO_BINDINGS.put(code, this);
    }

    public static void method_1420(int code) {
        class_304 binding = KEY_TO_BINDINGS.get(code);
        if (binding != null) ++binding.timesPressed;
    }

    public static void method_1416(int code, boolean pressed) {
        class_304 binding = KEY_TO_BINDINGS.get(code);
        if (binding != null) binding.method_23481(pressed);
    }

    public boolean method_1434() {
        return this.pressed;
    }

    public boolean method_1436() {
        if (this.timesPressed == 0) return false;
        --this.timesPressed;
        return true;
    }

    public void method_23481(boolean pressed) {
        this.pressed = pressed;
    }
}
