/*
 * Shows an Elo leaderboard for one season at a time, fetched from the API, with buttons to step
 * one season back or forward and a button that switches to the phase point leaderboard.
 * loadLeaderboard is the only path for data: it runs the request on
 * PelbeBexClient.THREAD_EXECUTOR, fills leaderboardData there, and hands the result to the widget
 * and buttons on the client thread. The season fields, the cached player list and the saved scroll
 * position outlive each method_25426 call, so re-initialising the screen shows the cached season
 * again instead of requesting it.
 */
package com.pelbebex.client.gui.screen.info;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.widget.FreeSizeButtonWidget;
import com.pelbebex.client.gui.widget.UserLeaderboardWidget;
import com.pelbebex.client.info.player.LeaderboardPlayer;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.TextureUtils;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5250;

public class EloLeaderboardScreen extends RankedScreen {

    private class_4185 prevSeasonButton;
    private class_4185 nextSeasonButton;
    private UserLeaderboardWidget leaderboardWidget;

    private final CopyOnWriteArrayList<LeaderboardPlayer> leaderboardData = new CopyOnWriteArrayList<>();
    /**
     * Newest season number, learned from a response to a request sent without a season; -1 until
     * then, which keeps the next-season button off.
     */
    private int currentSeason = -1;
    /**
     * Season being shown; -1 until the first response names the current season.
     */
    private int seasonNumber = -1;
    /**
     * Season end in milliseconds, or null when the response gives no end or the last request
     * failed.
     */
    private Long seasonEndTime = null;
    /**
     * Widget scroll position captured on each mouse click; null when none is saved, and reset
     * whenever the shown season changes.
     */
    private Double previousScrollAmount = null;
    /**
     * Set on the client thread while a request is in flight, and cleared there when its answer or
     * its failure is handled; a second load is ignored meanwhile, also after a resize.
     */
    private boolean loading = false;

