/*
 * Lists one player's matches, twenty per page, fetched from the API on a background executor and
 * filtered by a type id that cycles from 0 to 4. loadMatches turns off every control but the close
 * button and empties the widget; its worker then posts the results and the button states back
 * through class_310.method_1551().execute. method_25426 rebuilds the buttons, keeps the paging
 * buttons' field_22763 values, and turns the controls off again while a load is pending.
 */
package com.pelbebex.client.gui.screen.info;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.widget.UserMatchListWidget;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.server.BaseMatchData;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.utils.ClientUtils;

import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

public class UserMatchListScreen extends RankedScreen {

    /**
     * Written only by the worker; the client thread receives a copy made after the page is filled,
     * so the next load's clear() doesn't change the list already handed to the widget.
     */
    private final CopyOnWriteArrayList<BaseMatchData> matchResults = new CopyOnWriteArrayList<>();
    private final BasePlayer playerProfile;
    private int currentPage = 0;
    /**
     * 0 is labelled gui.all; 1 to 4 get their label through MatchType.byID. Starts at 2.
     */
    private int currentFilter = 2;
    private boolean matchLoaded = false;

    private UserMatchListWidget matchListWidget;
    private class_4185 closeButton;
    private class_4185 nextPageButton;
    private class_4185 prevPageButton;

    public UserMatchListScreen(class_437 parent, BasePlayer playerProfile) {
        super(parent, new class_2588("projectelo.title.player_match_list", playerProfile.getNickname()));
        this.playerProfile = playerProfile;

        // Runs before method_25426 has created matchListWidget, which is why loadMatches checks it
        // for null.
        loadMatches(0, currentFilter);
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // The old buttons' flags are read before they are replaced, so a rebuild keeps the paging
        // state; on the first call both are null and the flags start false.
        boolean prevActive = nextPageButton != null && nextPageButton.field_22763;
        nextPageButton = method_25411(new class_4185(this.field_22789 / 2 + 62, this.field_22790 - 54, 50, 20, class_2561.method_30163(">"), button -> loadMatches(currentPage + 1, currentFilter)));
        nextPageButton.field_22763 = prevActive;
        prevActive = prevPageButton != null && prevPageButton.field_22763;
        prevPageButton = method_25411(new class_4185(this.field_22789 / 2 - 112, this.field_22790 - 54, 50, 20, class_2561.method_30163("<"), button -> loadMatches(currentPage - 1, currentFilter)));
        prevPageButton.field_22763 = prevActive;

        method_25411(new class_4185(this.field_22789 / 2 - 60, this.field_22790 - 54, 120, 20, new class_2588("projectelo.button.filter").method_27693(": ").method_10852(new class_2588(currentFilter == 0 ? "gui.all" : MatchType.byID(currentFilter).getKey())), button -> {
            // Cycles 2, 3, 4, 0, 1, 2, and every change reloads from page 0.
            if (++currentFilter == 5) currentFilter = 0;
            button.method_25355(new class_2588("projectelo.button.filter").method_27693(": ").method_10852(new class_2588(currentFilter == 0 ? "gui.all" : MatchType.byID(currentFilter).getKey())));
            loadMatches(0, currentFilter);
        }));

        closeButton = method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24335, button -> this.method_25419()));

        // Given the current matchResults, so a rebuild keeps the page shown.
        matchListWidget = this.method_25429(new UserMatchListWidget(this.field_22787, this, playerProfile));
        matchListWidget.updateMatchList(matchResults);

        // While a load is pending, the new buttons are turned off as loadMatches does, except the
        // close button.
        if (!matchLoaded) {
            for (class_339 button : field_22791) {
                if (button == closeButton) continue;
                button.field_22763 = false;
            }
        }
    }

    /**
     * Called from the constructor, the paging buttons and the filter button; page and filter are
     * stored first so the callbacks see the requested page.
     */
    public void loadMatches(int page, int filter) {
        currentPage = page;
        currentFilter = filter;

        for (class_339 button : field_22791) {
            if (button == closeButton) continue;
            button.field_22763 = false;
        }
        matchLoaded = false;

        if (matchListWidget != null) matchListWidget.updateMatchList(new CopyOnWriteArrayList<>());
        PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
            // The UUID is sent without dashes. A null response is handled as an empty page, so the
            // controls come back for another try.
            JsonElement result = ClientUtils.getApiResponse("users/" + playerProfile.getUUID().toString().replaceAll("-", "") + "/matches?type=" + filter + "&page=" + page);
            JsonArray matchListArray = result == null ? new JsonArray() : result.getAsJsonArray();

            // An empty page keeps the previous results on screen and only re-enables the controls,
            // on the client thread. Next is turned off, and back stays available above page 0.
            if (matchListArray.size() == 0) {
                class_310.method_1551().execute(() -> {
                    for (class_339 button : field_22791) {
                        if (button == closeButton) continue;
                        button.field_22763 = true;
                    }
                    this.nextPageButton.field_22763 = false;
                    this.prevPageButton.field_22763 = currentPage > 0;
                    matchLoaded = true;
                });
                return;
            }

            // Only the first 20 entries are parsed; size++ keeps counting past 20, but the rest
            // are skipped.
            matchResults.clear();
            int size = 0;
            for (JsonElement jsonElement : matchListArray) {
                if (size++ >= 20) continue;
                BaseMatchData matchData = PelbeBexClient.GSON.fromJson(jsonElement, BaseMatchData.class);
                // Puts the profile's player first and sorts the rest by nickname, so a list entry
                // can show this player at index 0.
                matchData.getPlayers().sort((p1, p2) -> {
                    if (p1.equals(playerProfile)) return -1;
                    if (p2.equals(playerProfile)) return 1;
                    return p1.getNickname().compareTo(p2.getNickname());
                });
                matchResults.add(matchData);
            }

            CopyOnWriteArrayList<BaseMatchData> newMatchResults = new CopyOnWriteArrayList<>(matchResults);
            class_310.method_1551().execute(() -> {
                matchListWidget.updateMatchList(newMatchResults);
                matchListWidget.method_25307(0.0);

                for (class_339 button : field_22791) {
                    if (button == closeButton) continue;
                    button.field_22763 = true;
                }
                // Next needs at least 20 entries and stops after page 99: 20 entries on page 5
                // turn it on, while 19 turn it off.
                this.nextPageButton.field_22763 = matchListArray.size() >= 20 && currentPage < 99;
                this.prevPageButton.field_22763 = currentPage > 0;
                matchLoaded = true;
            });
        });
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Drawn before super.method_25394, so whatever super draws goes over the list.
        this.matchListWidget.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);

        if (!matchLoaded) {
            renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 - 10);
            this.method_27534(matrices, this.field_22793, new class_2588("projectelo.text.loading_server"), this.field_22789 / 2, this.field_22790 / 2, 16777215);
        }

        drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 16, 16777215);
    }
}
