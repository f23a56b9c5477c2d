// Stand-in for Minecraft 1.16.1's CheckboxWidget (class_4286): toggles when pressed.
package net.minecraft;

public class class_4286 extends class_4264 {
    private boolean checked;

    public class_4286(int x, int y, int width, int height, class_2561 message, boolean checked) {
        super(x, y, width, height, message);
        this.checked = checked;
    }

    @Override
    public void method_25306() {
        this.checked = !this.checked;
    }

    public boolean method_20372() {
        return this.checked;
    }

    /**
     * Unlike the game's checkbox, this stub draws only the label, with no box texture and no alpha
     * in the colour.
     */
    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        class_327 textRenderer = class_310.method_1551().field_1772;
        method_27535(matrices, textRenderer, this.method_25369(), this.field_22760 + 24, this.field_22761 + (this.field_22759 - 8) / 2, 14737632);
    }
}
