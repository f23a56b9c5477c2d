package com.pelbebex.client.anticheat.replay.tracking.timelines;

import net.minecraft.class_243;
import net.minecraft.class_3545;

/**
 * Implemented on Entity by a mixin: the position and rotation an entity had when it was spawned into
 * a replay.
 */
public interface EntityRememberSpawn {

    class_243 ranked$getOriginalSpawnPos();

    class_3545<Float, Float> ranked$getOriginalSpawnYawAndPitch();

    /**
     * Stores the entity's current position and rotation as its original spawn.
     */
    void ranked$updateOriginalSpawn();
}
