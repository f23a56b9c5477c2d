/*
 * Spectator menu entry that flips the replay processor's paused flag, with its label and icon
 * chosen from that flag each time they are asked for. It keeps no state and looks the processor up
 * again in every method, and it is enabled only while the processor has an active tracker.
 */
package com.pelbebex.client.gui.widget.replay;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_531;
import net.minecraft.class_537;

public class ReplayPauseCommandMenu
        implements class_537 {

    public static final class_2960 GUI_WIDGET_TEXTURE = new class_2960("textures/gui/widgets.png");

    @Override
    public void method_2783(class_531 menu) {
        PelbeBexClient.getReplayProcessor().ifPresent(replayProcessor -> {
           replayProcessor.setPaused(!replayProcessor.isPaused());
        });
    }

    @Override
    public class_2561 method_16892() {
        // No processor counts as paused, so the label then offers resume_replay.
        boolean isPaused = PelbeBexClient.getReplayProcessor().map(ReplayProcessor::isPaused).orElse(true);

        return new class_2588("projectelo.text." + (isPaused ? "resume_replay" : "pause_replay"));
    }

    @Override
    public void method_2784(class_4587 matrixStack, float partialTicks, int alpha) {
        boolean isPaused = PelbeBexClient.getReplayProcessor().map(ReplayProcessor::isPaused).orElse(true);

        class_310.method_1551().method_1531().method_22813(GUI_WIDGET_TEXTURE);
        RenderSystem.pushMatrix();
        RenderSystem.translatef(0.5f, 0.5f, 0f);
        // Paused picks U offset 224 and running picks 208, each a 15x15 cell of the 256x256 widget
        // texture, drawn after a half-pixel shift.
        class_332.method_25290(matrixStack, 0, 0, isPaused ? 224 : 208, 0.0F, 15, 15, 256, 256);
        RenderSystem.popMatrix();
    }

    @Override
    public boolean method_16893() {
        return PelbeBexClient.getReplayProcessor().flatMap(ReplayProcessor::getActiveTracker).isPresent();
    }
}
