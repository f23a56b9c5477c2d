/*
 * Builds the top-level replay spectator menu as a fixed six-slot list: player selection, cinematic
 * toggle, a null slot, back-seek, a middle command and forward-seek. The boolean picks live mode,
 * with 10-second seeks and the go-live entry, or otherwise 5-second seeks and the pause toggle.
 */
package com.pelbebex.client.gui.widget.replay;

import com.google.common.collect.Lists;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_535;
import net.minecraft.class_537;

public class RootReplayCommandGroup
        implements class_535 {

    private final List<class_537> elements = Lists.newArrayListWithExpectedSize(6);

    public RootReplayCommandGroup(boolean live) {
        this.elements.add(0, new SelectReplayCommandGroup());
        this.elements.add(1, new ToggleCinematicCameraMenu());
        this.elements.add(2, null);
        this.elements.add(3, new ReplayTimeMoveCommandMenu(true, live ? 10 : 5));
        this.elements.add(4, live ? new ReplayLiveCommandMenu() : new ReplayPauseCommandMenu());
        this.elements.add(5, new ReplayTimeMoveCommandMenu(false, live ? 10 : 5));
    }

    @Override
    public List<class_537> method_2780() {
        return elements;
    }

    @Override
    public class_2561 method_2781() {
        return new class_2588("spectatorMenu.root.prompt");
    }
}
