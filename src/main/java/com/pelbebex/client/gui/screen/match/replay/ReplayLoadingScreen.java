/*
 * Shows a loading title while a replay loads, or failure text once onFail is called. The tick
 * after a failure adds a single button that calls method_25419. method_25422 always returns false.
 */
package com.pelbebex.client.gui.screen.match.replay;

import com.pelbebex.client.gui.screen.RankedScreen;

import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

public class ReplayLoadingScreen extends RankedScreen {

    private boolean failed = false;
    private boolean init = false;

    public ReplayLoadingScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.text.loading_replay"));
    }

    @Override
    protected void method_25426() {
        // Resetting this lets the next tick re-add the button after a failure, if the screen is
        // initialized again.
        this.init = false;
    }

    public void onFail() {
        this.failed = true;
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // The button is added here rather than in onFail, and the init flag keeps it to one per
        // initialization.
        if (!this.init && this.failed) {
            this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 / 2 + 50, 200, 20, class_5244.field_24339, (buttonWidget) -> {
                this.method_25419();
            }));
            this.init = true;
        }
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
        drawCenteredTextWithShadow(matrices, this.field_22793, this.failed ? new class_2588("projectelo.text.loading_replay_failed") : this.method_25440(), this.getTitleCenter(), this.field_22790 / 2 - 20, 0xFFFFFF);
    }

    @Override
    public boolean method_25422() {
        return false;
    }
}
