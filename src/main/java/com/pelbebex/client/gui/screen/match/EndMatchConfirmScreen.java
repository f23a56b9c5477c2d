/*
 * Asks the player to confirm ending the current online match. One button sends a force-end request
 * over the socket and then closes; the other only closes. Rendering draws the background, then the
 * widgets, then the centered title.
 */
package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.socket.SocketInstance;

import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

public class EndMatchConfirmScreen extends RankedScreen {
    public EndMatchConfirmScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.text.confirm_end_match"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        this.method_25411(new class_4185(this.field_22789 / 2 - 102, this.field_22790 / 2 + 40, 100, 20, class_5244.field_24336, button -> {
            // The request is sent only when an online match exists, is not blocking behaviors and
            // this client is its host. Otherwise the click does nothing and the screen stays open.
            if (PelbeBexClient.getOnlineMatch().map(match -> !match.shouldBlockBehaviors() && match.isHost()).orElse(false)) {
                SocketInstance.getInstance().emit("p$force_end");
                this.method_25419();
            }
        }));
        this.method_25411(new class_4185(this.field_22789 / 2 + 2, this.field_22790 / 2 + 40, 100, 20, class_5244.field_24337, button -> this.method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
        method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 50, 0xFFFFFF);
    }
}
