/*
 * Runs a match room that either puts the player in a ranked queue over the socket or, when given a
 * finished match result, shows that result. The constructor emits "p$queue" only when no queue is
 * current and no result was given. It also registers socket handlers that set or clear the
 * client's shared current queue. method_25393 reacts to that queue state: it closes the screen
 * after a requested cancel, adds the queue or post-match buttons once, and adds a chat widget once
 * an opponent exists. method_25394 draws the entry fades and both player panels through
 * renderPlayers, and exitMatch waits for the online match to clear before running the chosen
 * follow-up.
 */
package com.pelbebex.client.gui.screen.match;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.EloOptions;
import com.pelbebex.client.gui.QueueInfoHud;
import com.pelbebex.client.gui.screen.MatchMenuScreen;
import com.pelbebex.client.gui.screen.RankedMainScreen;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.widget.MatchChatWidget;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.OnlineEloChange;
import com.pelbebex.client.info.match.online.OnlineMatchResult;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.EasyBitFlag;
import com.pelbebex.client.utils.RenderUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.option.SpeedRunOption;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.locks.LockSupport;

import net.minecraft.class_1074;
import net.minecraft.class_1132;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5253;

public class MatchBattleScreen extends RankedScreen {

    /**
     * Static so it outlives any one screen. cancelQueue sets it and a fresh queue request clears
     * it. method_25393 closes the screen only when this flag is set and the current queue is
     * empty.
     */
    private static boolean TRY_CANCEL_QUEUE = false;
    /**
     * The flag is set before the emit, so when the "p$queue_cancel" handler clears the current
     * queue, the next pass of method_25393 closes this screen.
     */
    public static void cancelQueue() {
        TRY_CANCEL_QUEUE = true;
        SocketInstance.getInstance().emit("p$queue_cancel");
    }

    private static final class_2960 DEFAULT_USER_BACKGROUND = new class_2960("pelbebex", "textures/gui/user_background/default.png");

    private boolean initWidget = false;
    private boolean initOpponent = false;
    private final MatchType matchType;
    private final OnlineMatchResult result;
    private MatchChatWidget matchChatWidget;
    /**
     * Start times of the slide-in for the left (index 0) and right (index 1) player panels. Zero
     * means the panel has not started, and each slide is measured from its own timestamp.
     */
    private final long[] enterAnimateTime = new long[]{0, 0};
    /**
     * Milliseconds at construction. The fades, the delay before result buttons appear and the Elo
     * count-up are all offsets from this value.
     */
    private final long startTime;

    public MatchBattleScreen(class_437 parent, MatchType matchType) {
        this(parent, matchType, null);
    }

    /**
     * result is null for a queue room and non-null when showing a finished match.
     */
    public MatchBattleScreen(class_437 parent, MatchType matchType, OnlineMatchResult result) {
        super(parent, new class_2588("projectelo.text.match_room", class_1074.method_4662(matchType.getKey())));

        this.matchType = matchType;
        this.result = result;
        this.startTime = System.currentTimeMillis();

        // Queues only when nothing is queued and this is not a result screen, so reopening the
        // room while already queued sends no second request.
        if (!PelbeBexClient.getCurrentQueue().isPresent() && result == null) {
            // The third entry is the negation of the live chat option, so it is true when live
            // match chat is off.
            EasyBitFlag flag = EasyBitFlag.of(SpeedRunOption.getOption(EloOptions.FILTER_CHAT),
                    SpeedRunOption.getOption(EloOptions.HIDE_MY_PROFILE),
                    !SpeedRunOption.getOption(EloOptions.MATCH_LIVE_CHAT_AVAILABLE));
            SpeedRunOption.getOption(EloOptions.MATCH_QUEUE_TYPE).updateFlag(flag);

            // Sends the match type id, an empty string and the packed flag value. Resetting
            // TRY_CANCEL_QUEUE afterwards keeps a cancel left over from an earlier room from
            // closing this one.
            SocketInstance.getInstance().emit("p$queue", matchType.getID(), "", flag.getFlagValue());
            TRY_CANCEL_QUEUE = false;
        }

        // Registered again on every construction. A queue reply sets the current queue to the
        // match type whose id is read next from the payload, and a cancel reply clears it.
        SocketInstance.on("p$queue", payload -> PelbeBexClient.setCurrentQueue(MatchType.byID(payload.getNextInteger())));
        SocketInstance.on("p$queue_cancel", payload -> PelbeBexClient.setCurrentQueue(null));
    }

