/*
 * Asks the player to confirm a world reset during an online match. The confirm button acts only
 * when a match exists and behaviours are not blocked, which is set once a vote is confirmed or the
 * match ends. It then reports a reset timeline, resets portal data and the world, and sets the
 * speedrun timer back to the match start. The other button closes the screen.
 */
package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.ClientUtils;
import com.redlimerl.speedrunigt.timer.InGameTimer;
import com.redlimerl.speedrunigt.timer.category.RunCategories;

import java.io.IOException;

import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

public class ResetConfirmScreen extends RankedScreen {

    public ResetConfirmScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.text.confirm_reset_world"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        this.method_25411(new class_4185(field_22789 / 2 - 102, field_22790 / 2 + 40, 100, 20, class_5244.field_24336, button -> {
            PelbeBexClient.getOnlineMatch().ifPresent(match -> {
                if (match.shouldBlockBehaviors()) return;
                // The reset timeline is sent only when a player entity exists, and it carries the
                // player's trimmed position string.
                if (field_22787 != null && field_22787.field_1724 != null)
                    SocketInstance.getInstance().emit("p$timeline", "projectelo.timeline.reset", true, field_22787.field_1724.method_24515().method_23854().trim());
                // If the reset throws IOException, the trace is printed and the timer is still
                // reset below.
                try {
                    match.getLocalData().resetPortalInfo();
                    ClientUtils.resetWorld();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                InGameTimer timer = InGameTimer.getInstance();
                timer.setCategory(RunCategories.ANY, false);
                timer.setRTAMode(true);
                timer.setPause(false, "reset world for elo");
                // Starting from the match start time instead of now keeps the timer counting the
                // whole match across resets.
                timer.setStartTime(match.getStartTime());
            });
        }));
        this.method_25411(new class_4185(field_22789 / 2 + 2, field_22790 / 2 + 40, 100, 20, class_5244.field_24337, button -> this.method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
        // The title is drawn after super, so it appears over the widgets, 50 px above the centre.
        method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 50, 16777215);
    }
}
