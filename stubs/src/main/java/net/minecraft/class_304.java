// Stand-in for Minecraft 1.16.1's KeyBinding (class_304): whether its key is held. (G) recalled names:
// method_1434 isPressed, method_23481 setPressed.
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private final int code;
    private boolean pressed;

    public class_304(String translationKey, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
    }

    public boolean method_1434() {
        return this.pressed;
    }

    public void method_23481(boolean pressed) {
        this.pressed = pressed;
    }
}
