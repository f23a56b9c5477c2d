/*
 * Asks the user to confirm deleting a replay file, showing the file name inside a wrapped warning
 * title. Confirming runs the supplied action and then closes; cancelling only closes. Both buttons
 * sit side by side 40 pixels below the centre of the screen.
 */
package com.pelbebex.client.gui.screen.match.replay;

import com.pelbebex.client.anticheat.replay.file.ReplayRecordFile;
import com.pelbebex.client.gui.screen.RankedScreen;

import net.minecraft.class_124;
import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5348;

public class ReplayDeleteConfirmScreen extends RankedScreen {

    private final Runnable runnable;

    public ReplayDeleteConfirmScreen(class_437 parent, ReplayRecordFile recordFile, Runnable runnable) {
        super(parent, new class_2588("projectelo.text.confirm_delete_replay", recordFile.getName()).method_27695(class_124.field_1061, class_124.field_1067));
        this.runnable = runnable;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // This button ends 2 pixels left of the centre and the other starts 2 pixels right of it.
        this.method_25411(new class_4185(this.field_22789 / 2 - 100 - 2, this.field_22790 / 2 + 40, 100, 20, class_5244.field_24336, (buttonWidget) -> {
            // The action runs before the screen closes.
            this.runnable.run();
            this.method_25419();
        }));
        this.method_25411(new class_4185(this.field_22789 / 2 + 2, this.field_22790 / 2 + 40, 100, 20, class_5244.field_24337, (buttonWidget) -> {
            this.method_25419();
        }));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);

        int line = 0;
        // The title is wrapped to 70% of the screen width. Lines start 30 pixels above the centre
        // and each sits one font height plus 1 pixel below the previous one.
        for (class_5348 wrapLine : field_22793.method_1728(field_22785, (int) (this.field_22789 * 0.7))) {
            method_27534(matrices, field_22793, wrapLine, this.field_22789 / 2, this.field_22790 / 2 - 30 + line, 0xFFFFFF);
            line += field_22793.field_2000 + 1;
        }
    }

}
