/*
 * Spectator menu entry that seeks the replay a fixed number of seconds backward or forward from
 * the active tracker's current tick. Direction and distance are fixed at construction. The action
 * computes a clamped target tick, updates the live flag for replays not loaded from a file, then
 * seeks through the integrated server. The entry is disabled while no tracker is active or while
 * the processor is already moving.
 */
package com.pelbebex.client.gui.widget.replay;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;

import net.minecraft.class_1132;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_365;
import net.minecraft.class_4587;
import net.minecraft.class_531;
import net.minecraft.class_537;

public class ReplayTimeMoveCommandMenu implements class_537 {

    private final boolean invert;
    private final int seconds;

    public ReplayTimeMoveCommandMenu(boolean invert, int seconds) {
        this.invert = invert;
        this.seconds = seconds;
    }

    @Override
    public void method_2783(class_531 menu) {
        PelbeBexClient.getReplayProcessor().ifPresent(processor -> {
            if (!processor.getActiveTracker().isPresent()) return;
            OpponentPlayerTracker tracker = processor.getActiveTracker().get();

            // Move the replay by the configured number of seconds backwards/forwards
            class_1132 server = class_310.method_1551().method_1576();

            // Seconds become ticks at 20 per second and the result is clamped to 0..last tick;
            // e.g. 5 seconds back from tick 100 gives 0, and 30 seconds forward from 1000 with
            // last tick 1400 gives 1400.
            int targetTick = class_3532.method_15340(tracker.getCurrentTicks() + this.seconds * (this.invert ? -20 : 20), 0, tracker.getLastTicks());

            // Only replays not loaded from a file track live: landing exactly on the last tick
            // makes them live, and any earlier target clears the flag.
            if (!processor.isFromReplayFile()) processor.setLive(targetTick == tracker.getLastTicks());
            if (server != null) processor.moveToTick(server, targetTick);
        });
    }

    @Override
    public class_2561 method_16892() {
        return new class_2588("projectelo.text." + (this.invert ? "move_back_replay" : "move_forward_replay"), this.seconds);
    }

    @Override
    public void method_2784(class_4587 matrixStack, float partialTicks, int alpha) {
        class_310.method_1551().method_1531().method_22813(class_365.field_2199);

        class_332.method_25290(matrixStack, 0, 0, this.invert ? 144 : 160, 0.0F, 16, 16, 256, 256);
    }

    @Override
    public boolean method_16893() {
        return PelbeBexClient.getReplayProcessor().flatMap(ReplayProcessor::getActiveTracker).isPresent()
                && !PelbeBexClient.getReplayProcessor().map(ReplayProcessor::isMoving).orElse(false);
    }
}
