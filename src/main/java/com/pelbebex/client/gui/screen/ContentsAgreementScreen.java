/*
 * Shows the agreement and disclaimer texts, which must be confirmed before the ranked main screen
 * can be opened. Ticking the checkbox sets the proceed button's field_22763 flag from the checkbox
 * state. Pressing proceed stores the current date and time under EloOptions.PRODUCT_AGREEMENT and
 * opens the ranked main screen. Two link buttons are created at y 0 and hidden. Each render
 * rebuilds the wrapped text, then moves the link buttons below it and shows them.
 */
package com.pelbebex.client.gui.screen;

import com.google.common.collect.Lists;
import com.pelbebex.client.config.EloOptions;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_4286;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5348;

public class ContentsAgreementScreen extends RankedScreen {
    private static final class_2561 agreementText = new class_2588("projectelo.button.agreement");
    private final List<class_4185> docs = Lists.newArrayList();

    public ContentsAgreementScreen() {
        // No parent screen and an empty title.
        super(null, class_2585.field_24366);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The button right of center closes this screen without saving anything.
        this.method_25411(new class_4185(this.field_22789 / 2 + 2, this.field_22790 - 66, 100, 20, class_5244.field_24335, button -> this.method_25419()));
        class_4185 proceedButton = this.method_25411(new class_4185(this.field_22789 / 2 - 102, this.field_22790 - 66, 100, 20, class_5244.field_24338, button -> {
            // Uses a medium date and time style in the English locale, so the stored text does not
            // depend on the player's language.
            SpeedRunOption.setOption(EloOptions.PRODUCT_AGREEMENT, DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.ENGLISH).format(new Date()));
            assert this.field_22787 != null;
            this.field_22787.method_1507(RankedMainScreen.create());
        }));
        // This flag starts false on each init and later only mirrors the checkbox. The checkbox
        // below is also rebuilt unticked, so the two stay in step.
        proceedButton.field_22763 = false;
        int agreementWidth = this.field_22793.method_27525(agreementText);
        // The checkbox is as wide as its label plus 25, centered, and sits 24 px above the button
        // row.
        this.method_25411(new class_4286((this.field_22789 - agreementWidth - 25) / 2, this.field_22790 - 90, agreementWidth + 25, 20, agreementText, false) {
            public void method_25306() {
                super.method_25306();
                // Runs after the toggle, so the button flag takes the new checked state.
                proceedButton.field_22763 = this.method_20372();
            }
        });
        this.docs.add(this.method_25411(new class_4185(this.field_22789 / 2 - 102, 0, 100, 20, new class_2588("projectelo.button.privacy_policy"), button -> class_156.method_668().method_670("https://docs.example/privacy"))));
        this.docs.add(this.method_25411(new class_4185(this.field_22789 / 2 + 2, 0, 100, 20, new class_2588("projectelo.button.guidelines"), button -> class_156.method_668().method_670("https://docs.example/guidelines"))));
        // Hidden until the first render places them, so they never appear at the y 0 placeholder.
        for (class_4185 doc : this.docs) { doc.field_22764 = false; }
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
        List<class_5348> strings = Lists.newArrayList();
        // Text is wrapped to 80% of the screen width and rebuilt on every frame, so it follows
        // resizes.
        strings.addAll(this.field_22793.method_1728(new class_2588("projectelo.text.agreement").method_27695(class_124.field_1054, class_124.field_1067), (int) (this.field_22789 * 0.8)));
        strings.add(class_2585.field_24366);
        strings.addAll(this.field_22793.method_1728(new class_2588("projectelo.text.disclaimer_official_minecraft").method_27692(class_124.field_1061), (int) (this.field_22789 * 0.8)));
        strings.add(class_2585.field_24366);

        int lineCount = 0;
        for (class_5348 string : strings) {
            drawCenteredTextWithShadow(matrices, this.field_22793, string, this.field_22789 / 2, 40 + (lineCount++ * this.field_22793.field_2000 + 2), 0xFFFFFF);
        }
        for (class_4185 doc : this.docs) {
            doc.field_22764 = true;
            // Both links share the row after the last text line, since lineCount already counts
            // every line drawn.
            doc.field_22761 = 40 + (lineCount * this.field_22793.field_2000 + 2);
        }
    }
}
