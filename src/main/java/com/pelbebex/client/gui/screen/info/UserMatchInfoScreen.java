/*
 * Fetches one match's details from the API on a background executor, then shows the winner, final
 * time, forfeit state, seed type, date and the two players side by side, with per-split times when
 * timelines exist. The constructor's worker fills matchTimelines and then publishes matchData.
 * method_25393 waits for matchData and then adds the timeline, watch-replay and download-replay
 * buttons once per method_25426 call, guarded by initialized. method_25394 draws loading text
 * until initialized is set, then reads matchData on every frame and places the two profile buttons
 * made in method_25426. renderSplitTexts finds each player's time for one timeline type and draws
 * it with the signed difference from the other player.
 */
package com.pelbebex.client.gui.screen.info;

import com.google.common.collect.Lists;
import com.google.gson.JsonElement;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.anticheat.replay.file.ReplayRecordFile;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.screen.match.MatchTimelineScreen;
import com.pelbebex.client.gui.screen.match.NoticeMessageScreen;
import com.pelbebex.client.gui.screen.match.replay.ReplayLoadingScreen;
import com.pelbebex.client.gui.widget.FreeSizeButtonWidget;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.match.OverworldSeedType;
import com.pelbebex.client.info.match.server.DetailedMatchData;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.RenderUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;
import com.redlimerl.speedrunigt.timer.category.RunCategories;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5250;

public class UserMatchInfoScreen extends RankedScreen {

    /**
     * Becomes true once method_25393 has added the match buttons, and switches method_25394 from
     * the loading text to the match view; method_25426 resets it so the buttons are added again.
     */
    private boolean initialized = false;

    /**
     * Stored by the worker only after the timelines are copied, so a tick that sees it sees them.
     */
    private volatile DetailedMatchData matchData = null;
    /**
     * Copy-on-write, so the worker's addAll can overlap with client-thread iteration in
     * renderSplitTexts without a ConcurrentModificationException.
     */
    private final List<MatchTimeline> matchTimelines = Lists.newCopyOnWriteArrayList();

    /**
     * Created hidden in method_25426; method_25394 moves them beside each nickname and shows them
     * only when at least two players exist.
     */
    private class_4185 p1ProfileButton;
    private class_4185 p2ProfileButton;