    @Override
    protected void method_25426() {
        // Clearing the flag lets method_25393 add the buttons again after each call of this
        // method, with positions taken from the current field_22789 and field_22790.
        initWidget = false;
        if (field_22787 != null) {
            field_22787.field_1774.method_1462(true);
            field_22787.field_1690.field_1880 = false;
        }
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public boolean method_25421() {
        // True only once more than 2000 ms have passed since construction, which is the length of
        // the entry fade.
        return System.currentTimeMillis() - this.startTime > 2000;
    }

    @Override
    public void method_25419() {
        super.method_25419();
        QueueInfoHud.getInstance().onExitRoom();
        // On a result screen, each change whose UUID matches the local player is added to the
        // stored rate; for example, 1200 with a change of -15 becomes 1185. Changes are skipped
        // while the local rate is null, and the current queue is cleared afterwards.
        if (result != null) {
            if (result.getChanges() != null) {
                for (OnlineEloChange change: result.getChanges()) {
                    if (PelbeBexClient.LOCAL_PLAYER.getEloRate() != null
                            && PelbeBexClient.LOCAL_PLAYER.getUUID().equals(change.getUUID())) {
                        PelbeBexClient.LOCAL_PLAYER.setEloRate(PelbeBexClient.LOCAL_PLAYER.getEloRate() + change.getChange());
                    }
                }
            }
            PelbeBexClient.setCurrentQueue(null);
        }
    }

    @Override
    public void method_25393() {
        // Closes only after a cancel was requested and the server's reply has already emptied the
        // queue. The return skips everything else in this pass.
        if (TRY_CANCEL_QUEUE && !PelbeBexClient.getCurrentQueue().isPresent()) {
            method_25419();
            return;
        }

        // Buttons are added once per initWidget reset and only while a queue is current. On a
        // result screen they also wait 2000 ms, until the entry fade ends.
        if (!initWidget && PelbeBexClient.getCurrentQueue().isPresent() && (result == null || System.currentTimeMillis() - this.startTime >= 2000)) {
            initWidget = true;
            if (result == null) {
                // Leaves the room for RankedMainScreen.create() without cancelling, so the queue
                // stays current, and tells the HUD the room was exited.
                method_25411(new class_4185(field_22789 - 160, field_22790 - 52, 150, 20, new class_2588("projectelo.button.queue_in_background"), button -> {
                    if (field_22787 != null) {
                        field_22787.method_1507(RankedMainScreen.create());
                        QueueInfoHud.getInstance().onExitRoom();
                    }
                }));
                method_25411(new class_4185(field_22789 - 160, field_22790 - 30, 150, 20, class_5244.field_24335, button -> {
                    // Disables every button before cancelling, so the cancel cannot be sent twice
                    // while waiting for the reply that closes the screen.
                    field_22791.forEach(b -> b.field_22763 = false);
                    cancelQueue();
                }));
            } else {
                // Each result action goes through exitMatch, so it runs only after the online
                // match has cleared. This one leaves the world and opens the ranked main screen.
                method_25411(new class_4185(field_22789 - 210, field_22790 - 30, 200, 20, class_5244.field_24334, button -> exitMatch(() -> {
                    ClientUtils.leaveWorld();
                    assert field_22787 != null;
                    field_22787.method_1507(RankedMainScreen.create());
                })));
                method_25411(new class_4185(field_22789 - 210, field_22790 - 52, 98, 20, new class_2588("projectelo.button.spectate_world"), button -> exitMatch(() -> {
                    if (field_22787 != null) {
                        // Acts only when method_1576 returns a server. It calls method_14607(true)
                        // on its player list and passes the server's lookup for the local player's
                        // method_7334 to method_3147. Then it calls method_9241 for every player
                        // in the list.
                        class_1132 server = field_22787.method_1576();
                        if (server != null) {
                            server.method_3760().method_14607(true);
                            if (field_22787.field_1724 != null)
                                field_22787.field_1724.method_3147(server.method_3835(field_22787.field_1724.method_7334()));

                            for (class_3222 serverPlayerEntity : server.method_3760().method_14571()) {
                                server.method_3734().method_9241(serverPlayerEntity);
                            }
                        }
                    }
                })));
                // exitMatch first runs method_25419, which clears the current queue on a result
                // screen. The new MatchBattleScreen therefore has no queue and no result, so its
                // constructor queues again for the same type.
                method_25411(new class_4185(field_22789 - 108, field_22790 - 52, 98, 20, new class_2588("projectelo.button.find_new_match"), button -> exitMatch(() -> {
                    ClientUtils.leaveWorld();
                    assert field_22787 != null;
                    field_22787.method_1507(new MatchBattleScreen(new MatchMenuScreen(RankedMainScreen.create()), matchType));
                })));

                // Both vote buttons share this list, so clicking either disables both and only one
                // vote is sent per screen; the up button sends 1 and the down button sends 0. The
                // lambdas read the list only on click, after both adds are done.
                List<class_4185> seedVoteButtons = Lists.newArrayList();
                seedVoteButtons.add(method_25411(new class_4185(field_22789 - 235, field_22790 - 52, 20, 20, new class_2585("▲").method_27695(class_124.field_1060, class_124.field_1067), button -> {
                    seedVoteButtons.forEach(buttonWidget -> buttonWidget.field_22763 = false);
                    SocketInstance.getInstance().emit("p$seed_rate", 1);
                }, (buttonWidget, matrixStack, x, y) -> method_25424(matrixStack, new class_2588("projectelo.tooltip.seed_vote.like"), x, y))));
                seedVoteButtons.add(method_25411(new class_4185(field_22789 - 235, field_22790 - 30, 20, 20, new class_2585("▼").method_27695(class_124.field_1061, class_124.field_1067), button -> {
                    seedVoteButtons.forEach(buttonWidget -> buttonWidget.field_22763 = false);
                    SocketInstance.getInstance().emit("p$seed_rate", 0);
                }, (buttonWidget, matrixStack, x, y) -> method_25424(matrixStack, new class_2588("projectelo.tooltip.seed_vote.dislike"), x, y))));
            }
        }

        // Runs once, when the current queue first reports an opponent. In a queue room it hides
        // every button added so far. Chat width is 70% of half the screen width, with integer
        // division first: 855 gives 427, then 298.9, truncated to 298.
        if (!initOpponent && PelbeBexClient.getCurrentQueue().map(queue -> queue.getOpponent() != null).orElse(false)) {
            initOpponent = true;
            if (result == null) {
                field_22791.forEach(button -> button.field_22764 = false);
            }
            this.matchChatWidget = new MatchChatWidget(field_22793, 10, field_22790 - 27, (int) (this.field_22789 / 2 * 0.7), this);
            method_20085(this.matchChatWidget);
            method_25429(this.matchChatWidget);
        }

        // After its creation, the widget gets method_1865 on every pass.
        if (this.matchChatWidget != null) this.matchChatWidget.method_1865();
        super.method_25393();
    }

    /**
     * Disables all buttons, asks to leave with "p$leave", then polls on the common pool until
     * getOnlineMatch is empty. It then returns to field_22787.execute to close this screen before
     * running the action. Closing first applies the Elo changes and clears the queue before the
     * next screen opens.
     */
    private void exitMatch(Runnable runnable) {
        field_22791.forEach(screenButton -> screenButton.field_22763 = false);
        SocketInstance.getInstance().emit("p$leave");
        CompletableFuture.runAsync(() -> {
            while (PelbeBexClient.getOnlineMatch().isPresent()) {
                Thread.yield();
                // 100000 ns is 0.1 ms between checks of the online match.
                LockSupport.parkNanos("waiting for ready to requeue", 100000L);
            }
            if (field_22787 != null) field_22787.execute(() -> {
                method_25419();
                runnable.run();
            });
        });
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (this.field_22787 == null) return;

        long currentTime = System.currentTimeMillis();
        long duration = currentTime - this.startTime;

        // For the first 2000 ms of a result screen, only a black overlay and the chat widget are
        // drawn. The fraction duration / 2000 runs from 0 to 1, so at 1000 ms it is 0.5.
        if (this.result != null && duration <= 2000) {
            //Fade out to black when entering
            RenderSystem.pushMatrix();
            int alpha = (int) class_3532.method_16439((float)duration / 2000, 0, 255);
            int color = class_5253.class_5254.method_27764(alpha, 0, 0, 0);
            method_25294(matrices, 0, 0, field_22789, field_22790, color);
            RenderSystem.popMatrix();

            if (this.matchChatWidget != null) this.matchChatWidget.method_25394(matrices, mouseX, mouseY, delta);
            return;
        }

        renderSpecialBackground(matrices);
        // Darkens the special background with a color built from 120, 0, 0, 0 before the parent
        // and the title draw over it.
        class_332.method_25294(matrices, 0, 0, field_22789, field_22790, class_5253.class_5254.method_27764(120, 0, 0, 0));
        super.method_25394(matrices, mouseX, mouseY, delta);
        method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 10, -1);

        // Without a current queue, shows the finding message. Otherwise a missing opponent falls
        // back to OnlinePlayer.DUMMY_PLAYER, which renderPlayers draws as a placeholder.
        if (!PelbeBexClient.getCurrentQueue().isPresent()) {
            this.method_27534(matrices, this.field_22793, new class_2588("projectelo.text.roommessage.finding"), this.field_22789 / 2, this.field_22790 / 2 - 6, 0xFFFFFF);
            this.renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 + 5);
        } else {
            OnlinePlayer localPlayer = PelbeBexClient.LOCAL_PLAYER;
            OnlinePlayer opponent = Optional.ofNullable(PelbeBexClient.getCurrentQueue().get().getOpponent()).orElse(OnlinePlayer.DUMMY_PLAYER);
            renderPlayers(matrices, localPlayer, opponent, currentTime);
        }

