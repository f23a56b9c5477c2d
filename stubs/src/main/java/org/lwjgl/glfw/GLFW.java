// Stand-in for LWJGL 3's GLFW binding, which the game ships: the key and action codes, and no window to show.
package org.lwjgl.glfw;

public final class GLFW {
    public static final int GLFW_RELEASE = 0;
    public static final int GLFW_MOD_CONTROL = 0x0002;
    public static final int GLFW_KEY_SPACE = 32;
    public static final int GLFW_KEY_Z = 90;
    public static final int GLFW_KEY_ENTER = 257;
    public static final int GLFW_KEY_RIGHT = 262;
    public static final int GLFW_KEY_LEFT = 263;
    public static final int GLFW_KEY_DOWN = 264;
    public static final int GLFW_KEY_UP = 265;
    public static final int GLFW_KEY_KP_ENTER = 335;

    private GLFW() {
    }

    public static void glfwShowWindow(long window) {
    }
}
