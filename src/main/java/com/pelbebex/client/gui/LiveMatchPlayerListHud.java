/*
 * Draws a tab-list style panel of the match players: a wrapped header, a grid of rows with split
 * icon, head, nickname, score and status icon, and a wrapped footer naming the match. render first
 * sorts a copy of the players and measures the widest nickname and score. It then picks a column
 * count, sizes the panel from the columns, header and footer, and draws the three bands top to
 * bottom. A score is the completion time once it is non-zero, otherwise the Elo rate when that is
 * shown.
 */
package com.pelbebex.client.gui;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Maps;
import com.google.common.collect.Ordering;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.EloOptions;
import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.PlayerStatus;
import com.pelbebex.client.utils.RenderUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.option.SpeedRunOption;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_5348;

public class LiveMatchPlayerListHud extends class_332 {

    /**
     * Non-spectators come first, then players whose status is not spectate, then completed
     * players, then higher Elo first; a null Elo counts as -1, below any non-negative rating.
     */
    private static final Ordering<OnlinePlayer> PLAYER_ORDERING = Ordering.from((p1, p2) -> ComparisonChain.start()
            .compareFalseFirst(p1.isSpectator(), p2.isSpectator())
            .compareFalseFirst(p1.getStatus().isSpectate(), p2.getStatus().isSpectate())
            .compareTrueFirst(p1.getStatus() == PlayerStatus.COMPLETED, p2.getStatus() == PlayerStatus.COMPLETED)
            .compare(p2.getEloRate() == null ? -1 : p2.getEloRate(), p1.getEloRate() == null ? -1 : p1.getEloRate()).result());
    private static final class_2561 HEADER_TEXT;
    private static final Function<OnlineMatch, class_2561> FOOTER_TEXT;

    static {
        // Built once when the class loads, from the mod version; the surrounding spaces and
        // newlines pad the wrapped header.
        HEADER_TEXT = new class_2585("\n      MCSR Ranked v" +
                PelbeBexClient.MOD_CONTAINER.getMetadata().getVersion().getFriendlyString() + "      \n").method_27695(class_124.field_1054, class_124.field_1067);
        // A function rather than a fixed text because it includes the given match's display name,
        // so it is rebuilt on each render.
        FOOTER_TEXT = onlineMatch -> (new class_2585("\n").method_10852(new class_2588("projectelo.text.match.current_match").method_27695(class_124.field_1054, class_124.field_1067)).method_27693("\n").method_10852(onlineMatch.getDisplayName()).method_27693("\n"));
    }

    public LiveMatchPlayerListHud() {}

    public void render(class_4587 matrixStack, int scaledWidth, OnlineMatch onlineMatch) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;

        // Guava's sortedCopy returns a new list, leaving the match's own list order unchanged.
        List<OnlinePlayer> playerList = PLAYER_ORDERING.sortedCopy(onlineMatch.getPlayers());
        Map<OnlinePlayer, class_2561> playerScore = Maps.newHashMap();

        int nicknameWidth = 0;
        int scoreWidth = 0;

        for(OnlinePlayer player : playerList) {
            int width = BasePlayer.getNicknameWidth(player);
            nicknameWidth = Math.max(nicknameWidth, width);

            long completion = onlineMatch.getPlayLog(player).getCompletion();

            // Completion time takes priority over Elo; players with neither get no score entry and
            // so draw no score.
            if (completion != 0) {
                playerScore.put(player, new class_2585(" " + InGameTimerUtils.timeToStringFormat(completion)).method_27692(class_124.field_1075));
                width = client.field_1772.method_27525(playerScore.get(player));
                scoreWidth = Math.max(scoreWidth, width);
            } else if (player.getEloRate() != null && !player.isSpectator() && !SpeedRunOption.getOption(EloOptions.HIDE_ELO_SCORE)) {
                playerScore.put(player, new class_2585(" " + player.getEloRate()).method_27692(class_124.field_1054));
                width = client.field_1772.method_27525(playerScore.get(player));
                scoreWidth = Math.max(scoreWidth, width);
            }
        }

        // Capped at 80 rows, at most four columns of 20; widths were already measured over the
        // full list.
        playerList = playerList.subList(0, Math.min(playerList.size(), 80));
        int listSize = playerList.size();
        int rowCount = listSize;

        // Add columns until each column holds at most 20 rows
        int columnCount;
        // rowCount is the ceiling of listSize / columnCount: 45 players give 23 rows at 2 columns,
        // then 15 at 3, which stops the loop. An empty list keeps one column and zero rows.
        for(columnCount = 1; rowCount > 20; rowCount = (listSize + columnCount - 1) / columnCount) {
            ++columnCount;
        }

        // Capped so all columns fit in scaledWidth - 50: nickname 60, score 40, 3 columns and
        // width 400 give min(393, 350) / 3 = 116.
        int columnWidth = Math.min(columnCount * (nicknameWidth + scoreWidth + 31), scaledWidth - 50) / columnCount;
        // Centres the columns as one block, with 5 px gaps between them.
        int startX = scaledWidth / 2 - (columnWidth * columnCount + (columnCount - 1) * 5) / 2;
        int top = 10;
        int panelWidth = columnWidth * columnCount + (columnCount - 1) * 5;
        List<class_5348> headerTexts = client.field_1772.method_1728(HEADER_TEXT, scaledWidth - 50);

