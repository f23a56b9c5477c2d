/*
 * Draws a small box at the top left of the screen with the current match queue's state. Queue and
 * match data are read from PelbeBexClient on every render call. If an opponent has been found, the
 * box shows a ready message, the opponent's head, nickname and rating. Otherwise it shows an idle
 * line and the queue type with the time spent waiting. For 4000 ms after onExitRoom the second
 * line shows a cancel message instead, until onUpdate clears that window. cancelQueue forwards at
 * most once until onUpdate resets its flag.
 */
package com.pelbebex.client.gui;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.match.MatchBattleScreen;
import com.pelbebex.client.gui.screen.match.MatchPrivateRoomScreen;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.OnlineQueue;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.utils.RenderUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;

public class QueueInfoHud extends class_332 {
    private static QueueInfoHud instance = null;
    /**
     * Created lazily on first use, bound to the client returned by class_310.method_1551, and the
     * same object is returned on every later call.
     */
    public static QueueInfoHud getInstance() { if (instance == null) instance = new QueueInfoHud(class_310.method_1551()); return instance; }

    private final class_310 client;

    private boolean hasCancelled = false;
    /**
     * A value of 0 puts the 4000 ms cancel-message window far in the past, so the queue type is
     * shown.
     */
    private long lastExitTime = 0L;

    public QueueInfoHud(class_310 client) {
        this.client = client;
    }

    public void render () {
        // Draws only while the client option flag field_1842 is off and a queue exists.
        if (!this.client.field_1690.field_1842 && PelbeBexClient.getCurrentQueue().isPresent()) {
            // During a match that is playing the box is hidden, unless the match is private.
            if (PelbeBexClient.getOnlineMatch().map(match -> (match.getType() != MatchType.PRIVATE && match.getStatus().isPlaying())).orElse(false)) return;
            if (this.client.field_1755 instanceof MatchBattleScreen) return;
            // A new matrix stack is made on each call, so drawing uses plain screen coordinates.
            class_4587 matrices = new class_4587();

            OnlineQueue currentQueue = PelbeBexClient.getCurrentQueue().get();
            int fontHeight = 9;

            class_2561 idleText = new class_2588("projectelo.text.roommessage.idle").method_27692(class_124.field_1054);
            // The split on "." drops everything from the first dot on, so a duration formatted as
            // "1:23.456" would show as "1:23".
            class_2561 matchTypeText = System.currentTimeMillis() - this.lastExitTime > 4000
                    ? new class_2588(currentQueue.getMatchType().getKey()).method_27693(" (").method_27693(InGameTimerUtils.timeToStringFormat(currentQueue.getQueueDuration()).split("\\.")[0]).method_27693(")")
                    : new class_2588("projectelo.text.queue_in_background_cancel");
            class_2561 readyText = new class_2588("projectelo.text.roommessage.ready", MatchPrivateRoomScreen.getRemainStartTime()).method_27695(class_124.field_1054, class_124.field_1067);

            RenderSystem.enableBlend();
            boolean queued = currentQueue.hasQueued();
            // The third argument is the right edge: the widest text plus 12, which leaves 4 px on
            // the right of text that starts at x 8. Both colors are the same, so the fill is flat,
            // and it is 30 px tall for two 9 px lines.
            method_25296(matrices, 4, 4,
                    (queued ? this.client.field_1772.method_27525(readyText) : Math.max(this.client.field_1772.method_27525(idleText), this.client.field_1772.method_27525(matchTypeText))) + 12,
                    12 + fontHeight * 2, -2013265920, -2013265920);
            if (queued) {
                method_27535(matrices, this.client.field_1772, readyText, 8, 8, 0xffffff);
                OnlinePlayer player = currentQueue.getOpponent();
                RenderUtils.renderPlayerHead(player.getDisplayUUID(), matrices, 8, 10 + fontHeight, 8, 8);
                // The nickname's drawn width is returned, so the rating is placed 2 px after it.
                int width = BasePlayer.renderNickname(matrices, 18, 10 + fontHeight, player);
                BasePlayer.renderEloText(matrices, 20 + width, 10 + fontHeight, player.getEloRate(), player.getEloRank());
            } else {
                method_27535(matrices, this.client.field_1772, idleText, 8, 8, 0xffffff);
                method_27535(matrices, this.client.field_1772, matchTypeText, 8, 10 + fontHeight, 0xffffff);
            }
            RenderSystem.disableBlend();
        }
    }

    /**
     * Clears both the cancel guard and the exit window, so the queue type shows again at once.
     */
    public void onUpdate() {
        this.hasCancelled = false;
        this.lastExitTime = 0L;
    }

    public void onExitRoom() {
        this.lastExitTime = System.currentTimeMillis();
    }

    public void cancelQueue() {
        // Repeat calls do nothing until onUpdate clears the flag.
        if (this.hasCancelled) return;
        this.hasCancelled = true;
        MatchBattleScreen.cancelQueue();
    }
}
