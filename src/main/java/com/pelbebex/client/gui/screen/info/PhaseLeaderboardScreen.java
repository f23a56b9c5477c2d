package com.pelbebex.client.gui.screen.info;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.widget.FreeSizeButtonWidget;
import com.pelbebex.client.gui.widget.UserLeaderboardWidget;
import com.pelbebex.client.info.player.LeaderboardPlayer;
import com.pelbebex.client.utils.ClientUtils;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5250;

/**
 * Shows one season's phase-point leaderboard at a time. The prev/next buttons stay inactive while a
 * fetch is in flight.
 */
public class PhaseLeaderboardScreen extends RankedScreen {

    private class_4185 prevSeasonButton, nextSeasonButton;
    private UserLeaderboardWidget leaderboardWidget;

    private final CopyOnWriteArrayList<LeaderboardPlayer> leaderboardData = new CopyOnWriteArrayList<>();
    /**
     * A value of -1 means not yet known. The first load passes -1, which the API call treats as
     * "latest season". The response then fills in currentSeason, currentPhase and seasonNumber.
     */
    private int currentSeason = -1, currentPhase = -1, seasonNumber = -1;
    private Long seasonEnd = null;
    private Double previousScrollAmount = null;
    /**
     * Set on the client thread while a fetch is in flight, and cleared there when its answer or its
     * failure is handled; a second load is dropped meanwhile, also after a resize.
     */
    private boolean loading = false;

