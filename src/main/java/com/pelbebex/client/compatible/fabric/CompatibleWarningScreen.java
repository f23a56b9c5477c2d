/*
 * Full-screen notice with no parent screen that shows its translated, formatted title as wrapped
 * text over a dimmed background. It offers a single button that calls method_1592 on the client.
 */
package com.pelbebex.client.compatible.fabric;

import com.pelbebex.client.gui.screen.RankedScreen;

import java.util.List;
import java.util.Objects;

import net.minecraft.class_124;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5348;

public class CompatibleWarningScreen extends RankedScreen {

    public CompatibleWarningScreen() {
        super(null, new class_2588("projectelo.text.incompatible_fabric").method_27695(class_124.field_1054, class_124.field_1067));
    }

    @Override
    protected void method_25426() {
        // The button is 200 wide and centred, because its left edge is half the width minus 100,
        // and it sits 50 pixels above the bottom.
        method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 50, 200, 20, class_5244.field_24336, button ->
                Objects.requireNonNull(this.field_22787).method_1592()));
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.renderSpecialBackground(matrices);
        // The colour 0x66000000 has alpha 0x66, so the black fill only partly covers the special
        // background.
        class_332.method_25294(matrices, 0, 0, this.field_22789, this.field_22790, 0x66000000);
        // The title is wrapped to 80% of the screen width. Lines are drawn 10 pixels apart
        // starting 20 above the middle, so on a 240-high screen they land at 100, 110 and 120.
        List<class_5348> lines = this.field_22793.method_1728(method_25440(), (int) (this.field_22789 * 0.8f));

        for (int i = 0; i < lines.size(); i++) {
            drawCenteredTextWithShadow(matrices, this.field_22793, lines.get(i), this.field_22789 / 2, (this.field_22790 / 2 - 20) + i * 10, 0xFFFFFF);
        }
        // super.method_25394 runs last so the button draws over the text.
        super.method_25394(matrices, mouseX, mouseY, delta);
    }

}
