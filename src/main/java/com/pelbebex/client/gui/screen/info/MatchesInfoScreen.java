/*
 * Builds an information screen for a match type with two paginated tabs, registering buttons and
 * tab renderers with the pagination inherited from RankedScreen. The first tab shows a seed
 * distribution table, the queue range, the match description and footer notes. The second shows
 * every tier badge with its sub-tier minimum scores. method_25426 must register the tab renderers
 * before method_25394 runs, because the superclass render call is what draws the current page.
 */
package com.pelbebex.client.gui.screen.info;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.widget.FreeSizeButtonWidget;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.player.PlayerTier;
import com.pelbebex.client.utils.RenderUtils;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5348;

public class MatchesInfoScreen extends RankedScreen {

    /**
     * Icon sheet treated as a 64x64 texture; each structure icon is a 16x16 cell picked by its u
     * and v offsets.
     */
    private final static class_2960 STRUCTURE_ICONS = new class_2960("pelbebex", "textures/gui/structure_icons.png");
    /**
     * Chooses the title suffix, the queue range value, the description text and which ranked-only
     * widgets appear.
     */
    private final MatchType matchType;

    public MatchesInfoScreen(class_437 parent, MatchType matchType) {
        super(parent, new class_2588("projectelo.title.ranked_info"));
        this.matchType = matchType;
    }

    @Override
    protected void method_25426() {
        // Closing button centred on field_22789 and placed 28 pixels above the bottom edge; it is
        // added for every match type.
        method_25411(new class_4185(field_22789 / 2 - 100, field_22790 - 28, 200, 20, class_5244.field_24335, button -> method_25419()));
        // Page select buttons and the seed details link are only registered for RANKED, so other
        // types get no page switch buttons.
        if (matchType == MatchType.RANKED) {
            getPagination().setPageSelectButton(0, new FreeSizeButtonWidget(field_22789 / 2 - 105, 28, 100, 20, new class_2588("projectelo.info.match_format"), button -> getPagination().setPage(0)));
            getPagination().setPageSelectButton(1, new FreeSizeButtonWidget(field_22789 / 2 + 5, 28, 100, 20, new class_2588("projectelo.info.ranks"), button -> getPagination().setPage(1)));
            // Centred on field_22789 / 4, the same x as the table column in renderMatchFormatTab,
            // and placed at y 138, just below the table's last grid line at 133.
            getPagination().addElement(0, new class_4185(field_22789 / 4 - 75, 138, 150, 20, new class_2588("projectelo.info.match_format.seed_details"), button -> class_156.method_668().method_670("https://docs.example/document/seed-details")));
        }
        // Both page renderers are registered for every match type, even when no buttons exist to
        // reach page 1.
        getPagination().setRenderPage(0, (matrices, mouseX, mouseY, delta) -> renderMatchFormatTab(matrices, mouseX, mouseY));
        getPagination().setRenderPage(1, (matrices, mouseX, mouseY, delta) -> renderRanksTab(matrices));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Blending is enabled before the background and the pagination draw and disabled at the
        // end, so the translucent fills and lines blend.
        RenderSystem.enableBlend();
        method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
        // Title reads as field_22785, then " - ", then the translated key of the match type,
        // centred at y 12.
        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("").method_10852(field_22785).method_27693(" - ").method_10852(new class_2588(matchType.getKey())), field_22789 / 2, 12, 0xFFFFFF);

