// Stand-in for LWJGL 3's OpenGL 1.1 binding, which the game ships: there is no window or GL context, so a GL
// call changes nothing.
package org.lwjgl.opengl;

public final class GL11 {
    public static final int GL_SCISSOR_TEST = 0x0C11;

    private GL11() {
    }

    public static void glScissor(int x, int y, int width, int height) {
    }
}
