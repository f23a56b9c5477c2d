/*
 * Maps achievement IDs to AchievementWorker instances that each supply a title, an icon painter,
 * tooltip lines and an optional progress formatter. Callers pass a PlayerAchievement to getWorker,
 * which looks up its ID in WORKERS and returns the worker, or null for an ID with no entry. Every
 * painter reads level and data from the achievement and draws into a 32-pixel square at x, y.
 * Painters bind their texture right before each draw, and any RenderSystem push is closed by a
 * matching pop.
 */
package com.pelbebex.client.info.player.achievement;

import com.google.common.collect.Lists;
import com.pelbebex.client.info.player.PlayerTier;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;

public class AchievementManager {

    /**
     * Placeholder worker. Its icon draws from PlayerTier.TIER_BADGE, its tooltip list starts empty
     * and its progress is null, so getTooltips adds no progress line. It must be declared before
     * WORKERS, because static fields initialise in textual order and the "empty" entry below reads
     * it.
     */
    public static final AchievementWorker EMPTY = new AchievementWorker(achievement -> new class_2588("projectelo.text.empty_achievement_place"), (matrixStack, x, y, achievement)-> {
        class_310.method_1551().method_1531().method_22813(PlayerTier.TIER_BADGE);
        class_332.method_25293(matrixStack, x, y, 32, 32, 0, 0, 13, 13, 104, 13);
    }, achievement-> Lists.newArrayList(), null);

    /**
     * Tints and draws a frame from achievement_frame.png. The tint depends on level/2 and the
     * source offset on level%2.
     */
    private static void renderAchievementFrame(class_4587 matrixStack, int x, int y, PlayerAchievement achievement) {
        class_310.method_1551().method_1531().method_22813(new class_2960("pelbebex", "textures/gui/achievement_frame.png"));

        float red = 1f, green = 1f, blue = 1f, alpha = 0f;

        // Alpha stays 0 for levels 0 and 1. Integer division pairs the levels, so 2 and 3 share a
        // tint, and levels of 14 or more match no branch and stay white. For example, level 5
        // gives 5/2 = 2, which is grey at 0.78 with alpha 1.
        if (achievement.getLevel() > 1) alpha = 1f;
        if (achievement.getLevel()/2 == 1) {green = 0.7f; blue = 0.6f;}
        if (achievement.getLevel()/2 == 2) {red = 0.78f; green = 0.78f; blue = 0.78f;}
        if (achievement.getLevel()/2 == 3) {green = 0.9f; blue = 0.36f;}
        if (achievement.getLevel()/2 == 4) {red = 0.28f; green = 0.9f; blue = 0.84f;}
        if (achievement.getLevel()/2 == 5) {red = 0.33f; green = 0.84f; blue = 0.44f;}
        if (achievement.getLevel()/2 == 6) {green = blue = 0f;}

        RenderSystem.pushMatrix();
        RenderSystem.color4f(red, green, blue, alpha);
        // Even levels take the source region at offset 0 and odd levels the one at offset 16.
        // Level 5 therefore takes offset 16.
        class_332.method_25293(matrixStack, x, y, 32, 32, achievement.getLevel()%2 == 0 ? 0 : 16, 0, 16, 16, 16, 32);
        RenderSystem.popMatrix();
    }

