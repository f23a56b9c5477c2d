/*
 * Spectator menu entry that flips cinematic mode on the game's current camera, acting only when
 * that camera is a CinematicCamera and otherwise doing nothing. It is enabled only while a replay
 * processor exists with an active tracker. Its icon is the 16x16 cell at the origin of the 256x256
 * texture held in class_365.field_2199.
 */
package com.pelbebex.client.gui.widget.replay;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.tracking.cinematic.CinematicCamera;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_365;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_531;
import net.minecraft.class_537;

public class ToggleCinematicCameraMenu
        implements class_537 {

    @Override
    public void method_2783(class_531 menu) {
        class_4184 camera = class_310.method_1551().field_1773.method_19418();

        if (camera instanceof CinematicCamera) {
            CinematicCamera cinematicCamera = (CinematicCamera) camera;
            cinematicCamera.setCinematicActive(!cinematicCamera.isCinematicActivated());
        }
    }

    @Override
    public class_2561 method_16892() {
        return new class_2588("projectelo.text.toggle_cinematic_camera");
    }

    @Override
    public void method_2784(class_4587 matrixStack, float partialTicks, int alpha) {
        class_310.method_1551().method_1531().method_22813(class_365.field_2199);
        class_332.method_25290(matrixStack, 0, 0, 0.0F, 0.0F, 16, 16, 256, 256);
    }

    @Override
    public boolean method_16893() {
        // A missing processor maps to false, so the entry is disabled outside replays.
        return PelbeBexClient.getReplayProcessor().map(processor -> processor.getActiveTracker().isPresent()).orElse(false);
    }
}
