package com.pelbebex.client.anticheat.replay;

import net.minecraft.class_1297;

import org.jetbrains.annotations.Nullable;

/**
 * One entity a replay shows. The target is null while it is not in a world; visible means it is.
 */
public class ReplayEntityTracker<T extends class_1297> {

    /**
     * volatile because updatePlayer sets the target on the client thread while other threads read
     * it.
     */
    @Nullable private volatile T target;

    public ReplayEntityTracker(@Nullable T target) {
        this.target = target;
    }

    public boolean isVisible() {
        return this.target != null;
    }

    public T getTarget() {
        return this.target;
    }

    /**
     * Package-private, so only the replay classes in this package change the target.
     */
    void setTarget(@Nullable T target) {
        this.target = target;
    }
}
