/*
 * A small endless-runner game drawn with text glyphs: a fixed cube jumps over spikes that scroll
 * toward it. method_25394 calls update before drawing, so the game advances only while the widget
 * is being rendered. The elapsed time is measured from lastFrameTime, which is stamped at the end
 * of each render. method_25404 starts or restarts a round on the up key, and jumps while a round
 * is running. Positions are in font-height units, and the best score is kept in SpeedRunOption
 * under EloOptions.BEST_GD_SCORE.
 */
package com.pelbebex.client.gui.widget;

import com.google.common.collect.Queues;
import com.pelbebex.client.config.EloOptions;
import com.pelbebex.client.utils.ClientUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.Locale;
import java.util.Queue;
import java.util.Random;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_4587;
import net.minecraft.class_5253;

import org.lwjgl.glfw.GLFW;

public class GeometryDashWidget implements class_4068, class_364 {

    private static final char CUBE = '\u25a0';
    private static final char SPIKE = '\u25b3';

    private static final int JUMP_DURATION = 400; // 400ms takes to finish jumping
    private static final float SPIKE_WIDTH_HITBOX = 0.6F;

    private final int x;
    private final int y;
    private final int width;
    private final int height;

    private final class_327 textRenderer;

    private final Random random = new Random();
    private final Queue<Spike> spikes = Queues.newArrayDeque();

    private boolean isVisible = false;

    private GamePlay currentGamePlay = GamePlay.IDLE;

    /**
     * False from a jump until JUMP_DURATION has passed; a new jump is accepted only while this is
     * true.
     */
    private boolean isLanded = true;

    /**
     * 0 until the first visible frame is drawn, and update does nothing while it is 0.
     */
    private long lastFrameTime = 0L;
    /**
     * Wall-clock millisecond time after which update spawns the next group of spikes; 0 makes the
     * first update of a round spawn at once.
     */
    private long nextSpikeTime = 0L;
    private long jumpTime = 0L;

    /**
     * Scroll multiplier, recomputed from cubeX on each update.
     */
    private double speed = 1.0d;
    /**
     * Distance travelled. Spikes are placed in these units, and the score is derived from it.
     */
    private double cubeX = 0.0d;
    /**
     * Height above the ground, from 0 up to 2.8 during a jump.
     */
    private double cubeY = 0.0d;

    public GeometryDashWidget(int x, int y, int width, int height, class_327 textRenderer) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.textRenderer = textRenderer;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (!isVisible) return;

        update();

        // The cube's screen position stays fixed at 30% across and 30% down the area; only the
        // spikes move.
        float cubeDrawX = this.x + this.width * 0.30f;
        float cubeDrawY = this.y + this.height * 0.30f;

        RenderSystem.pushMatrix();
        for (Spike spike : spikes) {
            // A spike's screen offset is its distance ahead of the cube times the font height. For
            // example, a spike 12 units ahead with a height of 9 is drawn 108 pixels to the right.
            float spikeDrawX = (float) ((spike.getX() - this.cubeX) * this.textRenderer.field_2000);
            this.textRenderer.method_1729(matrices, String.valueOf(SPIKE), cubeDrawX + spikeDrawX, cubeDrawY, 0xFFFFFF);
        }
        RenderSystem.popMatrix();

        RenderSystem.pushMatrix();
        // The translation is negative because screen y grows downward, so a positive cubeY lifts
        // the cube.
        RenderSystem.translated(0.0d, -(this.cubeY * this.textRenderer.field_2000), 0.0d);
        this.textRenderer.method_1729(matrices, String.valueOf(CUBE), cubeDrawX, cubeDrawY, this.currentGamePlay != GamePlay.DEAD ? 0xFFFFFF : 0xFF0000);
        RenderSystem.popMatrix();

        int bestScore = SpeedRunOption.getOption(EloOptions.BEST_GD_SCORE);
        // The translation key comes from the state name, giving a different line for each of idle,
        // playing and dead; the best score is passed as an argument.
        class_2561 statusText = new class_2588("projectelo.geometry_dash." + this.currentGamePlay.name().toLowerCase(Locale.ROOT), bestScore);

        int currentScore = this.getScore();
        class_2561 scoreText = new class_2588("projectelo.geometry_dash.status", currentScore, bestScore);

        int maxTextWidth = Math.max(this.textRenderer.method_27525(statusText), this.textRenderer.method_27525(scoreText));

        // A translucent box spans from just above the score line to 2 pixels below the area. It is
        // as wide as the wider of the two lines, plus 3 pixels on each side.
        class_332.method_25294(matrices, (int) (this.x + (this.width - maxTextWidth) / 2.0f) - 3, (int) (this.y + this.height * 0.60f - 2), (int) (this.x + (this.width + maxTextWidth) / 2.0f) + 3, this.y + this.height + 2, class_5253.class_5254.method_27764(150, 0, 0, 0));
        this.textRenderer.method_27528(matrices, statusText, this.x + (this.width - this.textRenderer.method_27525(statusText)) / 2.0f, this.y + this.height * 0.80f, 0xFFFFFF);
        this.textRenderer.method_27528(matrices, scoreText, this.x + (this.width - this.textRenderer.method_27525(scoreText)) / 2.0f, this.y + this.height * 0.60f, 0xFFFFFF);

