/*
 * Collects an eight-character match code and hands it to MatchPrivateRoomScreen.makeQueue. A text
 * field's listener decides whether the join button is enabled, and each method_25393 call and each
 * render is passed on to that field by hand.
 */
package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.gui.screen.RankedScreen;

import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

public class InsertMatchCodeScreen extends RankedScreen {
    private class_4185 joinButton;
    private class_342 codeField;

    public InsertMatchCodeScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.insert_match_code"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        if (this.field_22787 != null)
            this.field_22787.field_1774.method_1462(true);

        this.codeField = this.method_25429(new class_342(this.field_22793, this.field_22789 / 2 - 60, this.field_22790 / 2 - 25, 120, 20, class_2585.field_24366));
        this.codeField.method_1880(8);
        // The listener reads joinButton, which is assigned only below, so the field's text must
        // not change before that button exists. With the cap of 8 above, the button turns on only
        // at full length; 7 characters leave it off.
        this.codeField.method_1863(text -> this.joinButton.field_22763 = text.length() == 8);

        this.joinButton = this.method_25411(new class_4185(this.field_22789 / 2 - 60, this.field_22790 / 2, 120, 20, new class_2588("projectelo.button.join"), button -> {
            // Passes this screen's parent, not this screen, along with the field's current text.
            if (this.field_22787 != null)
                MatchPrivateRoomScreen.makeQueue(this.field_22787, this.getParent(), this.codeField.method_1882());
        }));
        // Starts disabled because the field starts empty and the listener reacts only to later
        // edits.
        this.joinButton.field_22763 = false;
        this.method_25411(new class_4185(this.field_22789 / 2 - 60, this.field_22790 / 2 + 35, 120, 20, class_5244.field_24335, button -> this.method_25419()));

        this.method_20085(this.codeField);
    }

    @Override
    public void method_25393() {
        super.method_25393();
        this.codeField.method_1865();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        method_27535(matrices, this.field_22793, new class_2588("projectelo.text.insert_match_code"), this.codeField.field_22760, this.codeField.field_22761 - 11, 0xFFFFFF);
        // The field was added with method_25429 rather than method_25411, so it is drawn here,
        // after its label and before the other widgets.
        this.codeField.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
