// Stand-in for blaze3d's RenderSystem (Minecraft 1.16.1): no GL, so state calls do nothing; a recorded
// render call runs at once and every thread counts as the render thread.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

public class RenderSystem {
    public static void pushMatrix() {
    }

    public static void popMatrix() {
    }

    public static void scalef(float x, float y, float z) {
    }

    public static void translatef(float x, float y, float z) {
    }

    public static void translated(double x, double y, double z) {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void color4f(float red, float green, float blue, float alpha) {
    }

    public static void color3f(float red, float green, float blue) {
    }

    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }

    public static void enableAlphaTest() {
    }

    public static void disableAlphaTest() {
    }

    public static void enableTexture() {
    }

    public static void disableTexture() {
    }

    public static void recordRenderCall(RenderCall call) {
        call.execute();
    }

    public static void assertThread(Supplier<Boolean> check) {
        if (!check.get()) throw new IllegalStateException("Rendersystem called from wrong thread");
    }

    public static boolean isOnGameThreadOrInit() {
        return true;
    }

    public static boolean isOnRenderThreadOrInit() {
        return true;
    }
}
