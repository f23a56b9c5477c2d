/*
 * A button that draws a texture region in place of a text label. The constructor stores where the
 * region sits in the texture and how large it is, and method_25359 reads those values on each
 * draw. When method_25367 is true, the region moves down by hoveredVOffset and method_25352 is
 * called. The drawWidth by drawHeight region is stretched to the widget's own size, so the drawn
 * size and the sampled size can differ.
 */
package com.pelbebex.client.gui.widget;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_2585;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_4587;

public class FreeSizeTexturedButtonWidget extends class_4185 {

    private final class_2960 texture;

    private final int u;
    private final int v;
    private final int hoveredVOffset;
    private final int drawWidth;
    private final int drawHeight;

    private final int textureWidth;
    private final int textureHeight;

    public FreeSizeTexturedButtonWidget(int x, int y, int width, int height, int u, int v, int hoveredVOffset, int drawWidth, int drawHeight, class_2960 texture, int textureWidth, int textureHeight, class_4185.class_4241 pressAction, class_4185.class_5316 tooltipSupplier) {
        // The message passed up is a fixed text constant; this class's method_25359 never draws
        // it.
        super(x, y, width, height, class_2585.field_24366, pressAction, tooltipSupplier);
        this.drawWidth = drawWidth;
        this.drawHeight = drawHeight;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.u = u;
        this.v = v;
        this.hoveredVOffset = hoveredVOffset;
        this.texture = texture;
    }

    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        class_310 minecraftClient = class_310.method_1551();
        minecraftClient.method_1531().method_22813(this.texture);
        int textureV = this.v;
        if (this.method_25367()) {
            // The hovered image is read from the same column, hoveredVOffset pixels lower. For
            // example, v 0 with an offset of 20 reads rows from 20 onward.
            textureV += this.hoveredVOffset;
        }
        RenderSystem.enableDepthTest();
        // Samples drawWidth by drawHeight pixels at (u, textureV), in a texture taken to be
        // textureWidth by textureHeight, and scales them to the widget's width and height.
        method_25293(matrices, this.field_22760, this.field_22761, this.field_22758, this.field_22759, this.u, textureV, this.drawWidth, this.drawHeight, this.textureWidth, this.textureHeight);
        if (this.method_25367()) {
           this.method_25352(matrices, mouseX, mouseY);
        }
    }
}
