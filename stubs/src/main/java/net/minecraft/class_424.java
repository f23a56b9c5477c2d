// Stand-in for Minecraft 1.16.1's SaveLevelScreen (class_424).
package net.minecraft;

public class class_424 extends class_437 {
    public class_424(class_2561 title) {
        super(title);
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 70, 16777215);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