    /**
     * The request starts as soon as the screen is constructed, not when it is first shown.
     */
    public UserMatchInfoScreen(class_437 parent, int matchID) {
        super(parent, new class_2588("projectelo.title.match_info"));

        // Send HTTP Request for read match info
        PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
            JsonElement jsonData = ClientUtils.getApiResponse("matches/" + matchID);
            // A null response stores nothing, so matchData stays null and the screen keeps showing
            // the loading text.
            if (jsonData == null) return;
            DetailedMatchData data = PelbeBexClient.GSON.fromJson(jsonData, DetailedMatchData.class);
            // Must run before matchData is assigned: method_25393 computes the timeline button's
            // flag from matchTimelines.size() only once, so publishing first could leave that
            // button off for a match that has timelines.
            if (data.getTimelines() != null) matchTimelines.addAll(data.getTimelines());
            matchData = data;
        });
    }

    @Override
    protected void method_25426() {
        // Reset so the next method_25393 call adds the match buttons again once matchData is
        // present.
        initialized = false;

        // The size checks make a click before the data arrives, or with too few players, do
        // nothing; otherwise UserProfileScreen opens for the player at index 0 or 1.
        p1ProfileButton = this.method_25411(new FreeSizeButtonWidget(0, 0, 12, 12, new class_2585("i").method_27692(class_124.field_1067), button -> {
            if (field_22787 != null && matchData != null && matchData.getPlayers().size() > 0) field_22787.method_1507(new UserProfileScreen(matchData.getPlayers().get(0).getNickname(), this));
        }));
        p2ProfileButton = this.method_25411(new FreeSizeButtonWidget(0, 0, 12, 12, new class_2585("i").method_27692(class_124.field_1067), button -> {
            if (field_22787 != null && matchData != null && matchData.getPlayers().size() > 1) field_22787.method_1507(new UserProfileScreen(matchData.getPlayers().get(1).getNickname(), this));
        }));
        p1ProfileButton.field_22764 = p2ProfileButton.field_22764 = false;

        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24335, button -> this.method_25419()));
    }

    @Override
    public void method_25393() {
        // Adds one row of three 100-wide buttons at offsets -152, -50 and +52 from field_22789 /
        // 2, leaving 2-pixel gaps (-152 + 100 = -52, -50 + 100 = 50).
        if (matchData != null && !initialized) {
            this.method_25411(new class_4185(this.field_22789 / 2 - 152, this.field_22790 - 54, 100, 20, new class_2588("projectelo.button.show_all_timelines"), button -> {
                if (field_22787 != null) field_22787.method_1507(new MatchTimelineScreen<>(this, matchTimelines, matchData.getPlayers()));
            })).field_22763 = matchTimelines.size() > 0;
            this.method_25411(new class_4185(this.field_22789 / 2 - 50, this.field_22790 - 54, 100, 20, new class_2588("projectelo.button.watch_replay"), button -> {
                if (field_22787 != null) {
                    // The loading screen opens first and the download runs on a new thread, so
                    // this callback returns at once; matchData.getID() is passed both as a number
                    // and as a string.
                    field_22787.method_1507(new ReplayLoadingScreen(this));
                    new Thread(() -> {
                        File replayFile = ReplayManager.downloadReplayFile(matchData.getID(), String.valueOf(matchData.getID()), true);
                        if (replayFile != null) {
                            try {
                                // On success, playReplayProcessor takes over and the return skips
                                // the failure notice; a null file, or any exception from
                                // conversion or playback, falls through to it.
                                ReplayRecordFile replay = ReplayManager.convertReplayFile(replayFile);
                                ReplayManager.playReplayProcessor(this, replay);
                                return;
                            } catch (Exception e) {e.printStackTrace();}
                        }
                        field_22787.execute(() -> field_22787.method_1507(new NoticeMessageScreen(this, "projectelo.text.downloading_replay_failed")));
                    }).start();
                }
            })).field_22763 = matchData.isReplayExist();
            this.method_25411(new class_4185(this.field_22789 / 2 + 52, this.field_22790 - 54, 100, 20, new class_2588("projectelo.button.download_replay"), button -> {
                if (field_22787 != null) field_22787.method_1507(new UserReplayDownloadScreen(this, matchData.getID()));
            })).field_22763 = matchData.isReplayExist();
            // Set only after all three buttons exist, so a later call doesn't add duplicates.
            initialized = true;
        }

        super.method_25393();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_25420(matrices);

        super.method_25394(matrices, mouseX, mouseY, delta);

        // Until initialized, only the loading text is drawn, even when matchData has arrived and
        // method_25393 hasn't run yet.
        if (!initialized) {
            renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 - 10);
            this.method_27534(matrices, this.field_22793, new class_2588("projectelo.text.loading_server"), this.field_22789 / 2, this.field_22790 / 2, 16777215);
        } else if (matchData != null) {
            // A 50-pixel band (22 to 72) behind the summary; 0x55000000 is black with alpha 0x55.
            class_332.method_25294(matrices, 0, 22, this.field_22789, 72, 0x55000000);

            // Render big text
            RenderSystem.pushMatrix();
            // Under the 2x scale, the coordinates 6, 14 land at 12, 28 on screen, inside the band,
            // and the measured text widths are doubled too.
            RenderSystem.scalef(2, 2, 1);
            class_5250 winnerText = new class_2588("projectelo.text.match.winner").method_27693(":");
            this.method_27535(matrices, this.field_22793, winnerText, 6, 14, 16777215);
            // A null getWinner() is shown as a draw; otherwise getWinner(matchData) must yield a
            // player, or requireNonNull throws during rendering.
            if (matchData.getResult().getWinner() != null) {
                RenderUtils.renderPlayerHead(matchData.getResult().getWinner(), matrices, 8 + this.field_22793.method_27525(winnerText), 14, 8, 8);
                BasePlayer.renderNickname(matrices, 18 + this.field_22793.method_27525(winnerText), 14, Objects.requireNonNull(matchData.getResult().getWinner(matchData)));
            } else this.method_27535(matrices, this.field_22793, new class_2588("projectelo.text.match.draw"), 8 + this.field_22793.method_27525(winnerText), 14, 16777215);
            RenderSystem.popMatrix();

            this.method_27535(matrices, this.field_22793, new class_2588("projectelo.text.match.final_time").method_27693(": " + InGameTimerUtils.timeToStringFormat(matchData.getResult().getTime())), 12, 48, 16777215);
            this.method_27535(matrices, this.field_22793, new class_2588("projectelo.text.match.forfeited").method_27693(": ").method_10852(matchData.isForfeited() ? class_5244.field_24336 : class_5244.field_24337), 12, 58, 16777215);

            OverworldSeedType overworldType = matchData.getSeedType();
            // UNKNOWN draws no seed line; other constants are lower-cased with Locale.ROOT to form
            // the translation key.
            if (overworldType != OverworldSeedType.UNKNOWN) {
                class_2561 seedTypeText = new class_2588("projectelo.text.seed_type").method_27693(": ").method_10852(new class_2588("projectelo.seed_structure_type." + overworldType.name().toLowerCase(Locale.ROOT)));
                // Right-aligned: its width is subtracted from field_22789 - 12.
                this.method_27535(matrices, this.field_22793, seedTypeText, this.field_22789 - 12 - this.field_22793.method_27525(seedTypeText), 48, 16777215);
            }
            class_2561 matchDateText = new class_2588("projectelo.text.match_date").method_27693(": ").method_27693(ClientUtils.timeToDateFormat(matchData.getDate().getTime()) + " ")
                    .method_10852(new class_2585("(Season " + matchData.getSeason() + " / #" + matchData.getID() + ")").method_27692(class_124.field_1080));
            this.method_27535(matrices, this.field_22793, matchDateText, this.field_22789 - 12 - this.field_22793.method_27525(matchDateText), 58, 16777215);

            // rowCount 7 covers the player row plus six split rows; i counts the rows drawn and
            // stays 0 when fewer than two players exist.
            int rowCount = 7;
            int startPadding = 20;
            int i = 0;

            if (matchData.getPlayers().size() > 1) {
                BasePlayer p1 = matchData.getPlayers().get(0);
                BasePlayer p2 = matchData.getPlayers().get(1);

                // Centers head, nickname and button on field_22789 / 4 by subtracting half of
                // their combined width (12 + button width + nickname width).
                int nicknameX = this.field_22789 / 4 - (12 + p1ProfileButton.method_25368() + BasePlayer.getNicknameWidth(p1)) / 2;
                // With i = 0 this is (0 - ceil(7 / 2)) * 16 = (0 - 4) * 16 = -64, so the player
                // row sits 64 pixels above field_22790 / 2 + startPadding.
                int rowOffset = (int) (Math.ceil((double) i / rowCount) - Math.ceil((double) rowCount / 2)) * 16;
                RenderUtils.renderPlayerHead(p1.getUUID(), matrices, nicknameX, this.field_22790 / 2 + startPadding + rowOffset, 8, 8);
                BasePlayer.renderNickname(matrices, nicknameX + 10, this.field_22790 / 2 + startPadding + rowOffset, p1);
                // Mirrors nicknameX across the quarter line, then steps back one button width, so
                // the button's right edge is as far right of center as the head's left edge is
                // left of it.
                p1ProfileButton.field_22760 = this.field_22789 / 4 + (this.field_22789 / 4 - nicknameX) - p1ProfileButton.method_25368();
                p1ProfileButton.field_22761 = this.field_22790 / 2 + startPadding + rowOffset - 2;
                p1ProfileButton.field_22764 = true;

                // The same layout around the three-quarter line for the second player.
                nicknameX = this.field_22789 / 4 * 3 - (12 + p2ProfileButton.method_25368() + BasePlayer.getNicknameWidth(p2)) / 2;
                RenderUtils.renderPlayerHead(p2.getUUID(), matrices, nicknameX, this.field_22790 / 2 + startPadding + rowOffset, 8, 8);
                BasePlayer.renderNickname(matrices, nicknameX + 10, this.field_22790 / 2 + startPadding + rowOffset, p2);
                p2ProfileButton.field_22760 = this.field_22789 / 4 * 3 + (this.field_22789 / 4 * 3 - nicknameX) - p2ProfileButton.method_25368();
                p2ProfileButton.field_22761 = this.field_22790 / 2 + startPadding + rowOffset - 2;
                p2ProfileButton.field_22764 = true;

                // Records the player row; the split section below requires i == 1.
                i++;
            }

            // Splits appear only for ANY-category matches that have timelines, aren't decayed and
            // have two players. Any other category shows its name instead, and an ANY match that
            // fails these checks shows the failure text.
            if (matchTimelines.size() > 0 && !matchData.isDecayed() && i == 1 && matchData.getCategory() == RunCategories.ANY) {
                // rowYSize is ceil(7 / 2) = 4, so the six rows, with i from 1 to 6, get offsets
                // -48, -32, -16, 0, 16 and 32, below the player row's -64.
                int rowYSize = (int) Math.ceil((double) rowCount / 2);

                renderSplitTexts(matrices, new class_2588("projectelo.player.status.enter_nether"), "story.enter_the_nether", this.field_22790 / 2 + startPadding + (i++ - rowYSize) * 16);
                renderSplitTexts(matrices, new class_2588("projectelo.player.status.enter_bastion"), "nether.find_bastion", this.field_22790 / 2 + startPadding + (i++ - rowYSize) * 16);
                renderSplitTexts(matrices, new class_2588("projectelo.player.status.enter_fortress"), "nether.find_fortress", this.field_22790 / 2 + startPadding + (i++ - rowYSize) * 16);
                renderSplitTexts(matrices, new class_2588("projectelo.player.status.blinded"), "projectelo.timeline.blind_travel", this.field_22790 / 2 + startPadding + (i++ - rowYSize) * 16);
                renderSplitTexts(matrices, new class_2588("projectelo.player.status.eye_spy"), "story.follow_ender_eye", this.field_22790 / 2 + startPadding + (i++ - rowYSize) * 16);
                renderSplitTexts(matrices, new class_2588("projectelo.player.status.enter_end"), "story.enter_the_end", this.field_22790 / 2 + startPadding + (i++ - rowYSize) * 16);
            } else if (matchData.getCategory() != RunCategories.ANY) {
                drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("speedrunigt.option.timer_category").method_27693(": ").method_10852(matchData.getCategory().getText().method_27692(class_124.field_1054)), this.field_22789 / 2, this.field_22790 / 2, 16777215);
            } else drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.failed_load_timeline"), this.field_22789 / 2, this.field_22790 / 2, 16777215);
        }
        drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 8, 16777215);
    }

    /**
     * Needs at least two players in matchData, which the caller checks first. Each player's time
     * is the first timeline entry whose UUID and type both match; a player with no entry gets
     * nothing in their column.
     */
    private void renderSplitTexts(class_4587 matrices, class_5250 display, String advancementID, int y) {
        BasePlayer p1 = matchData.getPlayers().get(0);
        BasePlayer p2 = matchData.getPlayers().get(1);

        Long p1Time = null;
        Long p2Time = null;

        drawCenteredTextWithShadow(matrices, this.field_22793, display.method_27692(class_124.field_1075), this.field_22789 / 2, y, 16777215);

        for (MatchTimeline timeline : matchTimelines) if (timeline.getUUID().equals(p1.getUUID()) && Objects.equals(timeline.getType(), advancementID)) {
            p1Time = timeline.getTime();
            break;
        }
        for (MatchTimeline timeline : matchTimelines) if (timeline.getUUID().equals(p2.getUUID()) && Objects.equals(timeline.getType(), advancementID)) {
            p2Time = timeline.getTime();
            break;
        }

        // The suffix is this player's time minus the opponent's: negative uses field_1060,
        // positive field_1061, zero field_1054. For example, 90000 against 95000 gives -5000,
        // shown with "-" and the absolute value, while the other column shows +5000. Without an
        // opponent entry, class_2585.field_24366 replaces the suffix.
        if (p1Time != null) {
            long differentTime = p2Time == null ? -1 : p1Time - p2Time;
            drawCenteredTextWithShadow(matrices, this.field_22793,
                    new class_2585(InGameTimerUtils.timeToStringFormat(p1Time))
                            .method_10852(p2Time == null ? class_2585.field_24366 : new class_2585(" (" + (differentTime < 0 ? "-" : "+") + InGameTimerUtils.timeToStringFormat(Math.abs(differentTime)) + ")").method_27692(differentTime < 0 ? class_124.field_1060 : differentTime > 0 ? class_124.field_1061 : class_124.field_1054)),
                    this.field_22789 / 4, y, 16777215);
        }
        if (p2Time != null) {
            // The same rule from the second player's side, drawn on the three-quarter column.
            long differentTime = p1Time == null ? -1 : p2Time - p1Time;
            drawCenteredTextWithShadow(matrices, this.field_22793,
                    new class_2585(InGameTimerUtils.timeToStringFormat(p2Time))
                            .method_10852(p1Time == null ? class_2585.field_24366 : new class_2585(" (" + (differentTime < 0 ? "-" : "+") + InGameTimerUtils.timeToStringFormat(Math.abs(differentTime)) + ")").method_27692(differentTime < 0 ? class_124.field_1060 : differentTime > 0 ? class_124.field_1061 : class_124.field_1054)),
                    this.field_22789 / 4 * 3, y, 16777215);
        }
    }
}
