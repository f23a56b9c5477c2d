/*
 * Maps an Elo score to a named tier that carries a class_124 formatting, a suffix of "I"
 * characters and a badge sprite. fromScore scans values() in declaration order and returns the
 * first tier whose inclusive min..max range contains the score. The ranges run without gaps from 0
 * to Integer.MAX_VALUE, so each non-negative score lands in exactly one tier. Null and negative
 * scores give UNRATED.
 */
package com.pelbebex.client.info.player;

import java.util.Collections;

import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

public enum PlayerTier {
    UNRATED(0, class_124.field_1080, "???", -1, -1, 0),
    COAL_1(1, class_124.field_1080, "Coal", 0, 399, 1),
    COAL_2(1, class_124.field_1080, "Coal", 400, 499, 2),
    COAL_3(1, class_124.field_1080, "Coal", 500, 599, 3),
    IRON_1(3, class_124.field_1068, "Iron", 600, 699, 1),
    IRON_2(3, class_124.field_1068, "Iron", 700, 799, 2),
    IRON_3(3, class_124.field_1068, "Iron", 800, 899, 3),
    GOLD_1(4, class_124.field_1065, "Gold", 900, 999, 1),
    GOLD_2(4, class_124.field_1065, "Gold", 1000, 1099, 2),
    GOLD_3(4, class_124.field_1065, "Gold", 1100, 1199, 3),
    EMERALD_1(6, class_124.field_1060, "Emerald", 1200, 1299, 1),
    EMERALD_2(6, class_124.field_1060, "Emerald", 1300, 1399, 2),
    EMERALD_3(6, class_124.field_1060, "Emerald", 1400, 1499, 3),
    DIAMOND_1(5, class_124.field_1075, "Diamond", 1500, 1649, 1),
    DIAMOND_2(5, class_124.field_1075, "Diamond", 1650, 1799, 2),
    DIAMOND_3(5, class_124.field_1075, "Diamond", 1800, 1999, 3),
    NETHERITE(7, class_124.field_1054, "Netherite", 2000, Integer.MAX_VALUE, 0);

    public static final class_2960 TIER_BADGE = new class_2960("pelbebex", "textures/gui/rank_badge.png");
    /**
     * Sprite slot in the badge texture; renderBadge multiplies it by 13 to get the source x.
     */
    private final int offset;
    private final class_124 formatting;
    private final String name;
    /**
     * tier is the number of "I" characters in the suffix, from 0 to 3; 0 means no suffix.
     */
    private final int min, max, tier;

    PlayerTier(int offset, class_124 formatting, String name, int min, int max, int tier) {
        this.offset = offset;
        this.formatting = formatting;
        this.name = name;
        this.min = min;
        this.max = max;
        this.tier = tier;
    }

    /**
     * UNRATED comes first with the range -1..-1, so -1 matches it directly; other negative scores
     * match nothing and reach the final return.
     */
    public static PlayerTier fromScore(Integer score) {
        if (score == null) return UNRATED;
        for (PlayerTier value : values()) {
            if (value.getMaxScore() >= score && value.getMinScore() <= score) {
                return value;
            }
        }
        return UNRATED;
    }

    public String getName() {
        return name;
    }

    public String getFullName() {
        // DIAMOND_2 gives "Diamond II"; NETHERITE and UNRATED have tier 0 and get no space or
        // suffix.
        return getName() + (getTierString().isEmpty() ? "" : " " + getTierString());
    }

    public String getTierString() {
        return String.join("",
                Collections.nCopies(getTier(), "I"));
    }

    public int getTier() {
        return tier;
    }

    public class_124 getFormatting() {
        return formatting;
    }

    public int getMinScore() {
        return min;
    }
    public int getMaxScore() {
        return max;
    }

    public class_5250 getText() {
        // Returns an empty root text with the formatted full name as its child; renderEloText
        // appends further parts to this root.
        return new class_2585("").method_10852(
                new class_2585(getFullName()).method_27692(getFormatting())
        );
    }

    public void renderBadge(class_4587 matrixStack, int x, int y, int width, int height) {
        class_310.method_1551().method_1531().method_22813(TIER_BADGE);
        // Copies a 13x13 region at u = offset * 13 from a 104x13 texture and scales it into width
        // by height. For example, NETHERITE's offset 7 gives u = 91, the last of eight slots.
        class_332.method_25293(matrixStack, x, y, width, height, offset * 13f, 0f, 13, 13, 104, 13);
    }

}
