package com.pelbebex.client.gui.widget.replay;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.utils.TextureUtils;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_531;
import net.minecraft.class_535;
import net.minecraft.class_537;

/**
 * The spectator command menu element that links to all players in the match
 */
public class SelectReplayCommandGroup
        implements class_537, class_535 {

    private static final class_2960 COMPASS = new class_2960("textures/item/compass_26.png");

    private final List<class_537> elements = Lists.newArrayList();

    /**
     * Create the command group component with player selection menus built in as if it were a spectator menu
     *
     * @see class_531
     */
    public SelectReplayCommandGroup() {
        // The list is fixed when built, so split order reflects the tick at that moment and stays
        // empty without a processor.
        PelbeBexClient.getReplayProcessor().ifPresent(processor -> {
            // Build the sorted player list at creation
            List<BasePlayer> players = Lists.<BasePlayer>newArrayList(processor.getPlayers());

            // Only count the timelines that passed up to the replay's current tick, so split sorting doesn't end up with info from the future
            List<MatchTimeline> timelines = processor.getTimelines().stream().filter(tl -> tl.getTick() <= processor.getCurrentTicks()).collect(Collectors.toList());

            // Sort by the ordinal of each player's current split
            players.sort(Comparator.comparing(candidate -> MatchSplit.getSplit(timelines, candidate).ordinal()));

            for (BasePlayer player : players)
                this.elements.add(new SelectReplayCommandMenu(player));
        });
    }

    @Override
    public void method_2783(class_531 menu) {
        menu.method_2778(this);
    }

    @Override
    public class_2561 method_16892() {
        return new class_2588("projectelo.text.change_replay_target");
    }

    @Override
    public void method_2784(class_4587 matrixStack, float partialTicks, int alpha) {
        Optional<OpponentPlayerTracker> tracker = PelbeBexClient.getReplayProcessor().flatMap(ReplayProcessor::getActiveTracker);

        if (tracker.isPresent()) {
            class_310.method_1551().method_1531().method_22813(TextureUtils.getPlayerSkin(tracker.get().getUuid().toString()));
            // Alpha is scaled from 0-255 down to 0-1 for the colour.
            RenderSystem.color4f(1.0F, 1.0F, 1.0F, alpha / 255f);
            // 64x64 player skin: head face first, then the hat layer
            class_332.method_25293(matrixStack, 2, 2, 12, 12, 8.0F, 8.0F, 8, 8, 64, 64);
            class_332.method_25293(matrixStack, 2, 2, 12, 12, 40.0F, 8.0F, 8, 8, 64, 64);
        } else {
            // Fall back to a compass icon when no target is tracked
            class_310.method_1551().method_1531().method_22813(COMPASS);
            RenderSystem.color4f(1.0F, 1.0F, 1.0F, alpha / 255f);
            class_332.method_25290(matrixStack, 0, 0, 0.0F, 0.0F, 16, 16, 16, 16);
        }
    }

    /**
     * Enabled whenever a processor exists, even with no tracker, so a first target can be picked.
     */
    @Override
    public boolean method_16893() {
        return PelbeBexClient.getReplayProcessor().isPresent();
    }

    @Override
    public List<class_537> method_2780() {
        return this.elements;
    }

    /**
     * The submenu prompt reuses the entry's own name.
     */
    @Override
    public class_2561 method_2781() {
        return this.method_16892();
    }
}