    /**
     * Double-brace initialisation fills an anonymous HashMap subclass once, when the class loads.
     * Each key must match PlayerAchievement.getID exactly.
     */
    private static final Map<String, AchievementWorker> WORKERS = new HashMap<String, AchievementWorker>() {{
        // The title passes data[0] and data[1] as arguments to the translation. Both this and the
        // painter need at least two data entries, or indexing throws. The texture is chosen by
        // level, as in season_<level>.png.
        put("seasonResult", new AchievementWorker(achievement -> new class_2588("projectelo.achievement.season_top", achievement.getData()[0], achievement.getData()[1]), (matrixStack, x, y, achievement)-> {
            class_310.method_1551().method_1531().method_22813(new class_2960("pelbebex", "textures/achievements/season_" + achievement.getLevel() + ".png"));
            class_332.method_25293(matrixStack, x, y, 32, 32, 0, 0, 16, 16, 16, 16);

            class_327 textRenderer = class_310.method_1551().field_1772;

            String placementText = "#" + achievement.getData()[1];
            // The placement is right-aligned by subtracting its measured width from x + 32, and
            // sits 9 pixels above the bottom edge. "S" plus the season goes at the top-left
            // corner.
            textRenderer.method_1720(matrixStack, placementText, x + 32 - textRenderer.method_1727(placementText), y + 32 - 9, 0xFFFFFF);
            textRenderer.method_1720(matrixStack, "S" + achievement.getData()[0], x, y, 0xFFFFFF);

        }, achievement-> Lists.newArrayList(), null));
        // The translation key and the texture both take the level as a suffix. Only data[0] is
        // read, so one data entry is enough.
        put("playoffsResult", new AchievementWorker(achievement -> new class_2588("projectelo.achievement.playoffs_" +achievement.getLevel(), achievement.getData()[0]), (matrixStack, x, y, achievement)-> {
            class_310.method_1551().method_1531().method_22813(new class_2960("pelbebex", "textures/achievements/playoffs_" + achievement.getLevel() + ".png"));
            class_332.method_25293(matrixStack, x, y, 32, 32, 0, 0, 16, 16, 16, 16);

            class_327 textRenderer = class_310.method_1551().field_1772;
            textRenderer.method_1720(matrixStack, "S" + achievement.getData()[0], x, y, 0xFFFFFF);

        }, achievement-> Lists.newArrayList(), null));

        // The title is the translated text with " " + level appended, so level 3 reads "... 3".
        // The tooltip comes from a fresh Lists.newArrayList on each call, which is mutable and not
        // shared, because getTooltips inserts into it.
        put("bestTime", new AchievementWorker(achievement -> new class_2588("projectelo.achievement.best_time").method_27693(" " + achievement.getLevel()), (matrixStack, x, y, achievement)-> {
            RenderSystem.pushMatrix();
            RenderSystem.scalef(1.5F, 1.5F, 1.0F);
            // The item is drawn inside a 1.5x scale, so the coordinates are divided by 1.5 to land
            // near x, y on screen. For x = 30: 30/1.5 = 20, plus 4 gives 24, which the scale turns
            // into 36.
            class_310.method_1551().method_1480().method_27953(new class_1799(class_1802.field_8449), (int) (x / 1.5f) + 4, (int) (y / 1.5f) + 2);
            RenderSystem.popMatrix();

            RenderSystem.pushMatrix();
            // Text drawn after this is lifted 300 units on z, ahead of the item just drawn. The
            // "Lv." label is right-aligned against x + 32.
            RenderSystem.translatef(0.0f, 0.0f, 300.0f);

            class_327 textRenderer = class_310.method_1551().field_1772;
            textRenderer.method_1720(matrixStack, "Lv." + achievement.getLevel(), x + 32 - textRenderer.method_1727("Lv." + achievement.getLevel()), y + 30 - 9, 0xFFFFFF);
            RenderSystem.popMatrix();

        }, achievement-> Lists.newArrayList(new class_2588("projectelo.achievement.best_time.description")), (player, achievement) -> String.format("%s/%s",
                InGameTimerUtils.timeToStringFormat(player.getTotalStatistics().getBestTime().getRanked()),
                InGameTimerUtils.timeToStringFormat(achievement.getGoal()))));
        // Same layout as bestTime, with a different item. Its progress prints the raw win-streak
        // count over the goal.
        put("highestWinStreak", new AchievementWorker(achievement -> new class_2588("projectelo.achievement.highest_win_streak").method_27693(" " + achievement.getLevel()), (matrixStack, x, y, achievement)-> {
            RenderSystem.pushMatrix();
            RenderSystem.scalef(1.5F, 1.5F, 1.0F);
            class_310.method_1551().method_1480().method_27953(new class_1799(class_1802.field_8301), (int) (x / 1.5f) + 4, (int) (y / 1.5f) + 2);
            RenderSystem.popMatrix();

            RenderSystem.pushMatrix();
            RenderSystem.translatef(0.0f, 0.0f, 300.0f);

            class_327 textRenderer = class_310.method_1551().field_1772;
            textRenderer.method_1720(matrixStack, "Lv." + achievement.getLevel(), x + 32 - textRenderer.method_1727("Lv." + achievement.getLevel()), y + 30 - 9, 0xFFFFFF);
            RenderSystem.popMatrix();

        }, achievement-> Lists.newArrayList(new class_2588("projectelo.achievement.highest_win_streak.description")), (player, achievement) -> String.format("%s/%s",
                player.getTotalStatistics().getHighestWinStreak().getRanked(),
                achievement.getGoal())));

        // Same layout as bestTime. Its progress is ranked played matches over the goal, both
        // unformatted.
        put("playedMatches", new AchievementWorker(achievement -> new class_2588("projectelo.achievement.played_matches").method_27693(" " + achievement.getLevel()), (matrixStack, x, y, achievement)-> {
            RenderSystem.pushMatrix();
            RenderSystem.scalef(1.5F, 1.5F, 1.0F);
            class_310.method_1551().method_1480().method_27953(new class_1799(class_1802.field_8403), (int) (x / 1.5f) + 4, (int) (y / 1.5f) + 2);
            RenderSystem.popMatrix();

            RenderSystem.pushMatrix();
            RenderSystem.translatef(0.0f, 0.0f, 300.0f);

            class_327 textRenderer = class_310.method_1551().field_1772;
            textRenderer.method_1720(matrixStack, "Lv." + achievement.getLevel(), x + 32 - textRenderer.method_1727("Lv." + achievement.getLevel()), y + 30 - 9, 0xFFFFFF);
            RenderSystem.popMatrix();

        }, achievement-> Lists.newArrayList(new class_2588("projectelo.achievement.played_matches.description")), (player, achievement) -> String.format("%s/%s",
                player.getTotalStatistics().getPlayedMatches().getRanked(),
                achievement.getGoal())));
        // Same layout as bestTime. Playtime and the goal are both formatted as times in its
        // progress.
        put("playtime", new AchievementWorker(achievement -> new class_2588("projectelo.achievement.playtime").method_27693(" " + achievement.getLevel()), (matrixStack, x, y, achievement)-> {
            RenderSystem.pushMatrix();
            RenderSystem.scalef(1.5F, 1.5F, 1.0F);
            class_310.method_1551().method_1480().method_27953(new class_1799(class_1802.field_8465), (int) (x / 1.5f) + 4, (int) (y / 1.5f) + 2);
            RenderSystem.popMatrix();

            RenderSystem.pushMatrix();
            RenderSystem.translatef(0.0f, 0.0f, 300.0f);

            class_327 textRenderer = class_310.method_1551().field_1772;
            textRenderer.method_1720(matrixStack, "Lv." + achievement.getLevel(), x + 32 - textRenderer.method_1727("Lv." + achievement.getLevel()), y + 30 - 9, 0xFFFFFF);
            RenderSystem.popMatrix();

        }, achievement-> Lists.newArrayList(new class_2588("projectelo.achievement.playtime.description")), (player, achievement) -> String.format("%s/%s",
                InGameTimerUtils.timeToStringFormat(player.getTotalStatistics().getPlaytime().getRanked()),
                InGameTimerUtils.timeToStringFormat(achievement.getGoal()))));

        // Same layout as bestTime. Its progress is ranked wins over the goal.
        put("wins", new AchievementWorker(achievement -> new class_2588("projectelo.achievement.wins").method_27693(" " + achievement.getLevel()), (matrixStack, x, y, achievement)-> {
            RenderSystem.pushMatrix();
            RenderSystem.scalef(1.5F, 1.5F, 1.0F);
            class_310.method_1551().method_1480().method_27953(new class_1799(class_1802.field_8494), (int) (x / 1.5f) + 4, (int) (y / 1.5f) + 2);
            RenderSystem.popMatrix();

            RenderSystem.pushMatrix();
            RenderSystem.translatef(0.0f, 0.0f, 300.0f);

            class_327 textRenderer = class_310.method_1551().field_1772;
            textRenderer.method_1720(matrixStack, "Lv." + achievement.getLevel(), x + 32 - textRenderer.method_1727("Lv." + achievement.getLevel()), y + 30 - 9, 0xFFFFFF);
            RenderSystem.popMatrix();

        }, achievement-> Lists.newArrayList(new class_2588("projectelo.achievement.wins.description")), (player, achievement) -> String.format("%s/%s",
                player.getTotalStatistics().getWins().getRanked(),
                achievement.getGoal())));

        // The "empty" key reuses the same EMPTY instance, so the public constant and map lookups
        // refer to one object.
        put("empty", AchievementManager.EMPTY);
    }};

    /**
     * HashMap.get returns null for unknown IDs, so callers must handle a missing worker.
     */
    public static AchievementWorker getWorker(PlayerAchievement achievement) {
        return WORKERS.get(achievement.getID());
    }
}
