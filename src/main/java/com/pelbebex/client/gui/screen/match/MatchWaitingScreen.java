/*
 * Shows the pre-match waiting room, and its constructor registers socket handlers that keep the
 * shared online match in step with the server. Each handler finds the current match through
 * PelbeBexClient.getOnlineMatch() and does nothing when there is none. The timeline and end
 * handlers pass screen and title work to the client through execute. While the match has no
 * RUNNING time, or that time is still in the future, render draws a dimmed background, an idle
 * message or a countdown, an opponent's world-generation progress and achievements, chat and a
 * tip. Once that time has passed, render starts the timer, marks the match RUNNING and closes the
 * screen, so rendering, not a socket event, ends the wait.
 */
package com.pelbebex.client.gui.screen.match;

import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.EloOptions;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.widget.MatchChatWidget;
import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineEloChange;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.online.OnlineMatchResult;
import com.pelbebex.client.info.match.online.PlayLog;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.PlayerStatus;
import com.pelbebex.client.info.player.achievement.AchievementManager;
import com.pelbebex.client.info.player.achievement.AchievementWorker;
import com.pelbebex.client.info.player.achievement.PlayerAchievement;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.DiscordRPCUtils;
import com.pelbebex.client.utils.RenderUtils;
import com.pelbebex.client.utils.UUIDUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.option.SpeedRunOption;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2556;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3545;
import net.minecraft.class_4587;
import net.minecraft.class_5253;
import net.minecraft.class_5348;

public class MatchWaitingScreen extends RankedScreen {
    /**
     * Bound for the random tip index, which is appended to projectelo.tip_message. and so ranges
     * from 0 to 47.
     */
    private static final int TIP_MESSAGE_COUNT = 48;

    /**
     * Re-created on every init; tick and render skip it while it is still null.
     */
    MatchChatWidget matchChatWidget;

    /**
     * Drawn once per screen instance, so the same tip stays across resizes and re-inits.
     */
    private final int tipIndex = new Random().nextInt(TIP_MESSAGE_COUNT);

