/*
 * Shows a leaderboard of match records under two filters, best record only and current season
 * versus all seasons, each flipped by its own button. Each toggle calls loadLeaderboard, which
 * disables both buttons, fetches on the client executor, fills the shared list and then, back on
 * the client thread, re-enables the buttons and hands the list to the widget. The disabled state
 * of the best-only button serves as the loading flag for both loadLeaderboard and the render pass.
 */
package com.pelbebex.client.gui.screen.info;

import com.google.common.collect.Lists;
import com.google.gson.JsonElement;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.widget.RecordLeaderboardWidget;
import com.pelbebex.client.info.match.server.MatchRecord;
import com.pelbebex.client.utils.ClientUtils;

import java.util.List;

import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

public class RecordLeaderboardScreen extends RankedScreen {

    private class_4185 bestOnlyToggleButton, allSeasonsToggleButton;
    private RecordLeaderboardWidget leaderboardWidget;
    /**
     * Written by the background fetch and read by the widget on the client thread. It is cleared
     * on a filter change, so an empty list is what triggers a new fetch.
     */
    private final List<MatchRecord> leaderboardData = Lists.newCopyOnWriteArrayList();

    private boolean bestRecordOnly = true, allSeasons = false;
    /**
     * Holds the scroll offset taken at the last click, so a reload keeps the view in place; null
     * after a filter change.
     */
    private Double previousScrollAmount = null;

    public RecordLeaderboardScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.button.any_p_leaderboard"));
    }

    @Override
    protected void method_25426() {
        // Starts with an empty label; loadLeaderboard sets the real label on its first call.
        this.bestOnlyToggleButton = method_25411(new class_4185(field_22789 / 2 - 154, field_22790 - 30, 120, 20, class_2585.field_24366,
                button -> loadLeaderboard(!this.bestRecordOnly, this.allSeasons)));

        this.allSeasonsToggleButton = method_25411(new class_4185(field_22789 / 2 - 30, field_22790 - 30, 120, 20, class_2585.field_24366,
                button -> loadLeaderboard(this.bestRecordOnly, !this.allSeasons)));

        method_25411(new class_4185(field_22789 / 2 + 94, field_22790 - 30, 60, 20, class_5244.field_24335, button -> method_25419()));

        // Must exist before loadLeaderboard runs, since both its cached path and its fetch
        // callback pass data to this widget.
        this.leaderboardWidget = method_25429(new RecordLeaderboardWidget(field_22787, this));

        // When this runs again with the same filters and data already held, the cached branch
        // fills the widget with no new fetch.
        loadLeaderboard(this.bestRecordOnly, this.allSeasons);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Read before the click is handled, so a toggle that starts a reload still holds the
        // offset in effect when it was pressed.
        this.previousScrollAmount = this.leaderboardWidget.method_25341();
        return super.method_25402(mouseX, mouseY, button);
    }

    private void loadLeaderboard(boolean bestRecordOnly, boolean allSeasons) {
        // Only the best-only button is checked. Both buttons are always toggled together, so it
        // stands for both. A null response enables them again, so a filter can be chosen anew.
        if (!this.bestOnlyToggleButton.field_22763) return; // The leaderboard is still loading

        // With the same filters and data kept, nothing is cleared and the cached branch below is
        // taken.
        if (this.bestRecordOnly != bestRecordOnly || this.allSeasons != allSeasons) {
            // We want to update the leaderboard anyway so reset previous scroll amount
            this.previousScrollAmount = null;
            this.leaderboardData.clear();
        }

        this.bestRecordOnly = bestRecordOnly;
        this.allSeasons = allSeasons;

        this.bestOnlyToggleButton.field_22763 = this.allSeasonsToggleButton.field_22763 = false;
        this.bestOnlyToggleButton.method_25355(new class_2588("projectelo.button.best_record_only").method_27693(": ").method_10852(this.bestRecordOnly ? class_5244.field_24332 : class_5244.field_24333));
        this.allSeasonsToggleButton.method_25355(new class_2588("projectelo.button.filter").method_27693(": ").method_10852(new class_2588(allSeasons ? "projectelo.button.all_seasons" : "projectelo.button.curr_season")));

        // Load the leaderboard from data if it has already been loaded else load from API
        if (this.leaderboardData.isEmpty()) {
            PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
                // Example: best only with the current season gives
                // "record-leaderboard?distinct&season", best off with the current season gives
                // "?season", best only with all seasons gives "?distinct", and both off give no
                // query.
                JsonElement leaderboardDataResponse = ClientUtils.getApiResponse("record-leaderboard" +
                        (bestRecordOnly ? "?distinct" : "") + (!allSeasons ? (bestRecordOnly ? "&" : "?") + "season" : ""));
                if (leaderboardDataResponse == null) {
                    class_310.method_1551().execute(() -> this.bestOnlyToggleButton.field_22763 = this.allSeasonsToggleButton.field_22763 = true);
                    return;
                }

                // The response is a JSON array, and each element is parsed into one MatchRecord.
                for (JsonElement jsonElement : leaderboardDataResponse.getAsJsonArray()) {
                    this.leaderboardData.add(PelbeBexClient.GSON.fromJson(jsonElement, MatchRecord.class));
                }

                // Re-enable buttons and update the leaderboard on main thread
                class_310.method_1551().execute(() -> {
                    this.bestOnlyToggleButton.field_22763 = this.allSeasonsToggleButton.field_22763 = true;
                    // Passes the same list object and whatever scroll amount is stored at the
                    // moment this runs on the client thread.
                    this.leaderboardWidget.updatePlayerList(this.leaderboardData, this.previousScrollAmount);
                });
            });
        } else {
            // Runs at once on the calling thread, so the buttons are only disabled for the time of
            // this call.
            this.leaderboardWidget.updatePlayerList(this.leaderboardData, this.previousScrollAmount);

            // Re-enable buttons
            this.bestOnlyToggleButton.field_22763 = this.allSeasonsToggleButton.field_22763 = true;
        }
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_25420(matrices);

        this.leaderboardWidget.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);

        drawCenteredTextWithShadow(matrices, field_22793, field_22785, field_22789 / 2, 14, 0xFFFFFF);
        // Buttons stay disabled only while a fetch is in flight, so this shows the loading text
        // for that time.
        if (!this.bestOnlyToggleButton.field_22763) {
            renderLoadingText(matrices, field_22789 / 2, field_22790 / 2 - 10);
            method_27534(matrices, field_22793, new class_2588("projectelo.text.loading_server"),
                    field_22789 / 2, field_22790 / 2, 0xFFFFFF);
        }
    }
}
