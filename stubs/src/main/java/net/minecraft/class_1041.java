// Stand-in for Minecraft 1.16.1's Window (class_1041): no window; a fixed 854x480 frame at GUI scale 2.
// heldModifiers holds the GLFW modifier bits (1 shift, 2 control) of the keys the launcher holds down, heldKeys
// the GLFW codes of the keys it holds (what InputUtil.isKeyPressed asks GLFW in the game).
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public final class class_1041 {
    public int heldModifiers;
    public final Set<Integer> heldKeys = new HashSet<>();

    public int method_4486() {
        // Fixed at 854 / 2; the game's value follows the window size and GUI scale.
        return 427;
    }

    public int method_4502() {
        return 240;
    }

    public double method_4495() {
        return 2.0;
    }

    public int method_4506() {
        return 480;
    }

    public long method_4490() {
        return 0L;
    }
}