    public EloLeaderboardScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.button.elo_leaderboard"));
    }

    private void loadLeaderboard(int seasonNumber) {
        // A second load is ignored until the request in flight finishes.
        if (this.loading) return;
        // Switching season drops the cached players and scroll and empties the widget, so the
        // fetch below runs; asking for the same season keeps the cache.
        if (this.seasonNumber != seasonNumber) {
            this.previousScrollAmount = null;
            this.leaderboardData.clear();
            this.leaderboardWidget.updatePlayerList(new CopyOnWriteArrayList<>(), 0D);
        }

        this.seasonNumber = seasonNumber;
        // Both buttons stay inactive while the season loads.
        nextSeasonButton.field_22763 = prevSeasonButton.field_22763 = false;

        // An empty list means a fetch; a filled one, such as the same season after a re-init, is
        // shown straight from the cache.
        if (this.leaderboardData.isEmpty()) {
            this.loading = true;
            PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
                // The season comes from the argument, not the field; zero or less omits the
                // parameter and asks the server for its current season.
                JsonElement result = ClientUtils.getApiResponse("leaderboard" + (seasonNumber > 0 ? "?season=" + seasonNumber : ""));
                // A failed request ends the load with no end date and the buttons back, so a
                // season can be chosen again.
                if (result == null) {
                    class_310.method_1551().execute(() -> {
                        this.loading = false;
                        this.seasonEndTime = null;
                        prevSeasonButton.field_22763 = this.seasonNumber > 1;
                        nextSeasonButton.field_22763 = this.seasonNumber < this.currentSeason;
                    });
                    return;
                }

                // A request without a season learns the current season here, which becomes both
                // the shown season and the upper bound for the next-season button.
                if (seasonNumber <= 0) this.seasonNumber = currentSeason = result.getAsJsonObject().getAsJsonObject("season").get("number").getAsInt();

                JsonElement seasonEnd = result.getAsJsonObject().getAsJsonObject("season").get("endsAt");
                // endsAt is in seconds; multiplying by the long 1000L keeps the result out of int
                // range limits, e.g. 3,000,000 becomes 3,000,000,000 milliseconds.
                this.seasonEndTime = seasonEnd.isJsonNull() ? null : seasonEnd.getAsInt() * 1000L;

                JsonArray playerListArray = result.getAsJsonObject().getAsJsonArray("users");
                for (JsonElement jsonElement : playerListArray) this.leaderboardData.add(PelbeBexClient.GSON.fromJson(jsonElement, LeaderboardPlayer.class));

                // This lambda runs on the executor thread, so the load ends and the buttons and the
                // widget are updated on the client thread.
                class_310.method_1551().execute(() -> {
                    this.loading = false;
                    // With current season 5, showing season 5 enables only prev, and showing
                    // season 1 enables only next.
                    prevSeasonButton.field_22763 = this.seasonNumber > 1;
                    nextSeasonButton.field_22763 = this.seasonNumber < this.currentSeason;
                    // These lambdas read the fields when they run, so after a re-init they update
                    // the newly created buttons and widget.
                    leaderboardWidget.updatePlayerList(leaderboardData, previousScrollAmount);
                });
            });
        } else {
            this.leaderboardWidget.updatePlayerList(leaderboardData, previousScrollAmount);
            prevSeasonButton.field_22763 = this.seasonNumber > 1;
            nextSeasonButton.field_22763 = this.seasonNumber < this.currentSeason;
        }
    }

    @Override
    protected void method_25426() {
        // The widget and both season buttons must exist before loadLeaderboard, which uses them at
        // once.
        leaderboardWidget = method_25429(new UserLeaderboardWidget(this.field_22787, this, false));
        // The season buttons flank the widget: on a 400-wide screen with a 220-wide widget, prev
        // sits at x 60 and next at x 320.
        prevSeasonButton = method_25411(new class_4185((this.field_22789 - leaderboardWidget.method_25322()) / 2 - 30, 6, 20, 20, class_2561.method_30163("<"), button -> this.loadLeaderboard(this.seasonNumber - 1),
                (button, matrices, mouseX, mouseY) -> this.method_25424(matrices, new class_2588("projectelo.button.prev_season"), mouseX, button.field_22761 + button.method_25364())));
        nextSeasonButton = method_25411(new class_4185((this.field_22789 + leaderboardWidget.method_25322()) / 2 + 10, 6, 20, 20, class_2561.method_30163(">"), button -> this.loadLeaderboard(this.seasonNumber + 1),
                (button, matrices, mouseX, mouseY) -> this.method_25424(matrices, new class_2588("projectelo.button.next_season"), mouseX, button.field_22761 + button.method_25364())));

        this.loadLeaderboard(this.seasonNumber);

        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24335, button -> this.method_25419()));
        // Opens the phase point leaderboard, passing on this screen's parent rather than this
        // screen.
        this.method_25411(new FreeSizeButtonWidget(this.field_22789 / 2 - 132,  this.field_22790 - 32, 24, 24, class_2585.field_24366, button -> this.openScreen(new PhaseLeaderboardScreen(this.getParent())),
                (button, matrices, mouseX, mouseY) -> this.setTooltip(new class_2588("projectelo.title.phase_point_leaderboard"))));
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The scroll is saved before each click is handled; a later redisplay of the same season
        // from the cache restores it.
        this.previousScrollAmount = leaderboardWidget.method_25341();
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        leaderboardWidget.method_25394(matrices, mouseX, mouseY, delta);

        super.method_25394(matrices, mouseX, mouseY, delta);

        // Drawn at double scale, so coordinates are halved: on a 400-wide screen x is (200 - 128)
        // / 2 = 36, i.e. 72 on screen, 4 px inside the 24-wide button at 68.
        RenderSystem.pushMatrix();
        RenderSystem.scalef(2.0F, 2.0F, 1.0F);
        TextureUtils.renderPhasePointIcon(matrices, (this.field_22789 / 2 - 128) / 2, (this.field_22790 - 28) / 2);
        RenderSystem.popMatrix();

        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 8, 16777215);
        // A failed first load leaves the season unknown, and neither line is drawn.
        if (!this.loading && this.seasonNumber > 0)
            this.drawCenteredTextWithShadow(matrices, this.field_22793, this.getSeasonText(), this.field_22789 / 2, 20, 16777215);
        else if (this.loading) {
            this.renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 - 10);
            this.method_27534(matrices, this.field_22793, new class_2588("projectelo.text.loading_server"), this.field_22789 / 2, this.field_22790 / 2, 16777215);
        }
    }

    /**
     * The end date is appended only when known; the season number and the date get the same two
     * formats.
     */
    private class_2561 getSeasonText() {
        class_5250 text = new class_2588("projectelo.text.profile.season").method_27693(": ").method_10852(new class_2585(String.valueOf(this.seasonNumber)).method_27695(class_124.field_1054, class_124.field_1067));
        if (this.seasonEndTime == null) return text;

        return text.method_27693(" | ").method_10852(new class_2588("projectelo.text.season_ends").method_27693(": ").method_10852(new class_2585(Optional.ofNullable(this.seasonEndTime).map(ClientUtils::timeToDateFormat).orElse("-")).method_27695(class_124.field_1054, class_124.field_1067)));
    }
}