        // From 2000 to 4000 ms the fraction is (duration - 2000) / 2000, so at 3000 ms it is 0.5,
        // and alpha is 255 minus the interpolated value.
        if (this.result != null && duration < 4000) {
            //Fade in from black after the entering fade
            RenderSystem.pushMatrix();
            int alpha = (int) (255 - class_3532.method_16439((float)(duration - 2000) / 2000, 0, 255));
            int color = class_5253.class_5254.method_27764(alpha, 0, 0, 0);
            method_25294(matrices, 0, 0, field_22789, field_22790, color);
            RenderSystem.popMatrix();
        }

        if (this.matchChatWidget != null) this.matchChatWidget.method_25394(matrices, mouseX, mouseY, delta);
    }

    /**
     * Draws both panels at double scale, so field_22789 / 4 and field_22790 / 4 mark the screen
     * center in the scaled space.
     */
    public void renderPlayers(class_4587 matrices, OnlinePlayer localPlayer, OnlinePlayer opponent, long currentTime) {
        // Index 0 is the local player and index 1 the opponent. totalChanges holds the full change
        // for the label, and eloChanges holds the part counted so far.
        int[] eloChanges = new int[]{0, 0};
        int[] totalChanges = new int[]{0, 0};
        // Clamps elapsed time minus 4500 ms into 0..2500, so the count starts 4.5 s after
        // construction, after both fades, and ends at 7 s.
        long animateDuration = class_3532.method_24156(currentTime - this.startTime - 4500, 0, 2500);
        if (this.result != null && animateDuration > 0 && this.result.getChanges() != null && !this.result.getChanges().isEmpty()) {
            for (OnlineEloChange change: this.result.getChanges()) {
                // Any change whose UUID is not the local player's goes to the opponent slot.
                int index = change.getUUID().equals(localPlayer.getUUID()) ? 0 : 1;
                OnlinePlayer target = index == 0 ? localPlayer : opponent;
                if (target.getEloRate() != null && change.getChange() != 0) {
                    totalChanges[index] = change.getChange();
                    // Interpolates from 0 toward the change by progress raised to 0.4, so the
                    // count moves fast at first. Halfway, at 1250 ms, 0.5^0.4 is about 0.758, so a
                    // +20 change shows +15 after the int cast.
                    eloChanges[index] = (int) class_3532.method_15390(0, change.getChange(), Math.pow(animateDuration / 2500.0, 0.4));
                }
            }
        }

        assert this.field_22787 != null;
        RenderSystem.pushMatrix();
        RenderSystem.scalef(2, 2, 1);
        if (this.enterAnimateTime[0] == 0) this.enterAnimateTime[0] = currentTime;

        // With no real opponent yet, shows the idle text; with a result, shows the winner or a
        // draw with the final time; otherwise shows "VS". The right panel's slide timestamp is set
        // only in the last two cases, so it waits for a real opponent.
        if (opponent == OnlinePlayer.DUMMY_PLAYER) {
            method_27534(matrices, this.field_22793, new class_2588("projectelo.text.roommessage.idle_1v1"), field_22789 / 4, field_22790 / 4 - 14, 0xFFFFFF);
        } else if (this.result != null) {
            if (this.enterAnimateTime[1] == 0) this.enterAnimateTime[1] = currentTime;

            if (this.result.getWinner() != null) {
                // The local player counts as the winner only on a UUID match; any other winner
                // UUID is shown as the opponent.
                OnlinePlayer winnerPlayer = localPlayer.getUUID().equals(this.result.getWinner()) ? localPlayer : opponent;
                method_27534(matrices, this.field_22793, new class_2588("projectelo.text.match.winner").method_27693(": ").method_10852(new class_2585(winnerPlayer.getNickname()).method_27692(class_124.field_1054)).method_10852(new class_2585(" (" + InGameTimerUtils.timeToStringFormat(this.result.getFinalTime()) + ")").method_27692(class_124.field_1075)), this.field_22789 / 4, this.field_22790 / 4 - 14, 0xFFFFFF);
            } else {
                method_27534(matrices, this.field_22793, new class_2588("projectelo.title.match_done.draw").method_10852(new class_2585(" (" + InGameTimerUtils.timeToStringFormat(this.result.getFinalTime()) + ")").method_27692(class_124.field_1075)), this.field_22789 / 4, this.field_22790 / 4 - 14, 0xFFFFFF);
            }
        } else {
            if (this.enterAnimateTime[1] == 0) this.enterAnimateTime[1] = currentTime;

            RenderUtils.drawOutlineText(this.field_22793, matrices, new class_2585("VS").method_27695(class_124.field_1054, class_124.field_1067), this.field_22789 / 4, this.field_22790 / 4 - 14);

            RenderSystem.pushMatrix();
            // Halving the scale cancels the outer 2x, so this text uses field_22789 / 2 as its
            // center.
            RenderSystem.scalef(0.5f, 0.5f, 1);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.roommessage.ready", MatchPrivateRoomScreen.getRemainStartTime()), this.field_22789 / 2, this.field_22790 / 2 + 72, 0xFFFFFF);
            RenderSystem.popMatrix();
        }

        //render both players
        //left player
        int xOffset = this.field_22789 / 12, yOffset = this.field_22790 / 4 - 43;
        this.field_22787.method_1531().method_22813(DEFAULT_USER_BACKGROUND);
        RenderSystem.enableBlend();
            // Left background covers the left half of the scaled width, 28 units tall, starting 4
            // above the head.
            class_332.method_25293(matrices, 0, yOffset - 4, this.field_22789 / 2, 28, 0, 0, 128, 128, 128, 128);
        RenderSystem.disableBlend();

        RenderSystem.pushMatrix();
        if (this.enterAnimateTime[0] != 0) {
            float animateDelta = (currentTime - this.enterAnimateTime[0]) / 1000.0F;
            // t is the time since the panel started, clamped to 0..1 over one second and eased as
            // (t-1)^3+1. The offset goes from -field_22789/2 to 0; at t = 0.5 the ease is 0.875,
            // so 12.5% of the start offset remains.
            RenderSystem.translated(class_3532.method_16436(Math.pow(class_3532.method_15363(animateDelta, 0, 1) - 1, 3) + 1, -this.field_22789 / 2.0, 0.0), 0.0, 0.0);
        }
        RenderUtils.renderPlayerHead(localPlayer.getUUID(), matrices, xOffset, yOffset, 20, 20);
        BasePlayer.renderNickname(matrices, xOffset + 22, yOffset + 1, localPlayer);
        // With a nonzero change, the rate shown is the stored rate plus the counted part, and the
        // extra flag stays true while counting. The change label follows the returned text width.
        // Without a change, the chat-disabled marker is shown instead.
        if (totalChanges[0] != 0) {
            int textWidth = BasePlayer.renderEloText(matrices, xOffset + 22, yOffset + 11, localPlayer.getEloRate() + eloChanges[0], localPlayer.getEloRank(), eloChanges[0] != 0 && animateDuration < 2500);
            class_2561 change = getChangeText(totalChanges[0]);
            this.method_27535(matrices, this.field_22793, change, xOffset + 24 + textWidth, yOffset + 11, 0xFFFFFF);
        } else {
            int eloTextWidth = BasePlayer.renderEloText(matrices, xOffset + 22, yOffset + 11, localPlayer.getEloRate(), localPlayer.getEloRank());
            if (localPlayer.isChatDisabled()) {
                this.method_27535(matrices, this.field_22793, new class_2585("[").method_27693(class_1074.method_4662("projectelo.text.profile.chat_disabled")).method_27693("]").method_27692(class_124.field_1080), xOffset + eloTextWidth + 25, yOffset + 11, 0xFFFFFF);
            }
        }
        RenderSystem.popMatrix();

        //right player
        xOffset = this.field_22789 / 12 * 5 + 2; yOffset = this.field_22790 / 4 + 4;
        this.field_22787.method_1531().method_22813(DEFAULT_USER_BACKGROUND);
        RenderSystem.enableBlend();
            // Uses -128 where the left panel uses 128, so the shared texture is sampled in the
            // opposite horizontal direction.
            class_332.method_25293(matrices, 0, yOffset - 4, this.field_22789 / 2 + 1, 28, 0, 0, 128, 128, -128, 128);
        RenderSystem.disableBlend();

        RenderSystem.pushMatrix();
        if (this.enterAnimateTime[1] != 0) {
            float animateDelta = (currentTime - this.enterAnimateTime[1]) / 1000.0F;
            // Same ease as the left panel, but starting from +field_22789/2 so the panel slides in
            // from the right.
            RenderSystem.translated(class_3532.method_16436(Math.pow(class_3532.method_15363(animateDelta, 0, 1) - 1, 3) + 1, this.field_22789 / 2.0, 0.0), 0.0, 0.0);
        }
        RenderUtils.renderPlayerHead(opponent.getDisplayUUID(), matrices, xOffset - 19, yOffset, 20, 20);
        // The placeholder darkens the head area and puts a gray "????" to its left.
        if (opponent == OnlinePlayer.DUMMY_PLAYER) {
            RenderSystem.enableBlend();
                class_332.method_25294(matrices, xOffset - 19, yOffset, xOffset + 1, yOffset + 20, 0x88000000);
            RenderSystem.disableBlend();
            class_2561 findingText = new class_2585("????").method_27692(class_124.field_1080);
            int findingWidth = this.field_22793.method_27525(findingText);
            this.method_27535(matrices, this.field_22793, findingText, xOffset - 22 - findingWidth - 3, yOffset + 6, 0xFFFFFF);
        } else {
            int nicknameWidth = BasePlayer.getNicknameWidth(opponent);
            BasePlayer.renderNickname(matrices, xOffset - 22 - nicknameWidth, yOffset + 1, opponent);
            if (totalChanges[1] != 0) {
                class_2561 change = getChangeText(totalChanges[1]);
                // Laid out right to left: the change label ends 22 units left of xOffset, and the
                // Elo text ends 2 units before the label.
                int eloTextWidth = BasePlayer.getEloTextWidth(opponent.getEloRate() + eloChanges[1], opponent.getEloRank());
                int eloChangeWidth = this.field_22793.method_27525(change);
                BasePlayer.renderEloText(matrices, xOffset - 24 - eloTextWidth - eloChangeWidth, yOffset + 11, opponent.getEloRate() + eloChanges[1], opponent.getEloRank(), eloChanges[1] != 0 && animateDuration < 2500);
                this.method_27535(matrices, this.field_22793, change, xOffset - 22 - eloChangeWidth, yOffset + 11, 0xFFFFFF);
            } else {
                int eloTextWidth = BasePlayer.getEloTextWidth(opponent.getEloRate(), opponent.getEloRank());
                BasePlayer.renderEloText(matrices, xOffset - 22 - eloTextWidth, yOffset + 11, opponent.getEloRate(), opponent.getEloRank());
                if (opponent.isChatDisabled()) {
                    class_2561 chatDisabled = new class_2585("[").method_27693(class_1074.method_4662("projectelo.text.profile.chat_disabled")).method_27693("]").method_27692(class_124.field_1080);
                    this.method_27535(matrices, this.field_22793, chatDisabled, xOffset - eloTextWidth - 25 - this.field_22793.method_27525(chatDisabled), yOffset + 11, 0xFFFFFF);
                }
            }
        }
        RenderSystem.popMatrix();

        // Pops the 2x scale pushed at the start; every push in this method must stay paired with a
        // pop.
        RenderSystem.popMatrix();
    }

    /**
     * Formats as "(+N)" or "(-N)" from the absolute value, so -15 gives "(-15)". Zero gives "(0)"
     * with the same formatting as positive values.
     */
    private class_2561 getChangeText(int changeAmount) {
        return new class_2585("(" + (changeAmount < 0 ? "-" : changeAmount > 0 ? "+" : "") + Math.abs(changeAmount) + ")").method_27692(changeAmount < 0 ? class_124.field_1061 : class_124.field_1060);
    }
}
