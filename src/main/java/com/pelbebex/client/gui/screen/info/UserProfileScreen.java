/*
 * Shows one player's profile on a screen with a column of tabs on the left. The tabs cover general
 * info, ranked statistics, a match list, achievement badges and, on the viewer's own profile,
 * third-party account settings. The constructor fetches the profile in the background, then
 * fetches recent matches for a rating chart, and registers socket handlers for account linking.
 * The tick override builds every page's buttons once the profile has arrived, and the pagination
 * helper draws each page through renderCurrentTab. On the own profile, clicks move badges between
 * the display row and the full list, and method_25419 sends the new order once an edit has
 * started.
 */
package com.pelbebex.client.gui.screen.info;

import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.MessageToast;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.widget.EloChangeChartWidget;
import com.pelbebex.client.gui.widget.FreeSizeButtonWidget;
import com.pelbebex.client.gui.widget.FreeSizeTexturedButtonWidget;
import com.pelbebex.client.info.match.server.BaseMatchData;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.PlayerConnections;
import com.pelbebex.client.info.player.StatisticPlayer;
import com.pelbebex.client.info.player.achievement.AchievementManager;
import com.pelbebex.client.info.player.achievement.AchievementWorker;
import com.pelbebex.client.info.player.achievement.PlayerAchievement;
import com.pelbebex.client.info.player.statistic.PlayerAchievements;
import com.pelbebex.client.info.player.statistic.PlayerSeasonResult;
import com.pelbebex.client.info.player.statistic.PlayerStatistics;
import com.pelbebex.client.info.player.statistic.SimplePhaseResult;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.RenderUtils;
import com.pelbebex.client.utils.TextureUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5250;
import net.minecraft.class_5253;
import net.minecraft.class_5348;

import org.lwjgl.glfw.GLFW;

/**
 * The class shares state between a worker thread and the client thread. The worker writes
 * playerProfile, errorOccurred and chartWidget. Tick, render and click read them and treat null as
 * still loading.
 */
public class UserProfileScreen extends RankedScreen {

    /**
     * The Twitch icon belongs to the link button on page 0, and the Discord icon below it to the
     * tooltip-only button there; each is a 64x64 texture drawn at 20x20.
     */
    public static final class_2960 TWITCH_ICON = new class_2960("pelbebex", "textures/gui/twitch_social.png");
    public static final class_2960 DISCORD_ICON = new class_2960("pelbebex", "textures/gui/discord_social.png");

    //====Profile====
    private final String query;

    /**
     * Set only by the worker thread when the user lookup returns null, and never cleared. Render
     * then shows the failure text instead of the loading text.
     */
    private boolean errorOccurred = false;

    /**
     * Cleared by every method_25426 and set after the next tick has run initAllButtons. Each
     * resize therefore gets exactly one rebuild of the page elements.
     */
    private boolean initialized = false;
    /**
     * Stays null until the worker thread parses the user response. Every method that reads profile
     * data returns early, or draws the loading text, while it is null.
     */
    private StatisticPlayer playerProfile = null;

    /**
     * Created only when the match list yields at least two entries. A profile with zero or one
     * parsed match never gets a chart.
     */
    private EloChangeChartWidget chartWidget = null;

    /**
     * Kept so render can make the settings tab visible each frame for the own profile, because
     * initTabButtons creates it hidden on every rebuild.
     */
    private FreeSizeButtonWidget profileSettingsButton = null;

    /**
     * A sixth of field_22789. All content to the right of the tabs is offset from it.
     */
    private int tabWidth = 0;

    /**
     * One-based page of the full achievement grid. The arrow buttons keep it between 1 and
     * achievementMaxPage.
     */
    private int achievementPage = 1;
    private int achievementMaxPage = 0;
    private class_4185 achievementNextButton = null;
    private class_4185 achievementPrevButton = null;
    /**
     * Cleared at the start of every renderCurrentTab call and set only by page 4. The click
     * handler therefore sees a slot only while the cursor is over it on that page.
     */
    private PlayerAchievement hoveredAchievement = null;
    /**
     * The badge picked up by a first click. It is drawn at the cursor and skipped in its slot
     * until a second click drops or swaps it.
     */
    private PlayerAchievement focusedAchievement = null;
    /**
     * A snapshot of the achievement lists taken just before the first edit. It stays null until
     * then, and method_25419 sends nothing while it is null.
     */
    private PlayerAchievements originalAchievements = null;

