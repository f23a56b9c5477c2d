/*
 * Shows a message given as a translation key, wrapped to 80% of the screen width from 12 px above
 * the centre, with one button 70 px above the bottom that closes the screen through method_25419.
 */
package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.gui.screen.RankedScreen;

import java.util.List;

import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5348;

public class NoticeMessageScreen extends RankedScreen {

    public NoticeMessageScreen(class_437 parent, String reason) {
        super(parent, new class_2588(reason));
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        this.method_25411(new class_4185(field_22789 / 2 - 100, field_22790 - 70, 200, 20, class_5244.field_24335, button -> this.method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_25420(matrices);

        // Lines are spaced font height plus 1 and are not clipped, so a long message grows
        // downward toward the button.
        List<class_5348> texts = field_22793.method_1728(field_22785, (int) (field_22789 * 0.8));
        int yPos = 0;
        for (class_5348 orderedText : texts) {
            method_27534(matrices, field_22793, orderedText, field_22789 / 2, field_22790 / 2 - 12 + yPos, 0xFFFFFF);
            yPos += field_22793.field_2000 + 1;
        }

        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
