package com.pelbebex.client.anticheat.replay.tracking.timelines;

import net.minecraft.class_1297;

/**
 * Implemented on ServerWorld by a mixin: while a replay is active, normal spawns are dropped and
 * replay entities enter the world through this.
 */
public interface WorldEntityAddable {

    /**
     * Bypasses the drop that blocks normal spawns while a replay is active.
     */
    void ranked$spawnEntityInReplay(class_1297 entity);
}
