/*
 * Spectator menu entry that jumps the replay back to its live edge: using it marks the replay
 * processor live and seeks to the active tracker's last recorded tick. The icon switches on the
 * processor's live flag. Every method looks the processor up again from PelbeBexClient, so the
 * entry keeps no state of its own and does nothing when there is no processor or no tracker.
 */
package com.pelbebex.client.gui.widget.replay;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Optional;

import net.minecraft.class_1132;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_531;
import net.minecraft.class_537;

public class ReplayLiveCommandMenu
        implements class_537 {

    public static final class_2960 GUI_WIDGET_TEXTURE = new class_2960("textures/gui/widgets.png");

    @Override
    public void method_2783(class_531 menu) {
        PelbeBexClient.getReplayProcessor().ifPresent(processor -> {
            Optional<OpponentPlayerTracker> tracker = processor.getActiveTracker();
            if (!tracker.isPresent()) return;

            // Live is set before the seek, so the flag is already true when moveToTick runs; with
            // no integrated server the flag still changes but no seek happens.
            processor.setLive(true);

            class_1132 server = class_310.method_1551().method_1576();
            if (server != null) processor.moveToTick(server, tracker.get().getLastTicks());
        });
    }

    @Override
    public class_2561 method_16892() {
        return new class_2588("projectelo.text.back_live_replay");
    }

    @Override
    public void method_2784(class_4587 matrixStack, float partialTicks, int alpha) {
        // With no processor the icon falls back to the live state, which is U offset 192 rather
        // than 224 in the 256x256 widget texture.
        boolean isLive = PelbeBexClient.getReplayProcessor().map(ReplayProcessor::isLive).orElse(true);

        class_310.method_1551().method_1531().method_22813(GUI_WIDGET_TEXTURE);
        RenderSystem.pushMatrix();
        RenderSystem.translatef(0.5f, 0.5f, 0f);
        class_332.method_25290(matrixStack, 0, 0, isLive ? 192 : 224, 0.0F, 15, 15, 256, 256);
        RenderSystem.popMatrix();
    }

    @Override
    public boolean method_16893() {
        return PelbeBexClient.getReplayProcessor().flatMap(ReplayProcessor::getActiveTracker).isPresent();
    }
}
