// Stand-in for Minecraft 1.16.1's Screen (class_437): plain, no window. Init, widgets, input routing and
// closing work as in the game; backgrounds draw nothing.
package net.minecraft;

import com.google.common.collect.Lists;

import java.util.List;

public abstract class class_437 extends class_362 implements class_4893, class_4068 {
    protected final class_2561 field_22785;
    protected final List<class_364> field_22786 = Lists.newArrayList();
    protected class_310 field_22787;
    protected class_918 field_22788;
    public int field_22789;
    public int field_22790;
    protected final List<class_339> field_22791 = Lists.newArrayList();
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 method_25440() {
        return this.field_22785;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        for (class_339 button : this.field_22791) {
            button.method_25394(matrices, mouseX, mouseY, delta);
        }
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && this.method_25422()) {
            this.method_25419();
            return true;
        } else if (keyCode == 258) {
            boolean forwards = !method_25442();
            if (!this.method_25407(forwards)) this.method_25407(forwards);
            return false;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    public boolean method_25422() {
        return true;
    }

    public void method_25419() {
        this.field_22787.method_1507(null);
    }

    protected <T extends class_339> T method_25411(T button) {
        this.field_22791.add(button);
        return this.method_25429(button);
    }

    protected <T extends class_364> T method_25429(T child) {
        this.field_22786.add(child);
        return child;
    }

    public void method_25424(class_4587 matrices, class_5348 text, int x, int y) {
        this.method_25417(matrices, Lists.newArrayList(text), x, y);
    }

    /**
     * The game draws a background box, uses wider spacing after the first line and moves the
     * tooltip to stay on screen; this stub only draws the lines.
     */
    public void method_25417(class_4587 matrices, List<? extends class_5348> lines, int x, int y) {
        int lineY = y - 12;
        for (class_5348 line : lines) {
            this.field_22793.method_27517(matrices, line, (float) (x + 12), (float) lineY, -1);
            lineY += 10;
        }
    }

    public void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22788 = client.method_1480();
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        this.field_22791.clear();
        this.field_22786.clear();
        this.method_25395(null);
        this.method_25426();
    }

    @Override
    public List<? extends class_364> method_25396() {
        return this.field_22786;
    }

    protected void method_25426() {
    }

    @Override
    public void method_25393() {
    }

    public void method_25432() {
    }

    /**
     * This stub draws nothing; the game fills the screen with a dark gradient in a world, or with
     * the dirt texture otherwise.
     */
    public void method_25420(class_4587 matrices) {
    }

    /**
     * This stub is empty; the game tiles the dirt texture here.
     */
    public void method_25434(int vOffset) {
    }

    public boolean method_25421() {
        return true;
    }

    public void method_25410(class_310 client, int width, int height) {
        this.method_25423(client, width, height);
    }

    /**
     * The game polls the Control keys (Command on macOS); this stub reads GLFW's Control bit from
     * the window's held-modifier mask.
     */
    public static boolean method_25441() {
        return (class_310.method_1551().method_22683().heldModifiers & 2) != 0;
    }

    /**
     * This stub reads GLFW's Shift bit from the same mask.
     */
    public static boolean method_25442() {
        return (class_310.method_1551().method_22683().heldModifiers & 1) != 0;
    }
}
