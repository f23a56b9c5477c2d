/*
 * Offers two large picture buttons that open the Elo leaderboard and the record leaderboard, with
 * this screen as their parent, plus a button that closes it. The buttons have empty labels. Each
 * render draws a 4x scaled item icon and a wrapped caption over each one. The icon positions are
 * written in scaled units so that they line up with the buttons' centers.
 */
package com.pelbebex.client.gui.screen;

import com.pelbebex.client.gui.screen.info.EloLeaderboardScreen;
import com.pelbebex.client.gui.screen.info.RecordLeaderboardScreen;
import com.pelbebex.client.gui.widget.FreeSizeButtonWidget;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5348;

public class LeaderboardMenuScreen extends RankedScreen {

    public LeaderboardMenuScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.leaderboard"));
    }

    @Override
    protected void method_25426() {
        // The left button spans x from width/2 - 110 to width/2 - 10 and y from height/2 - 80 to
        // height/2 + 80, so its center is at width/2 - 60.
        method_25411(new FreeSizeButtonWidget(field_22789 / 2 - 110, field_22790 / 2 - 80, 100, 160, class_2585.field_24366, button -> {
            if (field_22787 != null) this.field_22787.method_1507(new EloLeaderboardScreen(this));
        }));
        method_25411(new FreeSizeButtonWidget(field_22789 / 2 + 10, field_22790 / 2 - 80, 100, 160, class_2585.field_24366, button -> {
            if (field_22787 != null) this.field_22787.method_1507(new RecordLeaderboardScreen(this));
        }));

        method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24335, button -> this.method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Without a client nothing is drawn, not even the background.
        if (field_22787 == null) return;

        this.method_25420(matrices);
        drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 20, 16777215);
        super.method_25394(matrices, mouseX, mouseY, delta);

        RenderSystem.pushMatrix();
        RenderSystem.scalef(4f, 4f, 1);
        // At 4x scale, width/8 - 23 maps to about width/2 - 92. The 16 px item becomes 64 px wide,
        // centered near width/2 - 60 and ending around height/2 + 16, above the captions at
        // height/2 + 30.
        this.field_22788.method_27953(new class_1799(class_1802.field_8477), (field_22789 / 8) - 23, (field_22790) / 8 - 12);
        RenderSystem.popMatrix();

        int line = 0;
        // The caption wraps at 75 px, is centered on the left button, and its lines are 10 px
        // apart.
        for (class_5348 text : field_22793.method_1728(new class_2588("projectelo.button.elo_leaderboard"), 75)) {
            drawCenteredTextWithShadow(matrices, field_22793, text, field_22789 / 2 - 60, field_22790 / 2 + 30 + 10 * line++, 16777215);
        }

        RenderSystem.pushMatrix();
        RenderSystem.scalef(4f, 4f, 1);
        // The translation comes after the scale, so it moves the icon 2 screen pixels right.
        RenderSystem.translatef(0.5f, 0f, 0f);
        // Maps to about width/2 + 30 plus that 2 px shift, placing the 64 px icon over the right
        // button.
        this.field_22788.method_27953(new class_1799(class_1802.field_8695), (field_22789 / 8) + 7, (field_22790) / 8 - 12);
        RenderSystem.popMatrix();

        line = 0;
        for (class_5348 text : field_22793.method_1728(new class_2588("projectelo.button.any_p_leaderboard"), 75)) {
            drawCenteredTextWithShadow(matrices, field_22793, text, field_22789 / 2 + 60, field_22790 / 2 + 30 + 10 * line++, 16777215);
        }
    }
}
