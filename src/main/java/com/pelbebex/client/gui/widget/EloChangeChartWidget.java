/*
 * Draws a chart of one player's Elo after each match. updateMatchList keeps only matches that have
 * an Elo change for the target and records the count, minimum and maximum of rate plus change.
 * Rendering draws a translucent background, three labelled lines for the minimum, middle and
 * maximum, and lines joining consecutive nodes colored by result. A head is drawn at each node,
 * and the tooltip of the node under the mouse is stored. getTargetToolTip returns what the latest
 * render stored, so callers read it after method_25394.
 */
package com.pelbebex.client.gui.widget;

import com.google.common.collect.Lists;
import com.pelbebex.client.info.match.server.BaseMatchData;
import com.pelbebex.client.info.match.server.EloChange;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.RenderUtils;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3545;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_4587;
import net.minecraft.class_5253;
import net.minecraft.class_5348;

public class EloChangeChartWidget extends class_332 implements class_4068, class_364 {
    private int x;
    private int y;
    private int width;
    private int height;
    private final class_327 textRenderer;

    private UUID targetUUID = null;
    /**
     * Holds only the matches kept by updateMatchList, so render can assume each has a change with
     * a non-null rate. As a CopyOnWriteArrayList, iteration sees a snapshot even while the list is
     * cleared and refilled.
     */
    private final CopyOnWriteArrayList<BaseMatchData> matchResults = Lists.newCopyOnWriteArrayList();
    private List<class_5348> targetToolTip = null;
    private int matchCount;
    private int minElo;
    private int maxElo;