        for(class_5348 headerText : headerTexts)
            panelWidth = Math.max(panelWidth, client.field_1772.method_27525(headerText));

        List<class_5348> footerTexts = client.field_1772.method_1728(FOOTER_TEXT.apply(onlineMatch), scaledWidth - 50);

        for(class_5348 footerText : footerTexts)
            panelWidth = Math.max(panelWidth, client.field_1772.method_27525(footerText));

        // Header band: 9 px per wrapped line, with one pixel of margin around the panel width.
        method_25294(matrixStack, scaledWidth / 2 - panelWidth / 2 - 1, top - 1, scaledWidth / 2 + panelWidth / 2 + 1, top + headerTexts.size() * 9, Integer.MIN_VALUE);

        int textWidth;
        for(class_5348 headerText : headerTexts) {
            textWidth = client.field_1772.method_27525(headerText);
            client.field_1772.method_27517(matrixStack, headerText, scaledWidth / 2 - textWidth / 2, top, -1);
            top += 9;
        }

        // One-pixel gap before the player band, which spans rowCount rows of 9 px.
        ++top;
        method_25294(matrixStack, scaledWidth / 2 - panelWidth / 2 - 1, top - 1, scaledWidth / 2 + panelWidth / 2 + 1, top + rowCount * 9, Integer.MIN_VALUE);
        int backgroundColor = client.field_1690.method_19344(553648127);

        for(int index = 0; index < listSize; ++index) {
            // Columns fill top to bottom: with 15 rows, index 17 lands in column 1, row 2.
            int column = index / rowCount;
            int row = index % rowCount;
            int x = startX + column * columnWidth + column * 5;
            int y = top + row * 9;
            method_25294(matrixStack, x, y, x + columnWidth, y + 8, backgroundColor);
            // Colour and blend state are reset for every row before the icon and head draws.
            RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
            RenderSystem.enableAlphaTest();
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            if (index < playerList.size()) {
                OnlinePlayer player = playerList.get(index);

                MatchSplit split = onlineMatch.getPlayLog(player).getLastSplit();
                // The split icon is drawn only for non-spectators, when advancement hiding is off
                // and the split has an icon.
                if (!player.isSpectator() && !SpeedRunOption.getOption(EloOptions.HIDE_OPPONENT_ADVANCEMENT) && split.getU() > -1) {
                    client.method_1531().method_22813(LiveMatchHud.STRUCTURE_ICONS);
                    class_332.method_25293(matrixStack, x, y, 8, 8, split.getU(), split.getV(), 16, 16, 64, 64);
                }

                // Each 8 px icon takes a 9 px slot: split icon, then head, then nickname.
                x += 9;
                RenderUtils.renderPlayerHead(player.getDisplayUUID(), matrixStack, x, y, 8, 8);

                x += 9;
                // Spectators and players in a spectate status get the second colour value.
                BasePlayer.renderNickname(matrixStack, x, y, player, !player.isSpectator() && !player.getStatus().isSpectate() ? -1 : -1862270977);

                if (!player.isSpectator()) {
                    // Scores are right aligned in a slot starting one pixel after the widest
                    // nickname, so they line up across rows.
                    int scoreLeft = x + nicknameWidth + 1;
                    int scoreRight = scoreLeft + scoreWidth;
                    // Skipped when the widest score is 5 px or less, which includes the case where
                    // no player has a score.
                    if(scoreRight - scoreLeft > 5) {
                        class_2561 scoreText = playerScore.get(player);
                        if (scoreText != null) {
                            client.field_1772.method_27517(matrixStack, scoreText, scoreRight - client.field_1772.method_27525(scoreText), y, 16777215);
                        }
                    }
                }
                // x - 18 returns to the column start, so the icon sits at the column's right edge.
                this.renderLatencyIcon(matrixStack, columnWidth, x - 18, y, player);
            }
        }

        // The footer band starts one pixel below the last row.
        top += rowCount * 9 + 1;
        method_25294(matrixStack, scaledWidth / 2 - panelWidth / 2 - 1, top - 1, scaledWidth / 2 + panelWidth / 2 + 1, top + footerTexts.size() * 9, Integer.MIN_VALUE);

        for(class_5348 footerText : footerTexts) {
            textWidth = client.field_1772.method_27525(footerText);
            client.field_1772.method_27517(matrixStack, footerText, scaledWidth / 2 - textWidth / 2, top, -1);
            top += 9;
        }

    }

    private void renderLatencyIcon(class_4587 matrixStack, int width, int x, int y, OnlinePlayer player) {
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
        class_310.method_1551().method_1531().method_22813(field_22737);
        // Offline players use a texture row 5 cells of 8 px lower, at v 216 instead of 176.
        int statusOffset = player.getStatus().isOnline() ? 0 : 5;
        // The offset is raised by 100 only for this draw and lowered again so later draws through
        // the helper are unaffected.
        method_25304(method_25305() + 100);
        method_25302(matrixStack, x + width - 11, y, 0, 176 + statusOffset * 8, 10, 8);
        method_25304(method_25305() - 100);
    }

}
