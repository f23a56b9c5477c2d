/*
 * Confirmation prompt: check runs the supplied test and, only when it returns true, opens a
 * warning screen whose two buttons report true or false to the consumer. The returned boolean
 * tells the caller whether the prompt was shown. The screen has a null parent and ignores escape,
 * and its buttons do not close it themselves, so the consumer decides which screen follows.
 */
package com.pelbebex.client.gui.screen;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5348;

public class WarningScreen extends RankedScreen {
    private final class_2561 warningMessage;
    private final Consumer<Boolean> consumer;

    public static boolean check(Supplier<Boolean> checkWarning, Consumer<Boolean> booleanConsumer, class_2561 warningMessage) {
        boolean result = checkWarning.get();
        // The screen opens on the client from the static instance, replacing whatever screen is
        // current.
        if (result) class_310.method_1551().method_1507(new WarningScreen(warningMessage, booleanConsumer));
        return result;
    }

    private WarningScreen(class_2561 warningMessage, Consumer<Boolean> consumer) {
        // Parent is null and the title is empty text, since the heading is drawn in render.
        super(null, class_2585.field_24366);
        this.warningMessage = warningMessage;
        this.consumer = consumer;
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Left button passes true and right passes false; both sit 40 pixels below centre with a
        // 4-pixel gap between them.
        this.method_25411(new class_4185(this.field_22789 / 2 - 102, this.field_22790 / 2 + 40, 100, 20, class_5244.field_24338, buttonWidget -> consumer.accept(true)));
        this.method_25411(new class_4185(this.field_22789 / 2 + 2, this.field_22790 / 2 + 40, 100, 20, class_5244.field_24335, buttonWidget -> consumer.accept(false)));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
        // Heading is drawn after super, so it goes on top of the widgets, 50 pixels above centre.
        this.method_27534(matrices, this.field_22793, new class_2585("WARNING!!!").method_27695(class_124.field_1061, class_124.field_1067), this.field_22789 / 2, this.field_22790 / 2 - 50, 16777215);
        int line = 0;
        if (this.warningMessage != null) {
            // Message wraps to 70% of width; lines start 30 pixels above centre and step by font
            // height + 1.
            for (class_5348 wrapLine : this.field_22793.method_1728(this.warningMessage, (int)(this.field_22789 * 0.7))) {
                this.method_27534(matrices, this.field_22793, wrapLine, this.field_22789 / 2, this.field_22790 / 2 - 30 + line, 16777215);
                line += this.field_22793.field_2000 + 1;
            }
        }
    }
}
