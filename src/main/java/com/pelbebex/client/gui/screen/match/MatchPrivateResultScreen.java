/*
 * Closes a finished match: after a two-second fade to black, it shows the players, the final time,
 * an optional seed vote and the match chat. Its exit then either returns to the private room or
 * leaves the match. startTime, taken when the screen is created, drives the fade, the countdown on
 * the done button and the automatic exit in the tick method. The done button and the timeout both
 * lead to exitMatch. For a private match whose host is online, exitMatch resets the match and
 * opens the room again. Otherwise it leaves and waits on a background thread until the client no
 * longer holds a match.
 */
package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.MessageToast;
import com.pelbebex.client.gui.screen.RankedMainScreen;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.widget.MatchChatWidget;
import com.pelbebex.client.gui.widget.MatchResultMemberListWidget;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.MatchFlag;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.ClientUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.locks.LockSupport;

import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5253;

public class MatchPrivateResultScreen extends RankedScreen {

    private final OnlineMatch onlineMatch;

    private MatchResultMemberListWidget memberListWidget;
    private MatchChatWidget matchChatWidget;

    private final long startTime;

    private class_4185 likeButton, dislikeButton, doneButton;

    public MatchPrivateResultScreen(OnlineMatch onlineMatch) {
        super(RankedMainScreen.create(), new class_2588("projectelo.title.match_result"));
        this.onlineMatch = Objects.requireNonNull(onlineMatch);
        // The result must exist up front, since render reads its final time on every frame after
        // two seconds.
        Objects.requireNonNull(onlineMatch.getResult());
        this.startTime = System.currentTimeMillis();
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        if (this.field_22787 != null) {
            this.field_22787.field_1774.method_1462(true);
            this.field_22787.field_1690.field_1880 = false;
        }

        this.memberListWidget = this.method_25429(new MatchResultMemberListWidget(this.field_22787, this, this.onlineMatch));
        this.memberListWidget.updatePlayerList(this.onlineMatch.getPlayersExcludeSpectator());

        this.doneButton = this.method_25411(new class_4185(field_22789 - 210, field_22790 - 30, 200, 20, class_5244.field_24334, button -> {
            // Disables every button first, so a second click cannot start the exit twice.
            for (class_339 child : this.field_22791) child.field_22763 = false;
            ClientUtils.leaveWorld();
            exitMatch();
        }));

        // Voting is offered only for matches without a set seed that have the FILTERED_SEED flag.
        if (!this.onlineMatch.getOption().isSetSeed() && this.onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.FILTERED_SEED)) {
            // The two 20 px vote buttons sit side by side around four fifths of the width with a 2
            // px gap between them. On a 400 px screen they start at 299 and 321.
            this.likeButton = this.method_25411(new class_4185(field_22789 * 4 / 5 - 21, 26, 20, 20, new class_2585("▲").method_27695(class_124.field_1060, class_124.field_1067), button -> {
                // Either vote disables both buttons, so each screen sends at most one rating: 1
                // for like, 0 for dislike.
                this.likeButton.field_22763 = false;
                this.dislikeButton.field_22763 = false;
                SocketInstance.getInstance().emit("p$seed_rate", 1);
            }, (buttonWidget, matrixStack, x, y) -> {
                this.method_25424(matrixStack, new class_2588("projectelo.tooltip.seed_vote.like"), x, y);
            }));

            this.dislikeButton = this.method_25411(new class_4185(field_22789 * 4 / 5 + 1, 26, 20, 20, new class_2585("▼").method_27695(class_124.field_1061, class_124.field_1067), button -> {
                this.likeButton.field_22763 = false;
                this.dislikeButton.field_22763 = false;
                SocketInstance.getInstance().emit("p$seed_rate", 0);
            }, (buttonWidget, matrixStack, x, y) -> {
                this.method_25424(matrixStack, new class_2588("projectelo.tooltip.seed_vote.dislike"), x, y);
            }));
        }