    public MatchWaitingScreen() {
        super(null, new class_2588("projectelo.title.match_waiting"));

        // The MatchTimeline constructor reads from the payload first and the flag is read after
        // it, so this read order has to match the payload layout; the timeline is stored on the
        // match even when the flag is false.
        SocketInstance.on("m$timeline", (payload) -> {
            MatchTimeline timeline = new MatchTimeline(payload);
            boolean timelineAdd = payload.getNextBoolean();
            PelbeBexClient.getOnlineMatch().ifPresent(match -> {
                match.addTimeline(timeline);
                // The current screen is read and notified inside execute rather than directly in
                // the socket callback.
                class_310.method_1551().execute(() -> {
                    if (class_310.method_1551().field_1755 instanceof TimelineUpdateListener) {
                        ((TimelineUpdateListener) class_310.method_1551().field_1755).onAddNewTimeline(timeline);
                    }
                });
                // Spectators write the match to file after every timeline.
                if (PelbeBexClient.LOCAL_PLAYER.isSpectator()) match.writeFile();

                // Only the player whose UUID equals the timeline's UUID is updated, and the loop
                // stops after the first such player.
                for (OnlinePlayer player : match.getPlayers()) {
                    if (!player.getUUID().equals(timeline.getUUID())) continue;

                    MatchSplit split = MatchSplit.fromTimeline(timeline);
                    if (split != null) {
                        // Forfeit and completion change the player's status even when timelineAdd
                        // is false; only the split time depends on the flag.
                        if (split == MatchSplit.FORFEIT_MATCH) player.setStatus(PlayerStatus.FORFEIT);
                        if (split == MatchSplit.COMPLETE_MATCH) {
                            player.setStatus(PlayerStatus.COMPLETED);
                            // Completion data holds two strings, parsed as an int and a long; for
                            // example ["3", "512000"] gives setResult(3, 512000). A missing or
                            // non-numeric entry throws here.
                            match.getPlayLog(player).setResult(Integer.parseInt(timeline.getData().get(0)), Long.parseLong(timeline.getData().get(1)));
                        }

                        if (timelineAdd) {
                            match.updateSplit(player, split, timeline.getTime());
                        }
                    }

                    // A timeline goes to chat only when it is marked shown and it is complete, or
                    // it belongs to another player and the hide-opponent option is off; so a local
                    // player's timeline that is not complete is never echoed.
                    if (timeline.isShown() && (timeline.isComplete() || !player.isMe() && !SpeedRunOption.getOption(EloOptions.HIDE_OPPONENT_ADVANCEMENT))) {
                        ClientUtils.addMessage(timeline.getText(player.getNickname()));
                    }
                    break;
                }
            });
        });

        // Reads a player UUID and then an encoded inventory string; an unknown UUID updates no
        // player, but the match is still written to file.
        SocketInstance.on("m$inv_update", (payload) -> {
            UUID uuid = UUIDUtils.fromString(payload.getNextString());
            String invBase = payload.getNextString();
            PelbeBexClient.getOnlineMatch().ifPresent(match -> {
                for (OnlinePlayer player : match.getPlayers()) {
                    if (player.getUUID().equals(uuid)) {
                        match.updateInventory(player, invBase);
                        break;
                    }
                }
                match.writeFile();
            });
        });

        // Vote type 0 is a seed change vote and any other value is a draw vote; the type is kept
        // on the match.
        SocketInstance.on("m$vote", (payload) -> {
            int voteType = payload.getNextInteger();
            PelbeBexClient.getOnlineMatch().ifPresent(match -> {
                ClientUtils.playSound(class_3417.field_14622, 1f, .8f);
                if (voteType == 0) {
                    ClientUtils.addMessage(new class_2588("projectelo.text.started_seed_change_vote").method_27692(class_124.field_1054));
                } else {
                    ClientUtils.addMessage(new class_2588("projectelo.text.started_draw_vote").method_27695(class_124.field_1054, class_124.field_1067));
                }
                match.setVoteType(voteType);
            });
        });

        SocketInstance.on("m$vote_cancel", (payload) -> {
            int voteType = payload.getNextInteger();
            PelbeBexClient.getOnlineMatch().ifPresent(match -> {
                ClientUtils.playSound(class_3417.field_15008, 1f, .8f);
                if (voteType == 0) {
                    ClientUtils.addMessage(new class_2588("projectelo.text.rejected_seed_change_vote").method_27692(class_124.field_1061));
                } else {
                    ClientUtils.addMessage(new class_2588("projectelo.text.rejected_draw_vote").method_27692(class_124.field_1061));
                }
                match.setVoteType(-1); //cancel
                // Clears the local clicked state together with the vote type.
                match.setClickedVote(false);
            });
        });

        // Only a seed change vote (type 0) is announced, but behaviours are blocked for any
        // confirmed type, which makes ResetConfirmScreen refuse to reset.
        SocketInstance.on("m$vote_confirm", (payload) -> {
            int voteType = payload.getNextInteger();
            PelbeBexClient.getOnlineMatch().ifPresent(match -> {
                ClientUtils.playSound(class_3417.field_14622, 2f, .8f);
                if (voteType == 0) ClientUtils.addMessage(new class_2588("projectelo.text.approved_seed_change_vote").method_27692(class_124.field_1060));

                match.setBlockBehaviors(true);

            });
        });

        // The result object is read before the Elo change array; a null array leaves the change
        // list empty.
        SocketInstance.on("m$end", (payload) -> {
            JsonObject resultObject = payload.getNextJsonObject();
            JsonArray eloResultArray = payload.getNextJsonArray();

            List<OnlineEloChange> changes = Lists.newArrayList();
            if (eloResultArray != null) {
                for (JsonElement changeElement : eloResultArray) {
                    changes.add(PelbeBexClient.GSON.fromJson(changeElement, OnlineEloChange.class));
                }
            }

            // A JSON null uuid means there is no winner; the time field becomes the final time
            // shown in the subtitle.
            OnlineMatchResult matchResult = new OnlineMatchResult(resultObject.get("uuid").isJsonNull() ? null : UUIDUtils.fromString(resultObject.get("uuid").getAsString()),
                    resultObject.get("time").getAsLong(), changes);

            // Match state is finalised here, outside execute: hidden players are revealed, status
            // becomes END, behaviours are blocked and the timeline batch is uploaded.
            PelbeBexClient.getOnlineMatch().ifPresent(match -> {
                match.setResult(matchResult);
                match.getPlayers().forEach(p -> p.setHide(false));
                match.setStatus(MatchStatus.END);
                match.setBlockBehaviors(true);
                match.getReplay().getPersonalPlayerTracker().uploadTimeLineBatch();
                if (PelbeBexClient.LOCAL_PLAYER.isSpectator()) match.writeFile();

                class_310 mc = class_310.method_1551();
                mc.execute(() -> {
                    ClientUtils.changeCompleteState();

                    // With a null winner UUID no player matches, because UUID.equals(null) is
                    // false, so winner stays null and the draw subtitle is shown.
                    OnlinePlayer winner = null;
                    for (OnlinePlayer player : match.getPlayers()) {
                        if (player.getUUID().equals(matchResult.getWinner())) {
                            winner = player;
                            break;
                        }
                    }
                    // The title colour differs for a draw, a local win and a win by another
                    // player.
                    mc.field_1705.method_1763(new class_2588("projectelo.title.match_done").method_27695(winner == null ? class_124.field_1075 : (winner.isMe() ? class_124.field_1054 : class_124.field_1061), class_124.field_1067), null, 0, 0, 0);
                    if (winner != null) {
                        mc.field_1705.method_1763(null, new class_2588("projectelo.title.match_done.winner").method_27693(": ").method_10852(new class_2585(winner.getNickname()).method_27692(class_124.field_1054)).method_27693(" (" + InGameTimerUtils.timeToStringFormat(matchResult.getFinalTime()) + ")"), 0, 0, 0);
                    } else {
                        mc.field_1705.method_1763(null, new class_2588("projectelo.title.match_done.draw"), 0, 0, 0);
                    }
                    // A call with no texts supplies the timings 20, 120 and 20 for the title and
                    // subtitle set above.
                    mc.field_1705.method_1763(null, null, 20, 120, 20);

                    // The sleeps run on the shared executor rather than the client thread: the
                    // sound plays after 1 s and the screen switches 9 s later, 10 s after the end.
                    // An interrupt skips the rest of the wait and switches at once.
                    PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
                        try {
                            Thread.sleep(1000);
                            ClientUtils.playSound(class_3417.field_15195, 1f, SpeedRunOption.getOption(EloOptions.END_SOUND_VOLUME));
                            Thread.sleep(9000);
                        } catch (InterruptedException ignore) {}
                        mc.execute(() -> {
                            mc.field_1705.method_1743().method_1808(true);
                            // Private matches open the private result screen; other types open the
                            // battle screen with the type and the result.
                            mc.method_1507(match.getType() == MatchType.PRIVATE ? new MatchPrivateResultScreen(match) : new MatchBattleScreen(null, match.getType(), match.getResult()));
                        });
                    });
                });

            });
        });

        SocketInstance.on("m$info_update", (payload) -> {
            // Polling before adding keeps the queue at six entries at most when it is filled only
            // here: with 6 stored, one is polled and one added; with 5, none is polled and the
            // size becomes 6.
            if (PelbeBexClient.RECENT_MATCHES.size() > 5) PelbeBexClient.RECENT_MATCHES.poll();
            PelbeBexClient.getOnlineMatch().ifPresent(match -> {
                for (OnlinePlayer player : match.getPlayers()) {
                    if (player.isMe()) continue;
                    // The integer is read from the payload only when a match and a non-local
                    // player exist, and it is paired with the first such player.
                    PelbeBexClient.RECENT_MATCHES.add(new class_3545<>(payload.getNextInteger(), player));
                    break;
                }
            });
        });

    }

    @Override
    protected void method_25426() {
        super.method_25426();

        OnlineMatch match = PelbeBexClient.getOnlineMatch().orElse(null);
        // Only while the match is in START_GEN: rich presence names the first opponent and their
        // Elo, or gives the player count when there are more than two players, and world
        // generation 100 is reported.
        if (match != null && match.getStatus() == MatchStatus.START_GEN) {
            List<OnlinePlayer> players = match.getPlayers();
            players.stream().filter(p -> !p.isMe()).findFirst().ifPresent(p -> DiscordRPCUtils.updateRichPresence(r -> r.setState("Match with " + (players.size() > 2 ? players.size() + " more players" : p.getNickname() + (p.getEloRate() == null ? "" : " (" + p.getEloRate() + ")")))));
            SocketInstance.getInstance().emit("p$worldgen", 100);
        }

        if (field_22787 != null) {
            field_22787.field_1690.field_1866 = false;
            field_22787.field_1705.method_1743().method_1808(true);
        }

        if (field_22787 != null) field_22787.field_1774.method_1462(true);

        // Chat sits 10 px from the left and 25 px above the bottom; its width is half the screen
        // times 0.7 after integer division, e.g. width 854 gives 427 * 0.7 = 298.
        this.matchChatWidget = this.method_25429(new MatchChatWidget(this.field_22793, 10, field_22790 - 25, (int) (field_22789 / 2 * 0.7), this));

        this.method_20085(matchChatWidget);
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public void method_25393() {
        super.method_25393();

        // Forwards each tick to the chat widget so its state updates while the screen is open.
        if (this.matchChatWidget != null) matchChatWidget.method_1865();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (field_22787 == null) return;

        OnlineMatch match = PelbeBexClient.getOnlineMatch().orElse(null);
        if (match == null) return;

        long currentTime = System.currentTimeMillis();
        // The RUNNING timestamp is the start time: null shows the idle message, a future value
        // shows the countdown, and a past value ends the wait in the else branch.
        Long startTime = match.getEachTime(MatchStatus.RUNNING);
        if (startTime == null || startTime > currentTime) {

            method_25434(0);

            RenderSystem.pushMatrix();
            {
                renderSpecialBackground(matrices);
                RenderSystem.enableBlend();
                // A black fill at alpha 120 of 255 dims the special background.
                class_332.method_25294(matrices, 0, 0, field_22789, field_22790, class_5253.class_5254.method_27764(120, 0, 0, 0));
                RenderSystem.disableBlend();
            }
            RenderSystem.popMatrix();

            super.method_25394(matrices, mouseX, mouseY, delta);

            if (startTime == null) {
                RenderSystem.pushMatrix();
                {
                    RenderSystem.scalef(2, 2, 1);
                    // Coordinates are divided by 4 because the text is drawn at 2x scale, which
                    // centres it at half the screen.
                    method_27534(matrices, this.field_22793, new class_2588("projectelo.text.roommessage.idle"), field_22789 / 4, field_22790 / 4 - 5, 0xFFFFFF);
                }
                RenderSystem.popMatrix();
            } else {
                RenderSystem.pushMatrix();
                {
                    RenderSystem.scalef(4, 4, 1);
                    // Whole seconds rounded up: 2500 ms left shows 2 + 1 = 3, and 1 ms left shows
                    // 1. At 4x scale, dividing by 8 finds the centre.
                    method_25300(matrices, this.field_22793, String.valueOf((startTime - currentTime) / 1000 + 1), field_22789 / 8, field_22790 / 8 - 5, 0xFFFFFF);
                }
                RenderSystem.popMatrix();
            }

            OnlinePlayer targetPlayer = null;

            // Non-private matches follow the first opponent; private matches cycle through players
            // still generating worlds.
            if (match.getType() != MatchType.PRIVATE) {
                for (OnlinePlayer player : match.getPlayers()) {
                    if (player.isMe()) continue;
                    targetPlayer = player;
                    break;
                }
            } else {
                List<Map.Entry<OnlinePlayer, PlayLog>> progresses = match.getWorldGeneratingPlayers();
                // Changes target every 1.5 s: with 3 generating players the index steps 0, 1, 2, 0
                // as the millisecond clock divided by 1500 increases.
                if (progresses.size() > 0) targetPlayer = progresses.get((int) (System.currentTimeMillis() / 1500) % progresses.size()).getKey();
            }

            if (targetPlayer != null) {
                int nickWidth = BasePlayer.getNicknameWidth(targetPlayer);

                // Non-private matches draw the head, name and bar at 1.5x.
                float scale = match.getType() != MatchType.PRIVATE ? 1.5F : 1F;

                // Positions are divided by scale because they are drawn under scalef; the head
                // starts the nickname width plus 20 px from the right edge.
                int xPos = (int) (field_22789 / scale - nickWidth - 20);
                int yPos = (int) (field_22790 / scale / 2 + 40 / scale);

                RenderSystem.pushMatrix();
                RenderSystem.scalef(scale, scale, 1);
                RenderUtils.renderPlayerHead(targetPlayer.getDisplayUUID(), matrices, xPos, yPos, 8, 8);
                BasePlayer.renderNickname(matrices, xPos + 10, yPos, targetPlayer);

                int visualProgress = match.getWorldGenProgress(targetPlayer);
                // Shown only below 100: a 50x5 empty track from texture row 64 (left cap, three
                // middle pieces, right cap at offset 39), then the same pieces from row 69 clipped
                // to the filled width.
                if (visualProgress < 100) {
                    this.field_22787.method_1531().method_22813(field_22737);

                    //width: 50 height: 5
                    int progressLoadingX = xPos + nickWidth + 10 - 50;
                    // The bar starts 50 px left of xPos + nickWidth + 10, so its right end lines
                    // up with the end of the nickname.
                    method_25290(matrices, progressLoadingX, yPos + 10, 0, 64, 10, 5, 256, 256);
                    for (int i = 0; i < 3; i++) {
                        method_25290(matrices, progressLoadingX + ((i + 1) * 10), yPos + 10, 10, 64, 10, 5, 256, 256);
                    }
                    method_25290(matrices, progressLoadingX + 39, yPos + 10, 171, 64, 11, 5, 256, 256);

                    RenderSystem.pushMatrix();
                    // The scissor takes unscaled coordinates, so positions and width are
                    // multiplied back by scale; e.g. 40% at scale 1.5 clips to 50 * 0.4 * 1.5 = 30
                    // px.
                    RenderUtils.enableScissor((int) (progressLoadingX * scale), (int) ((yPos + 10) * scale), (int) ((50 * (visualProgress / 100D)) * scale), 10);
                    method_25290(matrices, progressLoadingX, yPos + 10, 0, 69, 10, 5, 256, 256);
                    for (int i = 0; i < 3; i++) {
                        method_25290(matrices, progressLoadingX + ((i + 1) * 10), yPos + 10, 10, 69, 10, 5, 256, 256);
                    }
                    method_25290(matrices, progressLoadingX + 39, yPos + 10, 171, 69, 11, 5, 256, 256);
                    RenderUtils.disableScissor();
                    RenderSystem.popMatrix();
                }
                RenderSystem.popMatrix();

                // Achievements are shown only in non-private matches and only when the player is
                // not hidden on the client.
                if (match.getType() != MatchType.PRIVATE && !targetPlayer.isHideOnClient()) {
                    int lastAchievementIndex = 0;
                    int achievementLength = targetPlayer.getAchievements().size();

                    xPos = field_22789 - 20;
                    yPos = field_22790 / 2 + 42;

                    for (PlayerAchievement achievement : targetPlayer.getAchievements()) {
                        AchievementWorker worker = AchievementManager.getWorker(achievement);
                        if (worker == null) continue;

                        // Icons are 36 px apart and anchored to the total count: with 3
                        // achievements they land at xPos-96, xPos-60 and xPos-24. An achievement
                        // without a worker does not advance the index, so its slot at the right
                        // end stays empty.
                        int targetX = xPos - ((achievementLength - lastAchievementIndex) * 36) + achievementLength * 4;
                        worker.renderIcon(matrices, targetX, yPos + 26, achievement);
                        if (worker.isMouseOver(targetX, yPos + 26, mouseX, mouseY, 1)) {
                            setTooltip(worker.getTooltips(targetPlayer, achievement));
                        }

                        lastAchievementIndex++;
                    }
                }
            }


            if (this.matchChatWidget != null) matchChatWidget.method_25394(matrices, mouseX, mouseY, delta);

            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.tip_message.title").method_27692(class_124.field_1054), field_22789 / 2, 24, 0xFFFFFF);
            int i = 0;
            // Tips wrap at 75% of the width, and lines are spaced font height plus 1 from y 34;
            // while CURRENT_WORLD_STACK has any entry, tip 0 replaces the random tip.
            for (class_5348 line : field_22793.method_1728(new class_2588("projectelo.tip_message." + (ClientUtils.CURRENT_WORLD_STACK.size() >= 1 ? 0 : tipIndex)), (int) (field_22789 * 0.75F))) {
                drawCenteredTextWithShadow(matrices, this.field_22793, line, field_22789 / 2, 34 + i++ * (field_22793.field_2000 + 1), 0xFFFFFF);
            }
        } else {
            // The countdown has run out: start the match and close this screen
            int width = field_22789;
            // The timer is started from the current time before the status becomes RUNNING.
            ClientUtils.initTimer(System.currentTimeMillis());
            match.setStatus(MatchStatus.RUNNING);
            field_22787.execute(() -> {
                field_22787.method_1507(null);
                // The chat note depends on the MATCH_LIVE_CHAT_AVAILABLE option.
                field_22787.field_1705.method_1755(class_2556.field_11735, new class_2588("projectelo.text.chat_" + (SpeedRunOption.<Boolean>getOption(EloOptions.MATCH_LIVE_CHAT_AVAILABLE) ? "available" : "unavailable")), class_156.field_25140);
                field_22787.field_1705.method_1755(class_2556.field_11735, new class_2588("projectelo.text.mute_available"), class_156.field_25140);
                // For event matches with an event loaded, a blank line is added, then the
                // description wrapped to half the width, with each wrapped line as its own chat
                // message.
                if (PelbeBexClient.CURRENT_EVENT != null && match.getType() == MatchType.EVENT) {
                    field_22787.field_1705.method_1755(class_2556.field_11735, class_2585.field_24366, class_156.field_25140);
                    for (class_5348 text : field_22787.field_1772.method_1728(class_2561.method_30163(PelbeBexClient.CURRENT_EVENT.getDescription()), width / 2)) {
                        field_22787.field_1705.method_1755(class_2556.field_11735, class_2561.method_30163(text.getString()), class_156.field_25140);
                    }
                }
            });
        }
    }
}
