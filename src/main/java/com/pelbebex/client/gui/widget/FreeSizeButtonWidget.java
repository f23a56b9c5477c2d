/*
 * Draws a button of any size. The frame is cut in 3-pixel pieces from the widgets texture and
 * tinted by the button's field_22765 alpha. The inside is filled with translucent black, and the
 * message is centered. The fill color, the text color and whether method_25352 runs all depend on
 * field_22763.
 */
package com.pelbebex.client.gui.widget;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_4587;
import net.minecraft.class_5253;

public class FreeSizeButtonWidget extends class_4185 {

    /**
     * The fill alpha is 150 when field_22763 is set and 80 otherwise.
     */
    private static final int BG_COLOR = class_5253.class_5254.method_27764(150, 0, 0, 0);
    private static final int BG_INACTIVE_COLOR = class_5253.class_5254.method_27764(80, 0, 0, 0);

    public FreeSizeButtonWidget(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress) {
        super(x, y, width, height, message, onPress);
    }

    public FreeSizeButtonWidget(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress, class_4185.class_5316 tooltipSupplier) {
        super(x, y, width, height, message, onPress, tooltipSupplier);
    }

    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        class_310 minecraftClient = class_310.method_1551();
        class_327 textRenderer = minecraftClient.field_1772;
        minecraftClient.method_1531().method_22813(field_22757);
        RenderSystem.pushMatrix();
        // Applies field_22765 as alpha to the textured frame pieces drawn below.
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, this.field_22765);
        int yImage = this.method_25356(this.method_25367());
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        // Background
        this.method_25302(matrices, this.field_22760, this.field_22761, 0, 46 + yImage * 20, 3, 3);
        class_332.method_25293(
                matrices, this.field_22760 + 3, this.field_22761, this.field_22758 - 6, 3, 3.0F, 46 + yImage * 20,
                1, 3, 256, 256
        );
        this.method_25302(matrices, this.field_22760 + this.field_22758 - 3, this.field_22761, 197, 46 + yImage * 20, 3, 3);

        class_332.method_25293(
                matrices, this.field_22760, this.field_22761 + 3, 3, this.field_22759 - 6, 0.0F, 49 + yImage * 20,
                3, 1, 256, 256
        );

        this.method_25302(matrices, this.field_22760, this.field_22761 + this.field_22759 - 3, 0, 63 + yImage * 20, 3, 3);
        class_332.method_25293(
                matrices, this.field_22760 + 3, this.field_22761 + this.field_22759 - 3, this.field_22758 - 6, 3, 3.0F, 63 + yImage * 20,
                1, 3, 256, 256
        );
        this.method_25302(matrices, this.field_22760 + this.field_22758 - 3, this.field_22761 + this.field_22759 - 3, 197, 63 + yImage * 20, 3, 3);

        class_332.method_25293(
                matrices, this.field_22760 + this.field_22758 - 3, this.field_22761 + 3, 3, this.field_22759 - 6, 197.0F, 49 + yImage * 20,
                3, 1, 256, 256
        );
        // The fill covers the inside, inset 3 pixels on every side to stay within the frame.
        class_332.method_25294(
                matrices, this.field_22760 + 3, this.field_22761 + 3, this.field_22760 + this.field_22758 - 3,
                this.field_22761 + this.field_22759 - 3, this.field_22763 ? BG_COLOR : BG_INACTIVE_COLOR
        );
        // White is used when field_22763 is set, a gray otherwise.
        int textColor = field_22763 ? 16777215 : 10526880;
        // (height-8)/2 centers the text vertically, giving 6 for a 20-pixel button. field_22765 is
        // turned into a 0-255 value in the top byte, so 1.0 gives 0xFF000000 OR'd with the color.
        this.method_27534(matrices, textRenderer, this.method_25369(), this.field_22760 + this.field_22758 / 2, this.field_22761 + (this.field_22759 - 8) / 2, textColor | class_3532.method_15386(this.field_22765 * 255.0F) << 24);

        // method_25352 runs only when the button is both hovered and field_22763 is set.
        if (this.method_25367() && this.field_22763)
            this.method_25352(matrices, mouseX, mouseY);

        RenderSystem.disableBlend();
        RenderSystem.disableAlphaTest();
        RenderSystem.popMatrix();
    }
}
