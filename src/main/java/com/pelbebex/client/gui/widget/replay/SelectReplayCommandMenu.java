package com.pelbebex.client.gui.widget.replay;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.utils.TextureUtils;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_531;
import net.minecraft.class_537;
import net.minecraft.server.MinecraftServer;

/**
 * The spectator command menu element that links to a specific player
 */
public class SelectReplayCommandMenu
        implements class_537 {

    /** The tracked player's match association, use to fetch skins from their UUID */
    private final BasePlayer player;

    /**
     * Create the command component linked to the player
     *
     * @param player The tracked player
     */
    public SelectReplayCommandMenu(BasePlayer player) {
        this.player = player;
    }

    @Override
    public void method_2783(class_531 menu) {
        PelbeBexClient.getReplayProcessor().ifPresent(replayProcessor -> {
            MinecraftServer server = class_310.method_1551().method_1576();
            // Needs a running server; without one the click does nothing.
            if (server != null) replayProcessor.setActiveTracker(this.player.getUUID(), server);
        });
    }

    @Override
    public class_2561 method_16892() {
        return new class_2585(this.player.getNickname());
    }

    @Override
    public void method_2784(class_4587 matrixStack, float partialTicks, int alpha) {
        class_310.method_1551().method_1531().method_22813(TextureUtils.getPlayerSkin(player.getUUID().toString()));
        // 120/255 is about 47 percent opacity.
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, this.method_16893() ? 1.0F : 120f / 255f); // half transparency when not selectable
        // 64x64 player skin: head face first, then the hat layer
        class_332.method_25293(matrixStack, 2, 2, 12, 12, 8.0F, 8.0F, 8, 8, 64, 64);
        class_332.method_25293(matrixStack, 2, 2, 12, 12, 40.0F, 8.0F, 8, 8, 64, 64);
    }

    /**
     * Selectable unless this player is already the target; with no processor or tracker it stays
     * selectable.
     */
    @Override
    public boolean method_16893() {
        return PelbeBexClient.getReplayProcessor().flatMap(ReplayProcessor::getActiveTracker).map(tracker -> !tracker.getUuid().equals(player.getUUID())).orElse(true);
    }
}