        // Stamped after drawing, so the next update measures the time between frames.
        this.lastFrameTime = System.currentTimeMillis();
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!isVisible) return false;

        // From IDLE or DEAD the up key starts a fresh round; while playing, it jumps only when
        // landed. Any key returns false.
        if (keyCode == GLFW.GLFW_KEY_UP) {
            if (this.currentGamePlay != GamePlay.PLAYING) {
                this.start();
            } else if (this.isLanded) {
                this.jump();
            }
        }
        return false;
    }

    public void update() {
        // Also skips while DEAD, which freezes the scene as it was at the collision.
        if (this.lastFrameTime == 0L || this.currentGamePlay != GamePlay.PLAYING) return;

        long current = System.currentTimeMillis();

        // 100 ms of frame time moves speed units. For example, 50 ms at speed 1 adds 0.5, and at
        // cubeX 2000 the speed reaches 2.
        double xProgress = ((current - this.lastFrameTime) / 100.0d) * this.speed;
        this.cubeX += xProgress;
        this.speed = 1.0d + this.cubeX / 2000.0d;

        if (!this.isLanded) {
            // Landing puts cubeY back at exactly 0.
            if (current >= this.jumpTime + JUMP_DURATION) {
                this.isLanded = true;
                this.cubeY = 0.0d;
            } else {
                // jumpProgress runs from 0 to 2 over the 400 ms jump, and the fold makes it rise
                // to 1 at 200 ms and fall back. The parabola -(p-1)^2+1 then maps that onto 0..1,
                // scaled to a peak of 2.8. At 100 ms or 300 ms, p folds to 0.5, giving 0.75 and a
                // height of 2.1.
                float jumpProgress = (current - this.jumpTime) / 200f;
                this.cubeY = class_3532.method_15390(0.0d, 2.8f, -Math.pow(((jumpProgress >= 1 ? 2f - jumpProgress : jumpProgress) - 1), 2) + 1d);
            }
        }

        if (this.nextSpikeTime < current) {
            // A group starts 12 units ahead of the cube and places its spikes one unit apart.
            double spikeX = this.cubeX + 12.0D;
            // The bound is the floor of speed*1.9. At speed 1 the bound is 1, so nextInt returns 0
            // and the group has one spike. Once speed passes about 1.053 (cubeX above about 105),
            // groups of two appear.
            int spikeCount = 1 + this.random.nextInt(class_3532.method_15357(this.speed * 1.9D));
            for (int i = 0; i < spikeCount; ++i) {
                this.spikes.add(new Spike(spikeX + i));
            }
            // The next group comes 800 to 1999 ms later.
            this.nextSpikeTime = current + this.random.nextInt(1200) + 800L;
        }

        // Spikes are added with increasing x, so the queue head is the oldest. Removal stops at
        // the first spike that is still near, which is within 4 units behind the cube.
        for (
                Spike spike = this.spikes.peek();
                spike != null && spike.getMaxX() + 4.0D < this.cubeX;
                spike = this.spikes.peek()
        ) {
            this.spikes.poll();
        }

        for (Spike spike : this.spikes) {
            // The cube's hitbox spans 0.38 units from cubeX.
            if (spike.isCollided(this.cubeX, this.cubeX + 0.38d, this.cubeY)) {
                this.destroy();
                break;
            }
        }
    }

    public void jump() {
        // Ignored in mid-air or outside a round, so there is no double jump.
        if (!this.isLanded || this.currentGamePlay != GamePlay.PLAYING) return;

        this.isLanded = false;
        this.jumpTime = System.currentTimeMillis();
    }

    public void start() {
        if (!this.isVisible) return;

        // Resets all round state but not lastFrameTime, so the first update measures from the last
        // drawn frame.
        this.currentGamePlay = GamePlay.PLAYING;
        this.speed = 1.0d;
        this.cubeX = 0.0d;
        this.cubeY = 0.0d;
        this.spikes.clear();
        this.isLanded = true;
        this.nextSpikeTime = 0L;
        this.jumpTime = 0L;
    }

    public void destroy() {
        // Acts only from PLAYING, so the sound and the score save happen once per round.
        if (!this.isVisible || this.currentGamePlay != GamePlay.PLAYING) return;

        this.currentGamePlay = GamePlay.DEAD;
        ClientUtils.playSound(class_3417.field_15115, 1.5f, 0.5f);
        // Stores the larger of this round's score and the saved best.
        SpeedRunOption.setOption(EloOptions.BEST_GD_SCORE, Math.max(this.getScore(), SpeedRunOption.getOption(EloOptions.BEST_GD_SCORE)));
    }

    public int getScore() {
        // One point per 20 units travelled, truncated. For example, cubeX 57.3 gives 2.
        return (int) (this.cubeX / 20);
    }

    public boolean isVisible() {
        return this.isVisible;
    }

    public void setVisible(boolean visible) {
        this.isVisible = visible;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    private static class Spike {
        private final double x;

        private Spike(double x) {
            this.x = x;
        }

        public double getX() {
            return this.x;
        }

        public double getMinX() {
            // With getMaxX, this gives a hitbox 0.6 units wide, centred on x.
            return this.x - 0.3f;
        }

        public double getMaxX() {
            return this.x + 0.3f;
        }

        public boolean isCollided(double playerMinX, double playerMaxX, double playerY) {
            // A cube at height 0.6 or more clears any spike.
            if (playerY >= 0.6) return false;

            // A hit occurs when either edge of the player lies inside the spike. The player is
            // 0.38 wide, narrower than the spike, so the spike can never lie wholly inside the
            // player and the two edge tests cover every overlap.
            return (getMinX() <= playerMinX && getMaxX() >= playerMinX) || (getMinX() <= playerMaxX && getMaxX() >= playerMaxX);
        }
    }

    private enum GamePlay {
        IDLE,
        PLAYING,
        DEAD
    }
}