        RenderSystem.disableBlend();
    }

    private void renderMatchFormatTab(class_4587 matrices, int mouseX, int mouseY) {
        // Table and icons are centred on the first quarter of field_22789; the right column uses
        // three times this value.
        int firstColumnX = field_22789 / 4;
        assert field_22787 != null;

        drawCenteredTextWithShadow(matrices, field_22793, new class_2588("projectelo.info.match_format.seed_distribution"), firstColumnX, 60, 0xFFFFFF);
        field_22787.method_1531().method_22813(STRUCTURE_ICONS);

        class_2561 zeroPercent = new class_2585("0%").method_27692(class_124.field_1063);
        // Icons are 24 pixels apart starting at firstColumnX - 30; each icon's centre (x + 8)
        // matches one percentage column at -22, +2, +26, +50 and +74.
        drawTextureWithToolTip(matrices, firstColumnX - 30, 72, 0, 0, 16, 16, 2 * 32, 2 * 32, mouseX, mouseY, new class_2588("projectelo.seed_structure_type.village"));
        drawTextureWithToolTip(matrices, firstColumnX - 6, 72, 32, 0, 16, 16, 2 * 32, 2 * 32, mouseX, mouseY, new class_2588("projectelo.seed_structure_type.shipwreck"));
        drawTextureWithToolTip(matrices, firstColumnX + 18, 72, 48, 0, 16, 16, 2 * 32, 2 * 32, mouseX, mouseY, new class_2588("projectelo.seed_structure_type.desert_temple"));
        drawTextureWithToolTip(matrices, firstColumnX + 42, 72, 0, 16, 16, 16, 2 * 32, 2 * 32, mouseX, mouseY, new class_2588("projectelo.seed_structure_type.ruined_portal"));
        drawTextureWithToolTip(matrices, firstColumnX + 66, 72, 16, 0, 16, 16, 2 * 32, 2 * 32, mouseX, mouseY, new class_2588("projectelo.seed_structure_type.buried_treasure"));

        // Rating bands are listed top to bottom from highest to lowest, at y 92, 103, 114 and 125,
        // eleven pixels apart.
        method_27535(matrices, field_22793, class_2561.method_30163("1800+"), firstColumnX - 89, 92, 0xFFFFFF);
        method_27535(matrices, field_22793, class_2561.method_30163("1200-1799"), firstColumnX - 89, 103, 0xFFFFFF);
        method_27535(matrices, field_22793, class_2561.method_30163("600-1199"), firstColumnX - 89, 114, 0xFFFFFF);
        method_27535(matrices, field_22793, class_2561.method_30163("0-599"), firstColumnX - 89, 125, 0xFFFFFF);

        // Each band fills one row with five percentages in icon order, and every row adds up to
        // 100, e.g. this bottom row gives 55 + 30 + 15 + 0 + 0.
        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("55%").method_27692(PlayerTier.COAL_1.getFormatting()), firstColumnX - 22, 125, 0xFFFFFF);
        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("30%").method_27692(PlayerTier.COAL_1.getFormatting()), firstColumnX + 2, 125, 0xFFFFFF);
        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("15%").method_27692(PlayerTier.COAL_1.getFormatting()), firstColumnX + 26, 125, 0xFFFFFF);
        drawCenteredTextWithShadow(matrices, field_22793, zeroPercent, firstColumnX + 50, 125, 0xFFFFFF);
        drawCenteredTextWithShadow(matrices, field_22793, zeroPercent, firstColumnX + 74, 125, 0xFFFFFF);

        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("40%").method_27692(PlayerTier.IRON_1.getFormatting()), firstColumnX - 22, 114, 0xFFFFFF);
        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("40%").method_27692(PlayerTier.IRON_1.getFormatting()), firstColumnX + 2, 114, 0xFFFFFF);
        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("10%").method_27692(PlayerTier.IRON_1.getFormatting()), firstColumnX + 26, 114, 0xFFFFFF);
        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("10%").method_27692(PlayerTier.IRON_1.getFormatting()), firstColumnX + 50, 114, 0xFFFFFF);
        drawCenteredTextWithShadow(matrices, field_22793, zeroPercent, firstColumnX + 74, 114, 0xFFFFFF);

        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("10%").method_27692(PlayerTier.GOLD_1.getFormatting()), firstColumnX - 22, 103, 0xFFFFFF);
        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("35%").method_27692(PlayerTier.GOLD_1.getFormatting()), firstColumnX + 2, 103, 0xFFFFFF);
        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("10%").method_27692(PlayerTier.GOLD_1.getFormatting()), firstColumnX + 26, 103, 0xFFFFFF);
        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("10%").method_27692(PlayerTier.GOLD_1.getFormatting()), firstColumnX + 50, 103, 0xFFFFFF);
        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("35%").method_27692(PlayerTier.GOLD_1.getFormatting()), firstColumnX + 74, 103, 0xFFFFFF);

        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("10%").method_27692(PlayerTier.DIAMOND_1.getFormatting()), firstColumnX - 22, 92, 0xFFFFFF);
        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("35%").method_27692(PlayerTier.DIAMOND_1.getFormatting()), firstColumnX + 2, 92, 0xFFFFFF);
        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("5%").method_27692(PlayerTier.DIAMOND_1.getFormatting()), firstColumnX + 26, 92, 0xFFFFFF);
        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("5%").method_27692(PlayerTier.DIAMOND_1.getFormatting()), firstColumnX + 50, 92, 0xFFFFFF);
        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("45%").method_27692(PlayerTier.DIAMOND_1.getFormatting()), firstColumnX + 74, 92, 0xFFFFFF);

        // Horizontal separators sit two pixels above each band row, at 90, 101, 112 and 123.
        RenderUtils.drawLine(matrices, firstColumnX - 90, 90, firstColumnX + 86, 90, 0.5f, 0x80FFFFFF);
        RenderUtils.drawLine(matrices, firstColumnX - 90, 101, firstColumnX + 86, 101, 0.5f, 0x80FFFFFF);
        RenderUtils.drawLine(matrices, firstColumnX - 90, 112, firstColumnX + 86, 112, 0.5f, 0x80FFFFFF);
        RenderUtils.drawLine(matrices, firstColumnX - 90, 123, firstColumnX + 86, 123, 0.5f, 0x80FFFFFF);

        // Vertical separators sit four pixels left of each icon and span from the icon row at 72
        // down to 133, below the last band.
        RenderUtils.drawLine(matrices, firstColumnX - 34, 72, firstColumnX - 34, 133, 0.5f, 0x80FFFFFF);
        RenderUtils.drawLine(matrices, firstColumnX - 10, 72, firstColumnX - 10, 133, 0.5f, 0x80FFFFFF);
        RenderUtils.drawLine(matrices, firstColumnX + 14, 72, firstColumnX + 14, 133, 0.5f, 0x80FFFFFF);
        RenderUtils.drawLine(matrices, firstColumnX + 38, 72, firstColumnX + 38, 133, 0.5f, 0x80FFFFFF);
        RenderUtils.drawLine(matrices, firstColumnX + 62, 72, firstColumnX + 62, 133, 0.5f, 0x80FFFFFF);

        // Value shown after ± comes from the ranked setting only for RANKED and from the casual
        // setting for every other match type.
        class_2561 queueRangeText = new class_2588("projectelo.info.match_format.queue_range").method_27693(": ").method_10852(new class_2585("±" + (matchType == MatchType.RANKED ? PelbeBexClient.MATCH_ARGUMENT.getRankedEloDifferent() : PelbeBexClient.MATCH_ARGUMENT.getCasualEloDifferent()) + " Elo").method_27692(class_124.field_1054));
        drawCenteredTextWithShadow(matrices, field_22793, queueRangeText, firstColumnX * 3, 60, 0xFFFFFF);
        // Underline is eight pixels wider than the text, split evenly: a text width of 100 spans
        // firstColumnX * 3 - 54 to firstColumnX * 3 + 54.
        RenderUtils.drawLine(matrices, firstColumnX * 3 - (field_22793.method_27525(queueRangeText) + 8) / 2, 71, firstColumnX * 3 + (field_22793.method_27525(queueRangeText) + 8) / 2, 71, 0.5f, 0x80FFFFFF);

        // Description is wrapped to 49% of field_22789 so it fits in the right half without
        // reaching the table.
        List<class_5348> descriptionText = field_22793.method_1728(class_2561.method_30163(matchType.getDescription()), (int) (field_22789 * 0.49f));
        // For EVENT with a current event set, a blank line is added and then the event's own
        // description, wrapped to the same width.
        if (matchType == MatchType.EVENT && PelbeBexClient.CURRENT_EVENT != null) {
            descriptionText.add(class_2585.field_24366);
            descriptionText.addAll(field_22793.method_1728(class_2561.method_30163(PelbeBexClient.CURRENT_EVENT.getDescription()), (int) (field_22789 * 0.49f)));
        }
        for (int i = 0; i < descriptionText.size(); i++)
            drawCenteredTextWithShadow(matrices, field_22793, descriptionText.get(i), firstColumnX * 3, 74 + i * 10, 0xFFFFFF);

        // Both footer texts wrap to 80% of field_22789; the decay text takes the rank, days and
        // amount from MATCH_ARGUMENT as format arguments.
        List<class_5348> decayEloText = field_22793.method_1728(new class_2588("projectelo.info.match_format.decay_elo", PelbeBexClient.MATCH_ARGUMENT.getDecayRank(), PelbeBexClient.MATCH_ARGUMENT.getDecayDays(), PelbeBexClient.MATCH_ARGUMENT.getDecayAmount()).method_27692(class_124.field_1054), (int) (field_22789 * 0.8f));
        List<class_5348> discordLinkText = field_22793.method_1728(new class_2588("projectelo.warning.leaderboard_discord_link"), (int) (field_22789 * 0.8f));
        // Background top is 164 for RANKED, so it covers the decay lines from 166, and 186
        // otherwise, just above the link lines from 188. Its bottom is 190 + 10 per link line,
        // e.g. two lines give 210, after the last line drawn at 198.
        class_332.method_25294(matrices, 0, matchType == MatchType.RANKED ? 164 : 186, field_22789, 190 + discordLinkText.size() * 10, 0x55000000);
        if (matchType == MatchType.RANKED)
            for (int i = 0; i < decayEloText.size(); i++)
                drawCenteredTextWithShadow(matrices, field_22793, decayEloText.get(i), firstColumnX * 2, 166 + i * 10, 0xFFFFFF);
        for (int i = 0; i < discordLinkText.size(); i++)
            drawCenteredTextWithShadow(matrices, field_22793, discordLinkText.get(i), firstColumnX * 2, 188 + i * 10, 0xFFFFFF);
    }

    /**
     * Draws one texture cell and, if the mouse is over it, sets the screen tooltip to the given
     * text.
     */
    private void drawTextureWithToolTip(class_4587 matrices, int x, int y, int u, int v, int width, int height, int textureWidth, int textureHeight, int mouseX, int mouseY, class_2561 tooltip) {
        class_332.method_25290(matrices, x, y, u, v, width, height, textureWidth, textureHeight);
        // Hit box is half open: an icon at x 130 with width 16 reacts to mouseX 130 through 145
        // but not 146.
        boolean isMouseOver = x <= mouseX && y <= mouseY && x + width > mouseX && y + height > mouseY;
        if (isMouseOver) setTooltip(Lists.newArrayList(new class_5348[]{tooltip}));
    }

    private void renderRanksTab(class_4587 matrices) {
        // Columns sit at multiples of one eighth of field_22789; index is incremented before each
        // use, so the seven entries fill positions 1 to 7.
        int firstColumnX = field_22789 / 8;
        int index = 0;

        // Badge is 42 pixels wide and drawn at x - 21 so it is centred on the column.
        PlayerTier.UNRATED.renderBadge(matrices, ++index * firstColumnX - 21, 54, 42, 42);
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585("Unrated").method_27692(PlayerTier.UNRATED.getFormatting()), index * firstColumnX, 100, 0xFFFFFF);
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585("or").method_27692(PlayerTier.UNRATED.getFormatting()), index * firstColumnX, 110, 0xFFFFFF);
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585("Hidden").method_27692(PlayerTier.UNRATED.getFormatting()), index * firstColumnX, 120, 0xFFFFFF);

        renderTierContext(PlayerTier.COAL_1, matrices, ++index * firstColumnX, 54);
        renderTierContext(PlayerTier.IRON_1, matrices, ++index * firstColumnX, 54);
        renderTierContext(PlayerTier.GOLD_1, matrices, ++index * firstColumnX, 54);
        renderTierContext(PlayerTier.EMERALD_1, matrices, ++index * firstColumnX, 54);
        renderTierContext(PlayerTier.DIAMOND_1, matrices, ++index * firstColumnX, 54);
        renderTierContext(PlayerTier.NETHERITE, matrices, ++index * firstColumnX, 54);

        // Note is wrapped to 85% of field_22789 and drawn in a translucent strip anchored to the
        // bottom of the screen.
        List<class_5348> list = field_22793.method_1728(new class_2588("projectelo.info.ranks.unrated").method_27692(class_124.field_1060), (int) (field_22789 * 0.85f));
        // Strip runs from 56 above the bottom edge to 50 above it plus one line height plus one
        // per line; lines start at 52 above the edge, inside the strip.
        class_332.method_25294(matrices, 0, field_22790 - 56, field_22789, field_22790 - 50 + list.size() * (field_22793.field_2000 + 1), 0x55000000);
        for (int lineIndex = 0; lineIndex < list.size(); lineIndex++)
            drawCenteredTextWithShadow(matrices, this.field_22793, list.get(lineIndex), field_22789 / 2, field_22790 - 52 + (lineIndex * (field_22793.field_2000 + 1)), 0xFFFFFF);
    }

    /**
     * Draws a centred badge at x, with the tier name in bold below it, and then one label and
     * minimum score for each sub-tier.
     */
    public void renderTierContext(PlayerTier playerRank, class_4587 matrixStack, int x, int y) {
        playerRank.renderBadge(matrixStack, x - 21, y, 42, 42);
        drawCenteredTextWithShadow(matrixStack, this.field_22793, new class_2585(playerRank.getName()).method_27695(playerRank.getFormatting(), class_124.field_1067), x, y + 46, 0xFFFFFF);
        for (PlayerTier value : PlayerTier.values()) {
            // Matches on getName, so every PlayerTier value sharing the family name of playerRank
            // is drawn, not just playerRank itself.
            if (value.getName().equals(playerRank.getName())) {
                // Each sub-tier takes two rows, at index max(tier, 1) * 2 for its label and * 2 +
                // 1 for its score. With field_2000 at 9, tier 1 lands at y + 62 and y + 72, and
                // tier 2 at y + 86 and y + 96. A tier of 0 is clamped to 1 and so shares rows with
                // tier 1.
                drawCenteredTextWithShadow(matrixStack, this.field_22793, new class_2585(value.getTierString()).method_27692(value.getFormatting()), x, y + 38 + (this.field_22793.field_2000 + 3) * (Math.max(value.getTier(), 1) * 2), 0xFFFFFF);
                drawCenteredTextWithShadow(matrixStack, this.field_22793, new class_2585(String.format("%s+", value.getMinScore())), x, y + 36 + (this.field_22793.field_2000 + 3) * (Math.max(value.getTier(), 1) * 2 + 1), 0xFFFFFF);
            }
        }
    }
}