    /**
     * The constructor starts the network work and registers the socket handlers. It returns before
     * any data arrives, so every field that depends on the profile starts out null.
     */
    public UserProfileScreen(String query, class_437 parentScreen) {
        super(parentScreen, class_2585.field_24366);

        // Hyphens are removed, so "ab-cd" becomes "abcd". The same string forms the API path here
        // and the cache key that method_25419 deletes.
        this.query = query.replaceAll("-", "");

        // The match request is nested inside the profile task because the chart needs
        // playerProfile.getUUID(). It starts only after the profile has parsed, and never when the
        // lookup failed.
        PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
            // Get player profile
            JsonElement userResult = ClientUtils.getApiResponse("users/" + this.query);
            // A null response marks the screen as failed and skips the match request entirely.
            if (userResult == null) {
                this.errorOccurred = true;
                return;
            }
            this.playerProfile = PelbeBexClient.GSON.fromJson(userResult, StatisticPlayer.class);

            PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
                // Get player match list
                JsonElement matchListResult = ClientUtils.getApiResponse("users/" + query.replaceAll("-", "") + "/matches?filter=2&count=50");
                // If the match request fails, the profile still shows and the chart simply stays
                // null.
                if (matchListResult == null) return;
                JsonArray matchListArray = matchListResult.getAsJsonArray();

                CopyOnWriteArrayList<BaseMatchData> matchDataList = new CopyOnWriteArrayList<>();
                int size = 0;
                for (JsonElement jsonElement : matchListArray) {
                    // The post-increment keeps elements 0 to 19. For 50 results, elements 20 to 49
                    // are still iterated but skipped without parsing.
                    if (size++ >= 20) continue;
                    BaseMatchData matchData = PelbeBexClient.GSON.fromJson(jsonElement, BaseMatchData.class);
                    // Inserting at index 0 reverses the order, so the 20th element of the response
                    // ends up first in the list.
                    matchDataList.add(0, matchData);
                }
                // The chart needs at least two points. Its box starts at x tabWidth+10 and y 100,
                // and is field_22790-174 tall; method_25426 applies the same geometry through
                // updatePos. tabWidth is read here on the worker thread, so it is whatever the
                // last method_25426 left.
                if (matchDataList.size() > 1) {
                    this.chartWidget = new EloChangeChartWidget(tabWidth + 10, 100, field_22789 - (tabWidth + 20), field_22790 - 70 - 104, class_310.method_1551().field_1772);
                    this.chartWidget.updateMatchList(this.playerProfile.getUUID(), matchDataList);
                }
            });
        });

        // This is the server's reply to the p$create_token emitted by a link button. Two strings
        // are read in order, type then key, and joined into "<server http
        // url>/oauth/<type>?key=<key>", which is handed to class_156.method_668().method_670.
        SocketInstance.on("p$receive_token", payload -> {
            String oauthType = payload.getNextString();
            String oauthKey = payload.getNextString();
            class_156.method_668().method_670(PelbeBexClient.getServerUrl("http") + "/oauth/" + oauthType + "?key=" + oauthKey);
        });

        SocketInstance.on("p$complete_oauth", payload -> {
            String authType = payload.getNextString();
            // Reads the type and then a JSON object parsed as a Connection. The object is stored
            // under that type in the shared PLAYER_CONNECTIONS, which createConnectionButtons and
            // getConnectionInfo both read.
            PelbeBexClient.PLAYER_CONNECTIONS.setConnection(authType, PelbeBexClient.GSON.fromJson(payload.getNextJsonObject(), PlayerConnections.Connection.class));

            // The socket callback runs off the render thread. The toasts, the window call and the
            // rebuild of the widgets are deferred to the client thread. The rebuild targets
            // whichever profile screen is open at that time, not necessarily this instance.
            class_310.method_1551().execute(() -> {
                // A type other than the four listed still updates the stored connection, but shows
                // no toast.
                if (Objects.equals(authType, "patreon")) class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.linked_third_party", "Patreon")));
                if (Objects.equals(authType, "discord")) class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.linked_third_party", "Discord")));
                if (Objects.equals(authType, "twitch")) class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.linked_third_party", "Twitch")));
                if (Objects.equals(authType, "youtube")) class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.linked_third_party", "Youtube")));

                GLFW.glfwShowWindow(class_310.method_1551().method_22683().method_4490());

                // Rebuilding page 3 swaps the link button for the public toggle and the unlink
                // button, because createConnectionButtons branches on the connection just stored.
                if (class_310.method_1551().field_1755 instanceof UserProfileScreen) {
                    ((UserProfileScreen) class_310.method_1551().field_1755).initAllButtons();
                }
            });
        });

        // Storing null for the type makes createConnectionButtons offer the link button again and
        // makes getConnectionInfo return an empty suffix.
        SocketInstance.on("p$unlink_oauth", payload -> {
            String authType = payload.getNextString();
            PelbeBexClient.PLAYER_CONNECTIONS.setConnection(authType, null);

            // Like the link handler, this runs the toasts, the window call and the rebuild on the
            // client thread through execute.
            class_310.method_1551().execute(() -> {
                if (Objects.equals(authType, "patreon")) class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.unlinked_third_party", "Patreon")));
                if (Objects.equals(authType, "discord")) class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.unlinked_third_party", "Discord")));
                if (Objects.equals(authType, "twitch")) class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.unlinked_third_party", "Twitch")));
                if (Objects.equals(authType, "youtube")) class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.unlinked_third_party", "Youtube")));

                GLFW.glfwShowWindow(class_310.method_1551().method_22683().method_4490());

                if (class_310.method_1551().field_1755 instanceof UserProfileScreen) {
                    ((UserProfileScreen) class_310.method_1551().field_1755).initAllButtons();
                }
            });
        });
    }

    /**
     * Runs on each layout pass. It creates only the tab buttons; the rest of the page elements
     * wait for the next tick, which sees initialized set to false.
     */
    @Override
    protected void method_25426() {
        super.method_25426();

        this.initialized = false;

        // For example, a field_22789 of 427 gives a tabWidth of 71, and content then starts at x
        // 81.
        this.tabWidth = this.field_22789 / 6;

        this.initTabButtons();

        // The chart may already exist from the worker thread, so it is moved to the new size
        // instead of being recreated.
        if (this.chartWidget != null) {
            this.chartWidget.updatePos(this.tabWidth + 10, 100, this.field_22789 - (this.tabWidth + 20), this.field_22790 - 70 - 104);
        }
    }

    /**
     * Clearing the pagination first stops a rebuild from stacking duplicate buttons.
     * initAchievementButtons reads playerProfile without a null check, so the profile must already
     * be loaded when this runs.
     */
    public void initAllButtons() {
        this.getPagination().clear();

        this.initTabButtons();
        this.initAchievementButtons();
        this.initCurrentTab();
    }

    /**
     * Because the profile arrives asynchronously, the first ticks see null. The first tick after
     * it arrives builds every page once.
     */
    @Override
    public void method_25393() {
        super.method_25393();

        if (this.playerProfile != null && !this.initialized) {
            this.initAllButtons();
            this.initialized = true;
        }
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Nothing is drawn while field_22787 is null.
        if (this.field_22787 == null) return;

        this.method_25420(matrices);

        // initTabButtons always creates the settings tab hidden. It becomes visible here only once
        // the profile is known to be the viewer's own.
        if (this.playerProfile != null && this.profileSettingsButton != null && this.playerProfile.isMe()) {
            this.profileSettingsButton.field_22764 = true;
        }

        this.renderTabIcons(matrices);

        super.method_25394(matrices, mouseX, mouseY, delta);

        if (this.playerProfile != null) {
            // Inside a 3x scale, positions are divided by 3. A tabWidth of 71 gives a head at
            // 71/3+4 = 27, which is x 81 on screen, and the 8x8 head becomes 24x24.
            RenderSystem.pushMatrix();
            RenderSystem.scalef(3f, 3f, 3f);
            RenderUtils.renderPlayerHead(this.playerProfile.getUUID(), matrices, this.tabWidth/3 + 4, 5, 8, 8);
            BasePlayer.renderNickname(matrices, this.field_22789/18 + 15, 5, this.playerProfile);
            RenderSystem.popMatrix();

            RenderSystem.pushMatrix();
            RenderSystem.scalef(1.5f, 1.5f, 1f);
            // This maps the screen x tabWidth+9 into 1.5x space. For a tabWidth of 71, 71/1.5+6 =
            // 53.33, truncated to 53, which is screen x 79.5; y 30 becomes screen y 45.
            int eloXOffset = (int) (this.tabWidth / 1.5f + 6f);
            // renderEloText returns its width in scaled units, and the phase icon and its number
            // are placed after that width.
            int eloWidth = BasePlayer.renderEloText(matrices, eloXOffset, 30, this.playerProfile.getEloRate(), this.playerProfile.getEloRank());

            // The phase icon, its count and its tooltip appear only when the season's phase points
            // are above zero.
            if (this.playerProfile.getSeasonResult().getSeasonResult().getPhasePoint() > 0) {
                TextureUtils.renderPhasePointIcon(matrices, eloXOffset + 8 + eloWidth, 30);

                this.method_25303(matrices, this.field_22793, String.valueOf(this.playerProfile.getSeasonResult().getSeasonResult().getPhasePoint()), eloXOffset + 19 + eloWidth, 30, 0xFFFFFF);
                int phaseWidth = this.field_22793.method_1727(String.valueOf(this.playerProfile.getSeasonResult().getSeasonResult().getPhasePoint()));

                // The mouse is divided by 1.5 so it can be tested in scaled space. The box runs
                // from the icon to the end of the number and spans y 30 to 38. With eloXOffset 53,
                // eloWidth 20 and phaseWidth 12, it covers scaled x 81 to 104, which is screen x
                // 121.5 to 156.
                if (mouseX/1.5f >= eloXOffset + 8 + eloWidth && mouseY/1.5f >= 30 && mouseX/1.5f < eloXOffset + 19 + eloWidth + phaseWidth && mouseY/1.5f < 38) {
                    List<class_5348> tooltips = Lists.newArrayList();

                    tooltips.add(new class_2588("projectelo.text.phase_points"));
                    // Adds one line per phase result after the heading, in the form "- Phase N:
                    // +points (#rank)", with the points and the rank formatted differently.
                    for (SimplePhaseResult phaseResult : this.playerProfile.getSeasonResult().getPhaseResults()) {
                        class_5250 text = new class_2585("- Phase " + phaseResult.getPhase() + ": ");
                        text.method_10852(new class_2585("+" + phaseResult.getPoint()).method_27692(class_124.field_1054));
                        text.method_10852(new class_2585(" (#" + phaseResult.getEloRank() + ")").method_27692(class_124.field_1080));
                        tooltips.add(text);
                    }

                    this.setTooltip(tooltips);
                }
            }
            RenderSystem.popMatrix();

        } else if (this.errorOccurred){
            // (field_22789+tabWidth)/2 is the middle of the area to the right of the tabs. The
            // same centre is used for the text on every page.
            this.method_27534(matrices, this.field_22793, new class_2588("projectelo.text.failed_to_find_profile"), (this.field_22789 + this.tabWidth) / 2, this.field_22790/2, 0xFFFFFF);
        } else {
            // While the profile is null and no error has been flagged, a loading animation is
            // drawn above the loading text.
            this.renderLoadingText(matrices, this.field_22789/2 + 40, this.field_22790/2 - 10);
            this.method_27534(matrices, this.field_22793, new class_2588("projectelo.text.loading_server"), (this.field_22789 + this.tabWidth) / 2, this.field_22790/2, 0xFFFFFF);
        }
    }

    /**
     * Badges can be rearranged only on the viewer's own profile. The first click on a real badge
     * picks it up; a click on nothing, or on the badge already held, drops it. A click on a
     * different slot moves or swaps the two badges. The click is always passed on to super as
     * well.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (this.playerProfile != null && this.playerProfile.isMe()) {
            if (this.hoveredAchievement != null && !this.hoveredAchievement.equals(this.focusedAchievement)) {
                // With nothing held, clicking an "empty" placeholder does nothing. With a badge
                // held, a placeholder is a valid drop target.
                if (this.focusedAchievement != null || !this.hoveredAchievement.getID().equals("empty")) {

                    if (this.focusedAchievement == null) {
                        this.focusedAchievement = this.hoveredAchievement;
                    } else {

                        // A Gson round trip makes a detached copy before the first edit, so the
                        // list changes below cannot alter it. The copy is taken at most once per
                        // screen.
                        if (this.originalAchievements == null) this.originalAchievements = PelbeBexClient.GSON.fromJson(PelbeBexClient.GSON.toJson(this.playerProfile.getAchievements()), PlayerAchievements.class);

                        List<PlayerAchievement> displayAchieve = this.playerProfile.getAchievements().getDisplay();
                        List<PlayerAchievement> totalAchieve = this.playerProfile.getAchievements().getTotal();

                        // A badge counts as being on the display row if it is in the display list,
                        // or if its goal is exactly 1, even when it is not in that list.
                        boolean focusDisplay = displayAchieve.contains(this.focusedAchievement) || (this.focusedAchievement.getGoal() != null && this.focusedAchievement.getGoal() == 1);
                        boolean hoverDisplay = displayAchieve.contains(this.hoveredAchievement) || (this.hoveredAchievement.getGoal() != null && this.hoveredAchievement.getGoal() == 1);

                        // Both badges are on the display row, so they trade places. With display
                        // [A,B,C], holding A and clicking C gives [B,C], then [B,C,A], then [B,A],
                        // and finally [C,B,A]. When the hovered slot is an empty display slot
                        // (index -1), the held badge moves to the end, so [A,B] becomes [B,A].
                        if (focusDisplay == hoverDisplay && focusDisplay) {
                            int focusIndex = displayAchieve.indexOf(this.focusedAchievement);
                            int hoverIndex = displayAchieve.indexOf(this.hoveredAchievement);

                            displayAchieve.remove(this.focusedAchievement);
                            if (hoverIndex > -1) {
                                displayAchieve.add(hoverIndex, this.focusedAchievement);
                                displayAchieve.remove(this.hoveredAchievement);
                                displayAchieve.add(focusIndex, this.hoveredAchievement);
                            } else {
                                displayAchieve.add(this.focusedAchievement);
                            }
                        } else if (focusDisplay != hoverDisplay) {
                            // The held badge goes from the display row into the grid. The scan
                            // inserts it before the first total entry whose date is earlier than
                            // its own, after every entry that is the same age or newer. A real
                            // hovered grid badge then takes the freed display index. A grid
                            // placeholder leaves the display row one shorter.
                            if (focusDisplay) {
                                int focusIndex = displayAchieve.indexOf(this.focusedAchievement);
                                displayAchieve.remove(this.focusedAchievement);

                                int totalIndex = 0;
                                while (totalIndex < totalAchieve.size() && !totalAchieve.get(totalIndex).getDate().before(this.focusedAchievement.getDate())) {
                                    totalIndex ++;
                                }
                                totalAchieve.add(totalIndex, this.focusedAchievement);

                                if (totalAchieve.contains(this.hoveredAchievement)) {
                                    totalAchieve.remove(this.hoveredAchievement);
                                    displayAchieve.add(focusIndex, this.hoveredAchievement);
                                }


                            } else {
                                // The held grid badge goes onto the display row at the hovered
                                // badge's index, or at the end for an empty slot. Inserting at
                                // hoverIndex pushes the hovered badge one place right, so removing
                                // it next leaves the held badge in its old place.
                                int hoverIndex = displayAchieve.indexOf(this.hoveredAchievement);
                                totalAchieve.remove(this.focusedAchievement);

                                if (hoverIndex > -1) {
                                    displayAchieve.add(hoverIndex, this.focusedAchievement);
                                } else {
                                    displayAchieve.add(this.focusedAchievement);
                                }

                                // The displaced display badge goes back into the grid. It uses the
                                // same date scan as above, so it is placed before the first entry
                                // older than it.
                                if (displayAchieve.contains(this.hoveredAchievement)) {
                                    int totalIndex = 0;
                                    while (totalIndex < totalAchieve.size() && !totalAchieve.get(totalIndex).getDate().before(this.hoveredAchievement.getDate())) {
                                        totalIndex ++;
                                    }
                                    displayAchieve.remove(this.hoveredAchievement);
                                    totalAchieve.add(totalIndex, this.hoveredAchievement);
                                }
                            }
                        }
                        // Any second click on a different slot ends the pick-up, including a
                        // grid-to-grid click that changed nothing.
                        this.focusedAchievement = null;
                    }
                }
            } else {
                this.focusedAchievement = null;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Sends the new display order only if an edit happened since the screen opened, then deletes
     * the cached user response. The next open of this profile then asks the server again.
     */
    @Override
    public void method_25419() {
        if (this.originalAchievements != null) {
            // The snapshot's display list followed by its total list. Indices in the message refer
            // to this combined order.
            List<PlayerAchievement> original = Lists.newArrayList();
            original.addAll(this.originalAchievements.getDisplay());
            original.addAll(this.originalAchievements.getTotal());

            StringBuilder result = new StringBuilder();
            // Each index counts only entries not yet used, because every match is removed after
            // being recorded. With original [A,B,C,D] and new display [C,A], C gives 2 and leaves
            // [A,B,D], then A gives 0, so "2,0" is sent.
            for (PlayerAchievement achievement : this.playerProfile.getAchievements().getDisplay()) {
                if (result.length() > 0) result.append(",");
                result.append(original.indexOf(achievement));
                original.remove(achievement);
            }
            SocketInstance.getInstance().emit("p$reorder_badge", result);
            ClientUtils.deleteApiResponseCache("users/" + this.query);
        }
        super.method_25419();
    }

    /**
     * Five tab buttons, each 39 tall, are stacked at y 0, 39, 78, 117 and 156, and start at x -3.
     * Page numbers are general 0, stats 1, matches 2, achievements 4 and settings 3, so the
     * settings tab sits below achievements but uses page 3. A 26-tall button at the bottom calls
     * method_25419.
     */
    private void initTabButtons() {
        FreeSizeButtonWidget generalButton = new FreeSizeButtonWidget(-3, 0, this.tabWidth, 39, class_2585.field_24366, (buttonWidget) -> this.getPagination().setPage(0));
        this.getPagination().setPageSelectButton(0, generalButton);

        FreeSizeButtonWidget statsButton = new FreeSizeButtonWidget(-3, 39, this.tabWidth, 39, class_2585.field_24366, (buttonWidget) -> this.getPagination().setPage(1));
        this.getPagination().setPageSelectButton(1, statsButton);

        FreeSizeButtonWidget matchesButton = new FreeSizeButtonWidget(-3, 78, this.tabWidth, 39, class_2585.field_24366, (buttonWidget) -> {
            // This tab opens a separate screen with this one as its parent instead of switching
            // page, and does nothing before the profile has loaded.
            if (this.playerProfile != null) this.openScreen(new UserMatchListScreen(this, this.playerProfile));
        });
        this.getPagination().setPageSelectButton(2, matchesButton);

        FreeSizeButtonWidget achievementButton = new FreeSizeButtonWidget(-3, 117, this.tabWidth, 39, class_2585.field_24366, (buttonWidget) -> this.getPagination().setPage(4));
        this.getPagination().setPageSelectButton(4, achievementButton);

        this.profileSettingsButton = new FreeSizeButtonWidget(-3, 156, this.tabWidth, 39, class_2585.field_24366, (buttonWidget) -> this.getPagination().setPage(3));
        this.profileSettingsButton.field_22764 = false;
        this.getPagination().setPageSelectButton(3, this.profileSettingsButton);

        // Passed to method_25411 instead of the pagination, so initAllButtons's clear does not
        // remove it.
        this.method_25411(new FreeSizeButtonWidget(-3, this.field_22790 - 26, this.tabWidth, 26, class_5244.field_24339, (button) -> this.method_25419()));
    }

    /**
     * Icons are drawn at 1.2x, so positions are divided by 1.2. With a button width of 71, x =
     * 71/2.4-11 = 18.58, truncated to 18, which is screen x 21.6. The 19.2-wide icon is then
     * centred near 31, close to the label centre of 71/2-3 = 32. The screen y comes out as the
     * button top plus 5.
     */
    private void renderTabIcons(class_4587 matrixStack) {
        if (this.field_22787 == null) return;

        class_339 targetButton = this.getPagination().getPageSelectButton(0);
        RenderSystem.pushMatrix();
        RenderSystem.scalef(1.2f, 1.2f, 1f);
        this.field_22787.method_1480().method_4010(new class_1799(class_1802.field_8367), (int)(targetButton.method_25368() / 2.4 - 11), (int)((targetButton.field_22761 + 5) / 1.2f));
        RenderSystem.popMatrix();
        this.drawCenteredTextWithShadow(matrixStack, this.field_22793, new class_2588("stat.generalButton"), targetButton.method_25368()/2 - 3, targetButton.field_22761 + 25, 0xFFFFFF);

        targetButton = this.getPagination().getPageSelectButton(1);
        RenderSystem.pushMatrix();
        // The translate moves the stats, matches and achievement icons one pixel left; the general
        // and settings icons are not moved.
        RenderSystem.translatef(-1f, 0f, 0f);
        RenderSystem.scalef(1.2f, 1.2f, 1f);
        this.field_22787.method_1480().method_4010(new class_1799(class_1802.field_8251), (int)(targetButton.method_25368() / 2.4 - 11), (int)((targetButton.field_22761 + 5) / 1.2f));
        RenderSystem.popMatrix();
        this.drawCenteredTextWithShadow(matrixStack, this.field_22793, new class_2588("gui.stats"), targetButton.method_25368()/2 - 3, targetButton.field_22761 + 25, 0xFFFFFF);

        targetButton = this.getPagination().getPageSelectButton(2);
        RenderSystem.pushMatrix();
        RenderSystem.translatef(-1f, 0f, 0f);
        RenderSystem.scalef(1.2f, 1.2f, 1f);
        this.field_22787.method_1480().method_4010(new class_1799(class_1802.field_8674), (int)(targetButton.method_25368() / 2.4 - 11), (int)((targetButton.field_22761 + 5) / 1.2f));
        RenderSystem.popMatrix();
        this.drawCenteredTextWithShadow(matrixStack, this.field_22793, new class_2588("projectelo.text.profile.matches"), targetButton.method_25368()/2 - 3, targetButton.field_22761 + 25, 0xFFFFFF);

        targetButton = this.getPagination().getPageSelectButton(4);
        RenderSystem.pushMatrix();
        RenderSystem.translatef(-1f, 0f, 0f);
        RenderSystem.scalef(1.2f, 1.2f, 1f);
        this.field_22787.method_1480().method_4010(new class_1799(class_1802.field_8137), (int)(targetButton.method_25368() / 2.4 - 11), (int)((targetButton.field_22761 + 5) / 1.2f));
        RenderSystem.popMatrix();
        this.drawCenteredTextWithShadow(matrixStack, this.field_22793, new class_2588("projectelo.text.achievement"), targetButton.method_25368()/2 - 3, targetButton.field_22761 + 25, 0xFFFFFF);

        // hiddenButton
        targetButton = this.getPagination().getPageSelectButton(3);
        // The settings icon and label are drawn only when field_22764 is set on the settings tab,
        // which render does for the own profile.
        if (targetButton.field_22764) {
            RenderSystem.pushMatrix();
            RenderSystem.scalef(1.2f, 1.2f, 1f);
            this.field_22787.method_1480().method_4010(new class_1799(class_1802.field_8220), (int)(targetButton.method_25368() / 2.4 - 11), (int)((targetButton.field_22761 + 5) / 1.2f));
            RenderSystem.popMatrix();
            this.drawCenteredTextWithShadow(matrixStack, this.field_22793, new class_2588("projectelo.button.settings"), targetButton.method_25368()/2 - 3, targetButton.field_22761 + 25, 0xFFFFFF);
        }
    }

    /**
     * Builds the contents of pages 0 and 3 and registers the renderers for pages 0, 1, 3 and 4.
     * Page 2 gets none because its tab opens another screen. The social buttons on page 0 come
     * from the viewed profile's connections; the page 3 buttons come from the shared
     * PLAYER_CONNECTIONS.
     */
    private void initCurrentTab() {
        if (this.playerProfile == null) return;

        // Counts the icons already placed from the right edge. The Twitch icon sits at
        // field_22789-30, and the Discord icon moves 24 further left to field_22789-54 when Twitch
        // is present.
        int connections = 0;
        if (this.playerProfile.getConnections().containsKey("twitch")) {
            // Clicking the Twitch button opens the channel URL built from the connection id, and
            // hovering shows "Twitch: <name>" with a hint line.
            this.getPagination().addElement(0, new FreeSizeTexturedButtonWidget(this.field_22789 - 30, 62, 20, 20, 0, 0, 0, 64, 64, TWITCH_ICON, 64, 64, button -> class_156.method_668().method_670("https://www.twitch.tv/" + this.playerProfile.getConnections().get("twitch").getId()), (button, matrices, mouseX, mouseY) -> this.method_25417(matrices, Lists.<class_2561>newArrayList(class_2561.method_30163("Twitch: " + this.playerProfile.getConnections().get("twitch").getName()), new class_2588("projectelo.tooltip.click_to_open_url")), mouseX, mouseY)));
            connections++;
        }

        if (this.playerProfile.getConnections().containsKey("discord")) {
            // The Discord button has an empty click action and has field_22763 set to false; it is
            // there for the tooltip that shows the Discord name.
            FreeSizeTexturedButtonWidget discordButton = new FreeSizeTexturedButtonWidget(this.field_22789 - 30 - connections * 24, 62, 20, 20, 0, 0, 0, 64, 64, DISCORD_ICON, 64, 64, button -> {}, (button, matrices, mouseX, mouseY) -> this.method_25424(matrices, class_2561.method_30163(this.playerProfile.getConnections().get("discord").getName()), mouseX, mouseY));
            discordButton.field_22763 = false;
            this.getPagination().addElement(0, discordButton);
        }

        // The buttons sit at y 62, 86 and 110, 24 apart. The page 3 labels are drawn 6 lower, at
        // 68, 92 and 116. Patreon is the only one without a public toggle.
        this.createConnectionButtons("patreon", "Patreon", 62, false);
        this.createConnectionButtons("discord", "Discord", 86, true);
        this.createConnectionButtons("twitch", "Twitch", 110, true);

        this.getPagination().setRenderPage(0, (matrices, mouseX, mouseY, delta) -> this.renderCurrentTab(0, matrices, mouseX, mouseY, delta));
        this.getPagination().setRenderPage(1, (matrices, mouseX, mouseY, delta) -> this.renderCurrentTab(1, matrices, mouseX, mouseY, delta));
        this.getPagination().setRenderPage(3, (matrices, mouseX, mouseY, delta) -> this.renderCurrentTab(3, matrices, mouseX, mouseY, delta));
        this.getPagination().setRenderPage(4, (matrices, mouseX, mouseY, delta) -> this.renderCurrentTab(4, matrices, mouseX, mouseY, delta));
    }

    /**
     * Adds either a link button, or an optional public toggle plus an unlink button, to page 3 at
     * row y. The toggle, 60 wide at field_22789-182, ends 2 pixels before the 100-wide unlink
     * button at field_22789-120.
     */
    private void createConnectionButtons(String oauthType, String display, int y, boolean canPublic) {
        if (PelbeBexClient.PLAYER_CONNECTIONS.getConnection(oauthType) == null) {
            this.getPagination().addElement(3, new class_4185(this.field_22789 - 120, y, 100, 20, new class_2588("projectelo.button.link_third_party", display), button -> {
                // The link button asks the server for a token and sets its own field_22763 to
                // false. It stays that way until a rebuild creates it again.
                SocketInstance.getInstance().emit("p$create_token", oauthType); button.field_22763 = false;
            }));
        } else {

            if (canPublic) {
                // The label is rebuilt from the current visibility flag every time it is
                // requested, so calling the supplier after the toggle shows the new state.
                Supplier<class_2561> publicTextSupplier = () -> new class_2588("projectelo.button.public_third_party")
                        .method_27693(": ")
                        .method_10852(PelbeBexClient.PLAYER_CONNECTIONS.getConnection(oauthType).isVisible() ? class_5244.field_24332 : class_5244.field_24333);

                this.getPagination().addElement(3, new class_4185(this.field_22789 - 182, y, 60, 20, publicTextSupplier.get(), button -> {
                    // The local flag is flipped before the server is told, and the emit carries
                    // the new value, not the old one.
                    boolean isVisible = PelbeBexClient.PLAYER_CONNECTIONS.getConnection(oauthType).isVisible();
                    PelbeBexClient.PLAYER_CONNECTIONS.getConnection(oauthType).setVisible(!isVisible);

                    SocketInstance.getInstance().emit("p$connection_public", oauthType, !isVisible);
                    button.method_25355(publicTextSupplier.get());
                }, (button, matrices, mouseX, mouseY) -> this.method_25417(matrices, field_22793.method_1728(new class_2588("projectelo.button.public_third_party.description", display), this.field_22789 / 2), mouseX, mouseY)));
            }

            this.getPagination().addElement(3, new class_4185(this.field_22789 - 120, y, 100, 20, new class_2588("projectelo.button.unlink_third_party", display), button -> {
                // The unlink button is disabled after it emits; the p$unlink_oauth reply removes
                // the connection and rebuilds the buttons.
                SocketInstance.getInstance().emit("p$connection_unlink", oauthType); button.field_22763 = false;
            }));
        }
    }

    /**
     * Slots are 36 apart between tabWidth+60 and field_22789-60. With field_22789 427 and tabWidth
     * 71, the span is 367-131 = 236, which gives 6 columns.
     */
    private int getAchievementColumnPerPage() {
        int minX = this.tabWidth + 60;
        int maxX = this.field_22789 - 60;
        return (maxX - minX) / 36;
    }

    /**
     * Rows are 34 apart from y 134 to field_22790-38. With field_22790 240, the span is 202-134 =
     * 68, which gives 2 rows and 12 slots per page.
     */
    private int getAchievementRowPerPage() {
        int minY = 134;
        int maxY = this.field_22790 - 38;
        return (maxY - minY) / 34;
    }

    /**
     * Resets to page 1 on every rebuild. The maximum page is ceil(total / slots per page), clamped
     * to 1..999: 30 achievements at 12 per page gives 2.5, rounded up to 3, and an empty list
     * gives 0, which is raised to 1.
     */
    private void initAchievementButtons() {
        this.achievementPage = 1;
        this.achievementMaxPage = class_3532.method_15340(class_3532.method_15386((this.playerProfile.getAchievements().getTotal().size() / (getAchievementColumnPerPage() * getAchievementRowPerPage() * 1f))), 1, 999);

        // Enables the previous arrow only above page 1 and the next arrow only below the last
        // page. It reads both button fields, so its first run comes after both buttons exist.
        Runnable pageUpdate = () -> {
            this.achievementPrevButton.field_22763 = this.achievementPage > 1;
            this.achievementNextButton.field_22763 = this.achievementPage < this.achievementMaxPage;
        };

        // Each arrow is 40 tall at y 122+(field_22790-182)/2. With field_22790 240 it spans 151 to
        // 191, centred near the middle of the grid panel drawn from 124 to field_22790-20.
        this.achievementPrevButton = new FreeSizeButtonWidget(this.tabWidth + 30, 122 + (this.field_22790 - 182) / 2, 20, 40, class_2561.method_30163("<"), button -> {
            this.achievementPage--;
            pageUpdate.run();
        });
        this.getPagination().addElement(4, this.achievementPrevButton);

        this.achievementNextButton = new FreeSizeButtonWidget(this.field_22789 - 50, 122 + (this.field_22790 - 182) / 2, 20, 40, class_2561.method_30163(">"), button -> {
            this.achievementPage++;
            pageUpdate.run();
        });
        this.getPagination().addElement(4, this.achievementNextButton);
        pageUpdate.run();
    }

    /**
     * Draws whichever page the pagination selects. Clearing the hover first means a hover left
     * over from an earlier frame, or from page 4 while on another page, cannot reach the click
     * handler.
     */
    private void renderCurrentTab(int page, class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.hoveredAchievement = null;

        if (this.playerProfile == null) return;

        if (page == 0) {
            class_5250 createdTimeText = new class_2588("projectelo.text.profile.created_time").method_27693(" : ").method_10852(new class_2585(ClientUtils.timeToDateFormat(this.playerProfile.getTimestamp().getFirstOnline())).method_27692(class_124.field_1056));
            this.method_27535(matrices, this.field_22793, createdTimeText, this.tabWidth + 10, 66, 0xFFFFFF);

            class_5250 latestTimeText = new class_2588("projectelo.text.profile.latest_time").method_27693(" : ").method_10852(new class_2585(ClientUtils.timeToDateFormat(this.playerProfile.getTimestamp().getLastOnline())).method_27692(class_124.field_1056));
            this.method_27535(matrices, this.field_22793, latestTimeText, this.tabWidth + 10, 76, 0xFFFFFF);

            // A missing best-time element is treated as 0 and shown as "-" instead of a formatted
            // time.
            int playerPB = Optional.ofNullable(this.playerProfile.getTotalStatistics().getBestTime()).map(PlayerStatistics.Element::getRanked).orElse(0);
            class_5250 bestTimeText = new class_2588("projectelo.text.profile.best_record_time").method_27693(" : ").method_10852(new class_2585(playerPB == 0 ? "-" : InGameTimerUtils.timeToStringFormat(playerPB)).method_27692(class_124.field_1056));
            this.method_27535(matrices, this.field_22793, bestTimeText, this.tabWidth + 10, 86, 0xFFFFFF);

            if (this.chartWidget != null) {
                this.chartWidget.method_25394(matrices, mouseX, mouseY, delta);
                // The chart's current target tooltip is handed to setTooltip on every frame the
                // chart is drawn.
                this.setTooltip(this.chartWidget.getTargetToolTip());
            }

            int achievesSize = this.playerProfile.getAchievements().getDisplay().size();

            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.achievement_badges").method_27692(class_124.field_1067), (this.field_22789 + this.tabWidth) / 2, this.field_22790 - 66, 0xFFFFFF);
            if (achievesSize == 0) {
                this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("gui.none").method_27693(" :("), (this.field_22789 + this.tabWidth) / 2, this.field_22790 - 46, 0xFFFFFF);
            }
            Supplier<List<class_5348>> hoverAchievement = null;
            for (int i = 0; i < achievesSize; i++) {
                PlayerAchievement achievement = this.playerProfile.getAchievements().getDisplay().get(i);

                // The badges are centred around c = (field_22789+tabWidth)/2 with a 34 pitch. For
                // 3 badges and c 249, x is 199, 233 and 267. For 2 badges, x is 215 and 249.
                int achieveX = (this.field_22789 + this.tabWidth) / 2 - (achievesSize % 2) * 16 + (i - (achievesSize / 2)) * 34;
                int achieveY = this.field_22790 - 52;

                AchievementWorker worker = AchievementManager.getWorker(achievement);
                worker.renderIcon(matrices, achieveX, achieveY, achievement);

                // If several icons report a hover, the last one wins. Its tooltip is drawn after
                // the loop so it sits above every icon.
                if (worker.isMouseOver(achieveX, achieveY, mouseX, mouseY, 1.0F)) {
                    hoverAchievement = () -> worker.getTooltips(this.playerProfile, achievement);
                }
            }
            if (hoverAchievement != null) this.method_25417(matrices, hoverAchievement.get(), mouseX, mouseY);

        } else if (page == 1) {

            RenderSystem.pushMatrix();
            RenderSystem.translatef(0f, 16f, 0f);
            // The panels are drawn inside the same translation as their text, so the first block
            // moves 16 down and the second block 32 down.
            class_332.method_25294(matrices, (this.field_22789 + this.tabWidth)/2 - 135, this.field_22790 /2 - 56, (this.field_22789 + this.tabWidth)/2 + 138, this.field_22790 /2 + 2, class_5253.class_5254.method_27764(100, 0, 0, 0));

            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.profile.ranked_statistics").method_27692(class_124.field_1067), (this.field_22789 + this.tabWidth)/2, this.field_22790 /2 - 50, 0xFFFFFF);
            // Each line shows two values in brackets: total and season matches played, highest and
            // current win streak, and the season's highest and lowest Elo. A missing season result
            // shows "-" for the Elo pair.
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.profile.total_played").method_27693(": (").method_10852(new class_2585("").method_10852(new class_2585(String.valueOf(this.playerProfile.getTotalStatistics().getPlayedMatches().getRanked())).method_27692(class_124.field_1075)).method_27693(" / ").method_10852(new class_2585(String.valueOf(this.playerProfile.getSeasonStatistics().getPlayedMatches().getRanked())).method_27692(class_124.field_1054))).method_27693(")"), (this.field_22789 + this.tabWidth)/2, this.field_22790 /2 - 38, 0xFFFFFF);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.profile.highest_winstreak").method_27693(": (").method_10852(new class_2585("").method_10852(new class_2585(String.valueOf(this.playerProfile.getTotalStatistics().getHighestWinStreak().getRanked())).method_27692(class_124.field_1075)).method_27693(" / ").method_10852(new class_2585(String.valueOf(this.playerProfile.getTotalStatistics().getCurrentWinStreak().getRanked())).method_27692(class_124.field_1054))).method_27693(")"), (this.field_22789 + this.tabWidth)/2, this.field_22790 /2 - 26, 0xFFFFFF);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.profile.best_elo_rate").method_27693(": (").method_10852(new class_2585("").method_10852(new class_2585(Optional.ofNullable(this.playerProfile.getSeasonResult()).map(PlayerSeasonResult::getHighestElo).map(String::valueOf).orElse("-")).method_27692(class_124.field_1075)).method_27693(" / ").method_10852(new class_2585(Optional.ofNullable(this.playerProfile.getSeasonResult()).map(PlayerSeasonResult::getLowestElo).map(String::valueOf).orElse("-")).method_27692(class_124.field_1054))).method_27693(")"), (this.field_22789 + this.tabWidth)/2, this.field_22790 /2 - 14, 0xFFFFFF);
            RenderSystem.popMatrix();

            RenderSystem.pushMatrix();
            RenderSystem.translatef(0f, 32f, 0f);
            class_332.method_25294(matrices, (this.field_22789 + this.tabWidth)/2 - 135, this.field_22790 /2 - 4, (this.field_22789 + this.tabWidth)/2 + 138, this.field_22790 /2 + 54, class_5253.class_5254.method_27764(100, 0, 0, 0));

            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.profile.player_records").method_27692(class_124.field_1067), (this.field_22789 + this.tabWidth)/2, this.field_22790 /2 + 2, 0xFFFFFF);
            // The row labels sit 82 left of centre, and the Matches, Win, Loss and Winrate columns
            // sit at centre -22, +18, +58 and +98.
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585("-"), (this.field_22789 + this.tabWidth)/2 - 82, this.field_22790 /2 + 14, 0xFFFFFF);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.matchtype.ranked"), (this.field_22789 + this.tabWidth)/2 - 82, this.field_22790 /2 + 26, 0xFFFFFF);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.matchtype.casual"), (this.field_22789 + this.tabWidth)/2 - 82, this.field_22790 /2 + 38, 0xFFFFFF);

            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.profile.matches").method_27692(class_124.field_1073), (this.field_22789 + this.tabWidth)/2 - 22, this.field_22790 /2 + 14, 0xFFFFFF);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585(String.valueOf(this.playerProfile.getSeasonStatistics().getPlayedMatches().getRanked())).method_27692(class_124.field_1054), (this.field_22789 + this.tabWidth)/2 - 22, this.field_22790 /2 + 26, 0xFFFFFF);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585(String.valueOf(this.playerProfile.getSeasonStatistics().getPlayedMatches().getCasual())).method_27692(class_124.field_1054), (this.field_22789 + this.tabWidth)/2 - 22, this.field_22790 /2 + 38, 0xFFFFFF);

            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.profile.win").method_27692(class_124.field_1073), (this.field_22789 + this.tabWidth)/2 + 18, this.field_22790 /2 + 14, 0xFFFFFF);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585(String.valueOf(this.playerProfile.getSeasonStatistics().getWins().getRanked())).method_27692(class_124.field_1060), (this.field_22789 + this.tabWidth)/2 + 18, this.field_22790 /2 + 26, 0xFFFFFF);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585(String.valueOf(this.playerProfile.getSeasonStatistics().getWins().getCasual())).method_27692(class_124.field_1060), (this.field_22789 + this.tabWidth)/2 + 18, this.field_22790 /2 + 38, 0xFFFFFF);

            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.profile.loss").method_27692(class_124.field_1073), (this.field_22789 + this.tabWidth)/2 + 58, this.field_22790 /2 + 14, 0xFFFFFF);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585(String.valueOf(this.playerProfile.getSeasonStatistics().getLoses().getRanked())).method_27692(class_124.field_1061), (this.field_22789 + this.tabWidth)/2 + 58, this.field_22790 /2 + 26, 0xFFFFFF);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585(String.valueOf(this.playerProfile.getSeasonStatistics().getLoses().getCasual())).method_27692(class_124.field_1061), (this.field_22789 + this.tabWidth)/2 + 58, this.field_22790 /2 + 38, 0xFFFFFF);

            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.profile.winrates").method_27692(class_124.field_1073), (this.field_22789 + this.tabWidth)/2 + 98, this.field_22790 /2 + 14, 0xFFFFFF);
            // The win rate is wins / (wins + losses) × 100, truncated to an int. For example, 7
            // wins and 3 losses give 70%, and 2 wins and 1 loss give 66%.
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585((int)(this.playerProfile.getSeasonStatistics().getWins().getRanked()*1f / (this.playerProfile.getSeasonStatistics().getWins().getRanked() + this.playerProfile.getSeasonStatistics().getLoses().getRanked()) * 100f) + "%").method_27692(class_124.field_1075), (this.field_22789 + this.tabWidth)/2 + 98, this.field_22790 /2 + 26, 0xFFFFFF);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585((int)(this.playerProfile.getSeasonStatistics().getWins().getCasual()*1f / (this.playerProfile.getSeasonStatistics().getWins().getCasual() + this.playerProfile.getSeasonStatistics().getLoses().getCasual()) * 100f) + "%").method_27692(class_124.field_1075), (this.field_22789 + this.tabWidth)/2 + 98, this.field_22790 /2 + 38, 0xFFFFFF);
            RenderSystem.popMatrix();

        } else if (page == 3) {

            // Each account label is followed by the partly masked name from getConnectionInfo, or
            // by nothing when that account is not linked.
            this.method_27535(matrices, this.field_22793, new class_2588("projectelo.button.link_third_party", "Patreon").method_27693(this.getConnectionInfo("patreon")), this.tabWidth + 10, 68, 0xFFFFFF);
            this.method_27535(matrices, this.field_22793, new class_2588("projectelo.button.link_third_party", "Discord").method_27693(this.getConnectionInfo("discord")), this.tabWidth + 10, 92, 0xFFFFFF);
            this.method_27535(matrices, this.field_22793, new class_2588("projectelo.button.link_third_party", "Twitch").method_27693(this.getConnectionInfo("twitch")), this.tabWidth + 10, 116, 0xFFFFFF);

        } else if (page == 4) {

            // The upper panel, from 70 to 120, holds the display row at y 84. The lower panel,
            // from 124 to field_22790-20, holds the full grid starting at y 134.
            class_332.method_25294(matrices, this.tabWidth + 20, 70, this.field_22789 - 20, 120, class_5253.class_5254.method_27764(100, 0, 0, 0));
            class_332.method_25294(matrices, this.tabWidth + 20, 124, this.field_22789 - 20, this.field_22790 - 20, class_5253.class_5254.method_27764(100, 0, 0, 0));

            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.achievement_badges").method_27692(class_124.field_1054), (this.field_22789 + this.tabWidth)/2, 73, 0xFFFFFF);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.all_achievements").method_27693(String.format(" (%s/%s)", this.achievementPage, this.achievementMaxPage)), (this.field_22789 + this.tabWidth)/2, this.field_22790 - 31, 0xFFFFFF);

            if (this.playerProfile.isMe()) this.method_27534(matrices, this.field_22793, new class_2588("projectelo.text.change_achievement_place").method_27692(class_124.field_1075), (this.field_22789 + this.tabWidth)/2, this.field_22790 - 14, 0xFFFFFF);

            List<PlayerAchievement> displayAchieves = this.playerProfile.getAchievements().getDisplay();
            // The own profile shows every slot up to getMaxAchievements, with "empty" placeholders
            // after the real badges; other profiles show only their displayed badges. The row is
            // slots × 36 − 4 wide, so 5 slots make it 176 wide, centred on the content area.
            int achieveSlots = this.playerProfile.isMe() ? this.playerProfile.getMaxAchievements() : displayAchieves.size();
            int achieveWidth = achieveSlots * 36 - 4;
            int achieveIndex = 0;

            for (int i = 0; i < achieveSlots; i++) {
                PlayerAchievement playerAchievement;
                if (i < displayAchieves.size()) {
                    playerAchievement = displayAchieves.get(i);
                } else {
                    playerAchievement = new PlayerAchievement("empty", 0, new String[0], i, 1);
                }
                // The held badge is neither drawn in its slot nor hoverable there, because it is
                // drawn at the cursor after both loops.
                boolean focused = playerAchievement.equals(this.focusedAchievement);

                AchievementWorker worker = AchievementManager.getWorker(playerAchievement);
                int achieveX = (this.field_22789 + this.tabWidth - achieveWidth) / 2 + (achieveIndex++) * 36;
                int achieveY = 84;

                // Placeholders, whose worker is AchievementManager.EMPTY, get a fixed description;
                // real badges get their worker's tooltip.
                if (worker.isMouseOver(achieveX, achieveY, mouseX, mouseY, 1.0F) && !focused) {
                    if (worker == AchievementManager.EMPTY) {
                        this.setTooltip(new class_2588("projectelo.text.empty_achievement_place.description"));
                    } else {
                        this.setTooltip(worker.getTooltips(this.playerProfile, playerAchievement));
                    }
                    this.hoveredAchievement = playerAchievement;
                }
                if (!focused) worker.renderIcon(matrices, achieveX, achieveY, playerAchievement);
            }

            List<PlayerAchievement> allAchieves = this.playerProfile.getAchievements().getTotal();
            int columnCount = this.getAchievementColumnPerPage();
            int rowCount = this.getAchievementRowPerPage();
            int pageCount = columnCount * rowCount;

            // paddingX centres the grid inside the margins by splitting the leftover width left
            // over after the columns.
            int paddingX = ((this.field_22789 - 60) - (this.tabWidth + 60) - (columnCount * 36 - 4)) / 2;

            // The loop runs one past the end so the own profile gets a trailing placeholder, which
            // is a grid drop target for display badges. Only indices from (page-1)×perPage up to
            // page×perPage are drawn, so page 2 at 12 per page draws 12 to 23. With 236 usable and
            // 6 columns, paddingX = (236-212)/2 = 12.
            for (int i = 0; i <= allAchieves.size(); i++) {
                if (i >= (this.achievementPage - 1) * pageCount && i < this.achievementPage * pageCount && (i != allAchieves.size() || this.playerProfile.isMe())) {

                    PlayerAchievement playerAchievement;
                    if (i < allAchieves.size()) {
                        playerAchievement = allAchieves.get(i);
                    } else {
                        playerAchievement = new PlayerAchievement("empty", 0, new String[0], i, 0);
                    }
                    boolean focused = playerAchievement.equals(this.focusedAchievement);

                    AchievementWorker worker = AchievementManager.getWorker(playerAchievement);

                    // An achievement with no worker is skipped but keeps its index, which leaves a
                    // gap in the grid.
                    if (worker != null) {
                        // The row comes from the index within the page. With 6 columns and 12 per
                        // page, index 15 lands at column 3, row 0, at x tabWidth+60+paddingX+108
                        // and y 134.
                        int columnIndex = i % columnCount;
                        int rowIndex = (i % pageCount) / columnCount;
                        int achieveX = this.tabWidth + 60 + paddingX + columnIndex * 36;
                        int achieveY = 134 + rowIndex * 34;

                        if (worker.isMouseOver(achieveX, achieveY, mouseX, mouseY, 1.0F) && !focused) {
                            if (worker == AchievementManager.EMPTY) {
                                this.setTooltip(new class_2588("projectelo.text.empty_achievement_place.description"));
                            } else {
                                this.setTooltip(worker.getTooltips(this.playerProfile, playerAchievement));
                            }
                            this.hoveredAchievement = playerAchievement;
                        }
                        if (!focused) worker.renderIcon(matrices, achieveX, achieveY, playerAchievement);
                    }
                }
            }

            // Drawn last so the held badge is above everything, offset 16 up and left of the
            // cursor.
            if (this.focusedAchievement != null) {
                AchievementWorker worker = AchievementManager.getWorker(this.focusedAchievement);
                worker.renderIcon(matrices, mouseX - 16, mouseY - 16, this.focusedAchievement);
            }
        }
    }

    /**
     * Returns " (masked name)" for a linked account with a name, and "" otherwise. Characters from
     * index 2 to length-2 become "*" unless they are spaces, so "abcdefgh" becomes "ab*****h", and
     * names of three characters or fewer are left as they are.
     */
    private String getConnectionInfo(String type) {
        PlayerConnections.Connection connection = PelbeBexClient.PLAYER_CONNECTIONS.getConnection(type);
        if (connection == null || connection.getName() == null) {
            return "";
        }
        StringBuilder censored = new StringBuilder();

        String name = connection.getName();
        for (int i = 0; i < name.length(); i++) {
            if (i >= 2 && i <= name.length()-2 && name.charAt(i) != ' ') {
                censored.append("*");
            } else {
                censored.append(name.charAt(i));
            }
        }
        return " (" + censored + ")";
    }

}