        // The chat box is 35% of the screen width: half the width times 0.7, so 140 px on a 400 px
        // screen.
        this.matchChatWidget = this.method_25429(new MatchChatWidget(this.field_22793, 10, this.field_22790 - 27, (int) ((this.field_22789 / 2) * 0.7), this));
        this.method_20085(this.matchChatWidget);
    }

    public void exitMatch() {
        for (class_339 child : this.field_22791) {
            child.field_22763 = false;
        }
        if (this.field_22787 != null) {
            if (this.onlineMatch.getType() == MatchType.PRIVATE &&
                    PelbeBexClient.getOnlineMatch().map(m -> m.getHost() != null && m.getHost().getStatus().isOnline()).orElse(false)) {
                this.onlineMatch.cleanUp();
                this.onlineMatch.reset();
                this.onlineMatch.setStatus(MatchStatus.IDLE);
                this.field_22787.method_1507(new MatchPrivateRoomScreen(RankedMainScreen.create(), null, true));
                SocketInstance.getInstance().emit("p$ready");
            } else {
                SocketInstance.getInstance().emit("p$leave");
                // Wait until the match is gone before returning to the main screen
                CompletableFuture.runAsync(() -> {
                    while (true) {
                        if (!PelbeBexClient.getOnlineMatch().isPresent()) break;
                        Thread.yield();
                        LockSupport.parkNanos("waiting for ready to requeue", 100000L);
                    }
                    // The screen is changed through the client's execute, so it happens on the
                    // client thread and not on the polling thread.
                    class_310.method_1551().execute(() -> this.field_22787.method_1507(RankedMainScreen.create()));
                });
            }
        }
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public boolean method_25421() {
        // Returns true only after the two-second fade has passed.
        return System.currentTimeMillis() - this.startTime > 2000L;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        try {
            if (this.field_22787 == null) return;

            long nowTime = System.currentTimeMillis();
            long duration = nowTime - this.startTime;

            RenderSystem.enableBlend();
            RenderSystem.pushMatrix();

            // Before two seconds, only the black overlay and the chat are drawn, so the results
            // appear during the fade back in.
            if (duration > 2000L) {
                // The cast applies before the division, so the label counts whole seconds down to
                // 14 and stops at 0. At 5500 ms it shows " (9)".
                this.doneButton.method_25355(new class_2585("").method_10852(class_5244.field_24334).method_27693(String.format(" (%s)", Math.max(0, 14 - (int) duration / 1000))));
                this.memberListWidget.method_25394(matrices, mouseX, mouseY, delta);

                super.method_25394(matrices, mouseX, mouseY, delta);

                method_27534(matrices, this.field_22793, this.field_22785.method_27662().method_27695(class_124.field_1054, class_124.field_1067), this.field_22789 / 2, 12, 0xFFFFFF);
                drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.match.final_time").method_27693(": ").method_10852(new class_2585(InGameTimerUtils.timeToStringFormat(this.onlineMatch.getResult().getFinalTime())).method_27695(class_124.field_1067, class_124.field_1054)), this.field_22789 / 2, 32, 0xFFFFFF);
            }

            RenderSystem.popMatrix();
            RenderSystem.pushMatrix();

            // Fade to black over the first two seconds, then fade back in
            if (duration <= 2000L) {
                int alpha = (int) class_3532.method_16439(duration / (2000f), 0f, 255f);
                int color = class_5253.class_5254.method_27764(alpha, 0, 0, 0);
                method_25294(matrices, 0, 0, this.field_22789, this.field_22790, color);
            } else if (duration < 4000L) {
                int alpha = (int) (255 - class_3532.method_16439((duration - 2000) / (2000f), 0f, 255f));
                int color = class_5253.class_5254.method_27764(alpha, 0, 0, 0);
                method_25294(matrices, 0, 0, this.field_22789, this.field_22790, color);
            }

            RenderSystem.popMatrix();
            // The chat is drawn after the overlay, so it stays visible through the fade.
            this.matchChatWidget.method_25394(matrices, mouseX, mouseY, delta);

            RenderSystem.disableBlend();
        } catch (Throwable e) {
            // Catches any error from drawing, then shows a toast and prints the stack trace, so
            // one bad frame does not take down the client.
            class_310.method_1551().method_1566().method_1999(new MessageToast("Error occurred! Please send your crash log file on discord server"));
            e.printStackTrace();
        }
    }

    @Override
    public void method_25393() {
        // Runs the chat widget's own per-tick update before the screen's.
        this.matchChatWidget.method_1865();
        super.method_25393();

        long duration = System.currentTimeMillis() - this.startTime;
        // At 14 seconds, when the countdown reaches 0, the done button is pressed automatically.
        // The active check stops a second press, because pressing disables all buttons.
        if (duration > 14000L && this.doneButton.field_22763) {
            this.doneButton.method_25306();
        }
    }

    @Override
    public boolean shouldRenderMatchHud() {
        return false;
    }
}
