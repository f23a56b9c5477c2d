/*
 * Holds the four behaviours for one achievement kind and applies them to a PlayerAchievement. The
 * title, icon and progress calls delegate straight to the stored functions. getTooltips builds the
 * hover text in a fixed order: title, optional blank and description lines, blank, achieve time,
 * and a "next level" line only when progress applies. isMouseOver hit-tests the icon's scaled
 * square.
 */
package com.pelbebex.client.info.player.achievement;

import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.StatisticPlayer;
import com.pelbebex.client.utils.ClientUtils;

import java.util.List;
import java.util.function.Function;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_4587;
import net.minecraft.class_5348;

public class AchievementWorker {

    private final Renderer renderer;
    private final Function<PlayerAchievement, List<class_5348>> tooltipFunction;
    private final Progress progress;
    private final Function<PlayerAchievement, class_2561> titleFunction;

    public AchievementWorker(Function<PlayerAchievement, class_2561> titleFunction, Renderer renderer, Function<PlayerAchievement, List<class_5348>> tooltipFunction, Progress progress) {
        this.titleFunction = titleFunction;
        this.renderer = renderer;
        this.tooltipFunction = tooltipFunction;
        this.progress = progress;
    }

    public class_2561 getTitle(PlayerAchievement achievement) {
        return titleFunction.apply(achievement);
    }

    public void renderIcon(class_4587 matrixStack, int x, int y, PlayerAchievement achievement) {
        renderer.render(matrixStack, x, y, achievement);
    }

    /**
     * The list returned by tooltipFunction is mutated in place, so it must be mutable. Inserting
     * the blank at index 0 first and then the title at index 0 leaves the title on top with the
     * blank under it.
     */
    public List<class_5348> getTooltips(BasePlayer player, PlayerAchievement achievement) {
        List<class_5348> list = this.tooltipFunction.apply(achievement);

        if (!list.isEmpty()) list.add(0, class_2585.field_24366);
        list.add(0, new class_2585(this.getTitle(achievement).getString()).method_27692(class_124.field_1054));
        list.add(class_2585.field_24366);
        list.add(new class_2588("projectelo.text.profile.achieve_time").method_27693(": " + ClientUtils.timeToDateFormat(achievement.getDate().getTime())));

        // The progress line needs all three: a progress function, a non-null goal, and a player
        // that is a StatisticPlayer to cast to.
        if (this.progress != null && achievement.getGoal() != null && player instanceof StatisticPlayer) {
            list.add(class_2585.field_24366);
            list.add(new class_2588("projectelo.tooltip.next_level").method_27693(": ").method_27692(class_124.field_1054).method_10852(new class_2585(getProgressString((StatisticPlayer) player, achievement)).method_27692(class_124.field_1068)));
        }

        return list;
    }

    @FunctionalInterface
    public interface Renderer {
        void render(class_4587 matrixStack, int x, int y, PlayerAchievement achievement);
    }

    public String getProgressString(StatisticPlayer player, PlayerAchievement achievement) {
        return this.progress.getProgressString(player, achievement);
    }

    @FunctionalInterface
    public interface Progress {
        String getProgressString(StatisticPlayer player, PlayerAchievement achievement);
    }

    /**
     * The box is half-open, so the right and bottom edges are excluded. With size 1.5 it spans 48
     * pixels from x, y.
     */
    public boolean isMouseOver(int x, int y, int mouseX, int mouseY, float size) {
        return mouseX >= x && mouseX < x+32f*size && mouseY >= y && mouseY < y+32f*size;
    }
}
