// Stand-in for Minecraft 1.16.1's TexturedButtonWidget (class_344): an image button, so no label is drawn.
package net.minecraft;

public class class_344 extends class_4185 {
    private final class_2960 texture;
    private final int u;
    private final int v;
    private final int hoveredVOffset;
    private final int textureWidth;
    private final int textureHeight;

    public class_344(int x, int y, int width, int height, int u, int v, int hoveredVOffset, class_2960 texture, class_4185.class_4241 pressAction) {
        this(x, y, width, height, u, v, hoveredVOffset, texture, 256, 256, pressAction);
    }

    public class_344(int x, int y, int width, int height, int u, int v, int hoveredVOffset, class_2960 texture, int textureWidth, int textureHeight, class_4185.class_4241 pressAction) {
        this(x, y, width, height, u, v, hoveredVOffset, texture, textureWidth, textureHeight, pressAction, class_2585.field_24366);
    }

    public class_344(int x, int y, int width, int height, int u, int v, int hoveredVOffset, class_2960 texture, int textureWidth, int textureHeight, class_4185.class_4241 pressAction, class_2561 text) {
        super(x, y, width, height, text, pressAction);
        this.texture = texture;
        this.u = u;
        this.v = v;
        this.hoveredVOffset = hoveredVOffset;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        class_310.method_1551().method_1531().method_22813(this.texture);
        int v = this.v + (this.method_25367() ? this.hoveredVOffset : 0);
        method_25290(matrices, this.field_22760, this.field_22761, (float) this.u, (float) v, this.field_22758, this.field_22759, this.textureWidth, this.textureHeight);
    }
}
