/*
 * Shows queued achievement toasts one at a time, centred near the top of the screen. Any thread
 * can add through addQueue. render is called per frame and works on the queue head: whenever that
 * head object changes it restarts a 7000 ms clock and plays a sound, and it polls the head once
 * the clock runs out. Each toast slides in over its first second and out over its last.
 */
package com.pelbebex.client.gui;

import com.google.common.collect.Queues;
import com.pelbebex.client.info.player.achievement.AchievementManager;
import com.pelbebex.client.info.player.achievement.AchievementWorker;
import com.pelbebex.client.info.player.achievement.PlayerAchievement;
import com.pelbebex.client.utils.ClientUtils;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Queue;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_4587;

public class AchievementHud extends class_332 {

    /**
     * Concurrent and static, so adders on other threads and every instance share one queue with
     * the render thread.
     */
    private static final Queue<PlayerAchievement> achievementQueue = Queues.newConcurrentLinkedQueue();
    public static void addQueue(PlayerAchievement achievement) {
        achievementQueue.add(achievement);
    }

    private static final int animateDuration = 7000;

    private final class_310 client;
    private PlayerAchievement lastAchievement = null;
    private long lastUpdate = 0;

    public AchievementHud(class_310 client) {
        this.client = client;
    }

    public void render(class_4587 matrixStack) {
        if (achievementQueue.isEmpty()) return;
        long currentTime = System.currentTimeMillis();
        PlayerAchievement target = achievementQueue.peek();
        // Identity check: a new head restarts the clock, so elapsed time counts from when this
        // toast first showed.
        if (target != lastAchievement) {
            lastAchievement = target;
            lastUpdate = currentTime;
            if (target != null) {
                ClientUtils.playSound(class_3417.field_14709, 1.0f, client.field_1690.method_1630(class_3419.field_15248) * 0.7f);
            }
        }

        // Polled before drawing, so the expiring toast still draws this frame and the next one
        // starts on the following frame.
        if (currentTime > lastUpdate + animateDuration) {
            achievementQueue.poll();
        }

        if (target == null) return;

        RenderSystem.pushMatrix();

        // Slide in during the first second and slide out during the last second
        long duration = currentTime - lastUpdate;
        if (duration < 1000) {
            // The factor falls from 1 at 0 ms to 0 at 1000 ms, moving the toast from -60 to 0; at
            // 500 ms it is about 0.18, roughly 11 px up.
            RenderSystem.translated(0, class_3532.method_16436(Math.pow(1 - duration / 1000.0, 2.5), 0, -60), 0);
        } else if (duration > 6000) {
            // Mirror of the slide-in: the factor is 0 at 6000 ms and 1 at 7000 ms.
            RenderSystem.translated(0, class_3532.method_16436(Math.pow(1 - (animateDuration - duration) / 1000.0, 2.5), 0, -60), 0);
        }

        AchievementWorker worker = AchievementManager.getWorker(target);
        if (worker == null) {
            RenderSystem.popMatrix();
            return;
        }

        int windowWidth = client.method_22683().method_4486();
        int baseY = 12;

        int toastWidth = 30;
        int iconWidth = 32;

        class_2561 title = new class_2588("projectelo.toast.achievement_achieved").method_27692(class_124.field_1054);
        class_2561 achieveText = worker.getTitle(target);

        int textMaxWidth = Math.max(client.field_1772.method_27525(achieveText), client.field_1772.method_27525(title));
        // 30 px of padding plus the icon, a 4 px gap and the wider text line: 100 px of text gives
        // 166.
        toastWidth += textMaxWidth + iconWidth + 4;
        RenderSystem.enableBlend();
        method_25294(matrixStack, (windowWidth - toastWidth) / 2, baseY, (windowWidth + toastWidth) / 2, baseY + iconWidth + 6, 0xDD000000);
        RenderSystem.disableBlend();

        int iconLeft = (windowWidth - (textMaxWidth + iconWidth)) / 2 - 4;
        worker.renderIcon(matrixStack, iconLeft, baseY + 3, target);
        client.field_1772.method_27517(matrixStack, title, iconLeft + iconWidth + 4, baseY + 8, 0xFFFFFF);
        client.field_1772.method_27517(matrixStack, achieveText, iconLeft + iconWidth + 4, baseY + 20, 0xFFFFFF);

        RenderSystem.popMatrix();
    }
}
