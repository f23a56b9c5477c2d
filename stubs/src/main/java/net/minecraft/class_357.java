// Stand-in for Minecraft 1.16.1's SliderWidget (class_357): value in [0, 1] set by clicks and the arrow keys.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 text, double value) {
        super(x, y, width, height, text);
        this.field_22753 = value;
    }

    @Override
    protected int method_25356(boolean hovered) {
        return 0;
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        this.setValueFromMouse(mouseX);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        boolean left = keyCode == 263;
        if (left || keyCode == 262) {
            float step = left ? -1.0F : 1.0F;
            this.setValue(this.field_22753 + (double) (step / (float) (this.field_22758 - 8)));
        }
        return false;
    }

    private void setValueFromMouse(double mouseX) {
        this.setValue((mouseX - (double) (this.field_22760 + 4)) / (double) (this.field_22758 - 8));
    }

    private void setValue(double value) {
        double old = this.field_22753;
        this.field_22753 = Math.max(0.0, Math.min(1.0, value));
        if (old != this.field_22753) this.method_25344();
        this.method_25346();
    }

    @Override
    public void method_25357(double mouseX, double mouseY) {
        super.method_25354(class_310.method_1551().method_1483());
    }

    protected abstract void method_25346();

    protected abstract void method_25344();
}
