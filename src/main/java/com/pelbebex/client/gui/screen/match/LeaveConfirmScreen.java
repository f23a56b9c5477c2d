/*
 * Confirms leaving a match through a forfeit button that stays disabled for a cooldown counted in
 * method_25393 calls, while rendering shades that button and shows the remaining time over it.
 * Clicking it forfeits only a running online match, then always runs the supplied callback and
 * clears the screen; the other button just closes. Each method_25426 call resets the counter and
 * disables the button again, so the cooldown restarts.
 */
package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.MessageToast;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.socket.SocketInstance;

import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5253;
import net.minecraft.server.MinecraftServer;

public class LeaveConfirmScreen extends RankedScreen {
    /**
     * Number of method_25393 calls before the forfeit button is enabled; the countdown text
     * divides the calls still remaining by two.
     */
    private static final int MAX_FORFEIT_COOLDOWN = 60;

    /**
     * Runs after every forfeit click, whether or not a forfeit was sent; the one-argument
     * constructor supplies one that does nothing.
     */
    private final Runnable runnable;
    private class_4185 forfeitButton;
    private int forfeitCount;

    public LeaveConfirmScreen(class_437 parent) {
        this(parent, () -> {});
    }

    public LeaveConfirmScreen(class_437 parent, Runnable runnable) {
        super(parent, new class_2588("projectelo.text.confirm_leave_match").method_27695(class_124.field_1061, class_124.field_1067));
        this.runnable = runnable;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        this.forfeitButton = this.method_25411(new class_4185(this.field_22789 / 2 - 102, this.field_22790 / 2 + 40, 100, 20, class_5244.field_24336, button -> {
            if (PelbeBexClient.getOnlineMatch().map(onlineMatch -> onlineMatch.getStatus() == MatchStatus.RUNNING).orElse(false)) {
                // The forfeit is marked in local data before it is emitted. If a local server
                // exists, every player on it is switched to game mode class_1934.field_9219.
                PelbeBexClient.getOnlineMatch().get().getLocalData().setHasForfeit();
                SocketInstance.getInstance().emit("p$forfeit");
                class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.text.has_been_forfeited")));
                MinecraftServer server = class_310.method_1551().method_1576();
                if (server != null)
                    server.method_3760().method_14571().forEach(serverPlayerEntity -> serverPlayerEntity.method_7336(class_1934.field_9219));
            }
            this.runnable.run();
            // Clears the screen with null instead of returning to the parent, unlike the cancel
            // button.
            class_310.method_1551().method_1507(null);
        }));
        this.forfeitButton.field_22763 = false;
        this.forfeitCount = 0;
        this.method_25411(new class_4185(this.field_22789 / 2 + 2, this.field_22790 / 2 + 40, 100, 20, class_5244.field_24337, button -> this.method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);

        method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 50, 0xFFFFFF);

        if (!this.forfeitButton.field_22763) {
            class_332.method_25294(matrices, this.forfeitButton.field_22760, this.forfeitButton.field_22761, this.forfeitButton.field_22760 + this.forfeitButton.method_25368(), this.forfeitButton.field_22761 + this.forfeitButton.method_25364(), class_5253.class_5254.method_27764(150, 0, 0, 0));
            // remaining cooldown in tenths of a second
            int countdown = (MAX_FORFEIT_COOLDOWN - this.forfeitCount) / 2 + 1;
            method_27534(matrices, this.field_22793, class_2561.method_30163(String.format("%s.%s...", countdown / 10, countdown % 10)), this.forfeitButton.field_22760 + this.forfeitButton.method_25368() / 2, this.forfeitButton.field_22761 + (this.forfeitButton.method_25364() - 8) / 2, 0xFFFFFF);
        }
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // The post-increment compares the old value, so the button turns on during the 61st call,
        // when forfeitCount goes from 60 to 61. It keeps counting after that.
        if (this.forfeitCount++ >= MAX_FORFEIT_COOLDOWN) this.forfeitButton.field_22763 = true;
    }
}