    public PhaseLeaderboardScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.phase_point_leaderboard"));
    }

    @Override
    protected void method_25426() {
        // The widget must exist before the season buttons, because their x positions are derived
        // from its width.
        leaderboardWidget = method_25429(new UserLeaderboardWidget(field_22787, this, true));

        prevSeasonButton = method_25411(new class_4185((field_22789 - leaderboardWidget.method_25322()) / 2 - 30, 6, 20, 20,
                class_2561.method_30163("<"), button -> loadLeaderboard(this.seasonNumber - 1),
                (button, matrices, mouseX, mouseY) -> {
            method_25424(matrices, new class_2588("projectelo.button.prev_season"), mouseX, button.field_22761 + button.method_25364());
        }));

        nextSeasonButton = method_25411(new class_4185((field_22789 + leaderboardWidget.method_25322()) / 2 + 10, 6, 20, 20,
                class_2561.method_30163(">"), button -> loadLeaderboard(this.seasonNumber + 1),
                (button, matrices, mouseX, mouseY) -> {
            method_25424(matrices, new class_2588("projectelo.button.next_season"), mouseX, button.field_22761 + button.method_25364());
        }));

        // Runs after both season buttons exist, since loadLeaderboard reads and writes their
        // active flags.
        loadLeaderboard(this.seasonNumber);

        method_25411(new class_4185(field_22789 / 2 - 100, field_22790 - 30, 200, 20, class_5244.field_24335, button -> method_25419()));

        method_25411(new FreeSizeButtonWidget(field_22789 / 2 - 132, field_22790 - 32, 24, 24, class_2585.field_24366,
                button -> openScreen(new EloLeaderboardScreen(getParent())),
                (button, matrices, mouseX, mouseY) -> setTooltip(new class_2588("projectelo.button.elo_leaderboard"))));

        method_25411(new class_4185(field_22789 / 2 + 108, field_22790 - 30, 20, 20, new class_2585("?"), button -> class_156.method_668().method_670("https://docs.google.com/document/d/1f1MCooNaWbRKrqPSBAHznFR_blXME0p2h-4Ew49G5fQ/"),
                (button, matrices, mouseX, mouseY) -> setTooltip(new class_2585("What is Phase Point?"))));
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Remembers the scroll position before a click, so a reload of the same season can restore
        // it.
        this.previousScrollAmount = this.leaderboardWidget.method_25341();
        return super.method_25402(mouseX, mouseY, button);
    }

    private void loadLeaderboard(int seasonNumber) {
        // A call made while a fetch is still running is dropped.
        if (this.loading) return; // The leaderboard is still loading

        // Switching season discards the cached rows and the saved scroll. The list being empty
        // then forces a fresh API call below.
        if (this.seasonNumber != seasonNumber) {
            // We want to update the leaderboard anyway so reset previous scroll amount
            this.previousScrollAmount = null;
            this.leaderboardData.clear();

            // Reset the previous leaderboard data since the leaderboard will update
            this.leaderboardWidget.updatePlayerList(new CopyOnWriteArrayList<>(), 0.0);
        }

        // Disable both buttons before dispatching, so a second click cannot start an overlapping
        // fetch.
        this.prevSeasonButton.field_22763 = this.nextSeasonButton.field_22763 = false;
        this.seasonNumber = seasonNumber;

        // Load the leaderboard from data if it has already been loaded else load from API
        if (this.leaderboardData.isEmpty()) {
            this.loading = true;
            PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
                // A season of 0 or less omits the query parameter. For example, -1 requests
                // "phase-leaderboard", while 3 requests "phase-leaderboard?season=3".
                JsonElement leaderboardDataResponse = ClientUtils.getApiResponse("phase-leaderboard" + (seasonNumber > 0 ? "?season=" + seasonNumber : ""));
                // A failed fetch ends the load with no end time and the buttons back, so a season
                // can be chosen again.
                if (leaderboardDataResponse == null) {
                    class_310.method_1551().execute(() -> {
                        this.loading = false;
                        this.seasonEnd = null;
                        this.prevSeasonButton.field_22763 = this.seasonNumber > 1;
                        this.nextSeasonButton.field_22763 = this.seasonNumber < this.currentSeason;
                    });
                    return;
                }

                // Only the default request reports which season is current. After that,
                // seasonNumber is replaced by the real number, so the next/prev arithmetic works
                // on actual seasons.
                if (seasonNumber <= 0) {
                    this.currentSeason = leaderboardDataResponse.getAsJsonObject().getAsJsonObject("phase").get("season").getAsInt();
                    this.currentPhase = leaderboardDataResponse.getAsJsonObject().getAsJsonObject("phase").get("number").getAsInt();
                    this.seasonNumber = this.currentSeason;
                }

                JsonElement seasonEnd = leaderboardDataResponse.getAsJsonObject().getAsJsonObject("phase").get("endsAt");
                // endsAt is in seconds and is converted to milliseconds. For example, 1700000000
                // becomes 1700000000000. JSON null leaves no end time, and the " | ends" suffix is
                // then omitted.
                this.seasonEnd = seasonEnd.isJsonNull() ? null : seasonEnd.getAsInt() * 1000L;

                JsonArray playerListArray = leaderboardDataResponse.getAsJsonObject().getAsJsonArray("users");
                for (JsonElement jsonElement : playerListArray) {
                    this.leaderboardData.add(PelbeBexClient.GSON.fromJson(jsonElement, LeaderboardPlayer.class));
                }

                // End the load, re-enable buttons & check valid season numbers, and update the
                // leaderboard on main thread
                class_310.method_1551().execute(() -> {
                    this.loading = false;
                    this.prevSeasonButton.field_22763 = this.seasonNumber > 1;
                    this.nextSeasonButton.field_22763 = this.seasonNumber < this.currentSeason;
                    this.leaderboardWidget.updatePlayerList(this.leaderboardData, this.previousScrollAmount);
                });
            });
        } else {
            // Same-season reload with cached rows: the list is updated synchronously on the
            // calling thread, with no network call.
            this.leaderboardWidget.updatePlayerList(this.leaderboardData, this.previousScrollAmount);

            // Re-enable buttons & check valid season numbers
            this.prevSeasonButton.field_22763 = this.seasonNumber > 1;
            this.nextSeasonButton.field_22763 = this.seasonNumber < this.currentSeason;
        }
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_25420(matrices);

        this.leaderboardWidget.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);

        RenderSystem.pushMatrix();
        this.field_22788.method_27953(new class_1799(class_1802.field_8477), field_22789 / 2 - 128, field_22790 - 28);
        RenderSystem.popMatrix();

        drawCenteredTextWithShadow(matrices, field_22793, field_22785, field_22789 / 2, 8, 0xFFFFFF);
        // The season line is shown once a fetch has ended with a known season, the loading text
        // while one is in flight. A failed first fetch leaves the season unknown and shows neither.
        if (!this.loading && this.seasonNumber > 0) {
            drawCenteredTextWithShadow(matrices, field_22793, getSeasonText(), field_22789 / 2, 20, 0xFFFFFF);
        } else if (this.loading) {
            renderLoadingText(matrices, field_22789 / 2, field_22790 / 2 - 10);
            method_27534(matrices, field_22793, new class_2588("projectelo.text.loading_server"),
                    field_22789 / 2, field_22790 / 2, 0xFFFFFF);
        }
    }

    private class_2561 getSeasonText() {
        // The current season is labelled "phase" with season-phase, for example "4-2". Past
        // seasons show only the season number.
        final class_5250 text = this.seasonNumber == this.currentSeason ?
                new class_2588("projectelo.text.profile.phase").method_27693(": ")
                    .method_10852(new class_2585(this.seasonNumber + "-" + this.currentPhase).method_27695(class_124.field_1054, class_124.field_1067)) :
                new class_2588("projectelo.text.profile.season").method_27693(": ")
                    .method_10852(new class_2585(String.valueOf(this.seasonNumber)).method_27695(class_124.field_1054, class_124.field_1067));

        return this.seasonEnd == null ? text :
                text.method_27693(" | ")
                    .method_10852(new class_2588("projectelo.text.phase_ends").method_27693(": ")
                            .method_10852(new class_2585(Optional.ofNullable(this.seasonEnd).map(ClientUtils::timeToDateFormat).orElse("-"))
                                    .method_27695(class_124.field_1054, class_124.field_1067)));
    }
}
