// Stand-in for Minecraft 1.16.1's AbstractButtonWidget (class_339): bounds, label, click and focus
// handling as in the game; the background draws nothing, the label goes through the text renderer.
package net.minecraft;

/**
 * Hover is recomputed on each render only while the widget is visible; unlike the game's widget,
 * no narration is queued when hover changes.
 */
public abstract class class_339 extends class_332 implements class_4068, class_364 {
    public static final class_2960 field_22757 = new class_2960("textures/gui/widgets.png");
    protected int field_22758;
    protected int field_22759;
    public int field_22760;
    public int field_22761;
    private class_2561 message;
    protected boolean field_22762;
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    protected float field_22765 = 1.0F;
    private boolean focused;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.field_22760 = x;
        this.field_22761 = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    protected int method_25356(boolean hovered) {
        if (!this.field_22763) return 0;
        return hovered ? 2 : 1;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (this.field_22764) {
            this.field_22762 = mouseX >= this.field_22760 && mouseY >= this.field_22761 && mouseX < this.field_22760 + this.field_22758 && mouseY < this.field_22761 + this.field_22759;
            this.method_25359(matrices, mouseX, mouseY, delta);
        }
    }

    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        class_327 textRenderer = class_310.method_1551().field_1772;
        // The game ORs an alpha byte taken from the widget's alpha into this label colour, but
        // this stub's label colour takes nothing from field_22765.
        int color = this.field_22763 ? 16777215 : 10526880;
        method_27534(matrices, textRenderer, this.method_25369(), this.field_22760 + this.field_22758 / 2, this.field_22761 + (this.field_22759 - 8) / 2, color);
    }

    public void method_25352(class_4587 matrices, int mouseX, int mouseY) {
    }

    public void method_25348(double mouseX, double mouseY) {
    }

    public void method_25357(double mouseX, double mouseY) {
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (this.field_22763 && this.field_22764 && this.method_25351(button) && this.method_25361(mouseX, mouseY)) {
            this.method_25354(class_310.method_1551().method_1483());
            this.method_25348(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (this.method_25351(button)) {
            this.method_25357(mouseX, mouseY);
            return true;
        }
        return false;
    }

    protected boolean method_25351(int button) {
        return button == 0;
    }

    protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) {
    }

    protected boolean method_25361(double mouseX, double mouseY) {
        return this.field_22763 && this.field_22764 && mouseX >= this.field_22760 && mouseY >= this.field_22761 && mouseX < this.field_22760 + this.field_22758 && mouseY < this.field_22761 + this.field_22759;
    }

    public boolean method_25367() {
        return this.field_22762 || this.focused;
    }

    @Override
    public boolean method_25407(boolean lookForwards) {
        if (this.field_22763 && this.field_22764) {
            this.focused = !this.focused;
            return this.focused;
        }
        return false;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return this.field_22763 && this.field_22764 && mouseX >= this.field_22760 && mouseY >= this.field_22761 && mouseX < this.field_22760 + this.field_22758 && mouseY < this.field_22761 + this.field_22759;
    }

    public void method_25354(class_1144 soundManager) {
        soundManager.method_4873(class_1109.method_4757(class_3417.field_15015, 1.0F, 0.25F));
    }

    public int method_25368() {
        return this.field_22758;
    }

    public void method_25358(int width) {
        this.field_22758 = width;
    }

    public int method_25364() {
        return this.field_22759;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_2561 method_25369() {
        return this.message;
    }

    public boolean method_25370() {
        return this.focused;
    }

    protected void method_25365(boolean focused) {
        this.focused = focused;
    }
}