    public EloChangeChartWidget(int x, int y, int width, int height, class_327 textRenderer) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.textRenderer = textRenderer;
    }

    public void updatePos(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void updateMatchList(UUID targetUUID, List<BaseMatchData> matchResults) {
        this.targetUUID = targetUUID;
        this.matchResults.clear();

        this.matchCount = 0;
        // The minimum starts at MAX_VALUE and the maximum at 0, so the first kept match sets both.
        this.minElo = Integer.MAX_VALUE;
        this.maxElo = 0;

        for (BaseMatchData matchData : matchResults) {
            EloChange eloChange = matchData.getEloChangeByUUID(this.targetUUID);
            if (eloChange == null || eloChange.getEloRate() == null) continue;

            // The plotted score is the Elo after the match; for example, rate 1200 with change -15
            // gives 1185.
            this.minElo = Math.min(eloChange.getEloRate() + eloChange.getChange(), this.minElo);
            this.maxElo = Math.max(eloChange.getEloRate() + eloChange.getChange(), this.maxElo);
            ++this.matchCount;
            this.matchResults.add(matchData);
        }
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // With fewer than two points nothing is drawn, which also avoids dividing by matchCount -
        // 1 = 0 at the node x calculation.
        if (this.targetUUID == null || this.matchCount < 2) return;

        RenderSystem.pushMatrix();

        // Background
        method_25294(
                matrices, this.x, this.y, this.x + this.width, this.y + this.height,
                class_5253.class_5254.method_27764(100, 0, 0, 0)
        );

        // Leaves one font line plus 2 pixels at the bottom for the minimum label.
        int maxHeight = this.height - this.textRenderer.field_2000 - 2;

        // Elo Label
        this.textRenderer.method_1720(matrices, String.valueOf(this.minElo), this.x + 26 -
                this.textRenderer.method_1727(String.valueOf(this.minElo)), this.y + maxHeight, 16777215);

        RenderUtils.drawLine(matrices, this.x + 30, this.y + maxHeight + 4,
                this.x + this.width - 2, this.y + maxHeight + 4, 0.5F, 0x80FFFFFF);

        this.textRenderer.method_1720(matrices, String.valueOf(this.maxElo), this.x + 26 -
                this.textRenderer.method_1727(String.valueOf(this.maxElo)), this.y + 2, 16777215);

        RenderUtils.drawLine(matrices, this.x + 30, this.y + 6,
                this.x + this.width - 2, this.y + 6, 0.5F, 0x80FFFFFF);

        // For example, a minimum of 1100 and a maximum of 1301 give 201/2 = 100 after integer
        // division, so the center is 1200.
        final int centerElo = (this.maxElo - this.minElo) / 2 + this.minElo;
        this.textRenderer.method_1720(matrices, String.valueOf(centerElo), this.x + 26 -
                this.textRenderer.method_1727(String.valueOf(centerElo)), this.y + maxHeight / 2.0F, 16777215);

        RenderUtils.drawLine(matrices, this.x + 30, (int) (this.y + maxHeight / 2.0F + 4),
                this.x + this.width - 2, (int) (this.y + maxHeight / 2.0F + 4), 0.5F, 0x80FFFFFF);

        // Node
        int index = 0;
        this.targetToolTip = null;
        class_3545<Integer, Integer> previousNodePos = null;
        List<class_3545<Integer, Integer>> targetNodeList = Lists.newArrayList();

        for (BaseMatchData matchData : this.matchResults) {
            EloChange eloChange = matchData.getEloChangeByUUID(this.targetUUID);
            int nodeScore = eloChange.getEloRate() + eloChange.getChange();

            // Higher scores sit nearer the top. With a minimum of 1000, a maximum of 1200 and a
            // score of 1150, the fraction is 0.75, so the node sits 0.25 × (maxHeight-2) down,
            // which is 22 when maxHeight is 90.
            final int nodeHeight = (int) ((1 - ((float) (nodeScore - this.minElo) / (this.maxElo - this.minElo))) * (maxHeight - 2));
            // Nodes spread evenly over width-42 starting 30 pixels in. With 5 matches and a width
            // of 200, the step is 158/4 = 39.5, so index 2 lands at x+30+79.
            final int nodeX = this.x + 30 + (int) (((float) index / (this.matchCount - 1)) * (this.width - 42));
            final int nodeY = this.y + 2 + nodeHeight;

            // The hit box is the node's 8x8 cell; if cells overlap, the later node's tooltip
            // replaces the earlier one.
            if (mouseX >= nodeX && mouseX < nodeX + 8 && mouseY >= nodeY && mouseY < nodeY + 8) {
                this.targetToolTip = Lists.newArrayList(
                        new class_2585("Elo: " + nodeScore).method_27692(class_124.field_1054),
                        new class_2585(ClientUtils.timeToDateFormat(matchData.getDate().getTime()))
                );

                if (matchData.isDecayed())
                    this.targetToolTip.add(new class_2585("(" + class_1074.method_4662("projectelo_tooltip.elo_decay") + ")").method_27692(class_124.field_1080));
            }

            // Joins this node to the previous one through their cell centers (+4). The line is
            // cyan when the target won, yellow when there is no winner, red otherwise, and skipped
            // when the match has no result.
            if (previousNodePos != null && matchData.getResult() != null) {
                int color;
                if (this.targetUUID.equals(matchData.getResult().getWinner()))
                    color = 0xFF14DCDC;
                else
                    color = (matchData.getResult().getWinner() == null ? 0xFFFFFF00 : 0xFFFF5656);

                RenderUtils.drawLine(
                        matrices, nodeX + 4, nodeY + 4,
                        previousNodePos.method_15442() + 4, previousNodePos.method_15441() + 4, 1, color
                );
            }

            previousNodePos = new class_3545<>(nodeX, nodeY);
            targetNodeList.add(previousNodePos);
            ++index;
        }

        // Heads are drawn after all lines so they sit on top of them.
        for (class_3545<Integer, Integer> nodePos : targetNodeList) {
            RenderSystem.pushMatrix();
            RenderSystem.scalef(0.75F, 0.75F, 0.0F);

            // At 0.75 scale the 8-pixel head becomes 6 pixels, and multiplying by 4/3 undoes the
            // scaling of the position. The head therefore spans x+1.5 to x+7.5, centered in the
            // cell.
            RenderUtils.renderPlayerHead(
                    this.targetUUID, matrices,
                    (int) ((nodePos.method_15442() + 1.5) * 4 / 3.0),
                    (int) ((nodePos.method_15441() + 1.5) * 4 / 3.0),
                    8, 8
            );
            RenderSystem.popMatrix();
        }
        RenderSystem.popMatrix();
    }

    /**
     * Recomputed only by a render that passes the early return; otherwise it keeps its previous
     * value. It is null when no node is hovered.
     */
    public List<class_5348> getTargetToolTip() {
        return this.targetToolTip;
    }
}
