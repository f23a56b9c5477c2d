package com.pelbebex.client.anticheat.replay.render;

import com.mojang.authlib.GameProfile;

import net.minecraft.class_638;
import net.minecraft.class_745;

/**
 * The replayed player, shown on the client only: the server never knows it, so it takes no part in
 * the replay world's game.
 */
public class ReplayPlayerEntity extends class_745 {

    /**
     * Set from the recorded ride timelines. While it is false, only a real vehicle makes the
     * player seated.
     */
    private boolean riding = false;

    public ReplayPlayerEntity(class_638 world, GameProfile profile) {
        super(world, profile);
    }

    public void setRiding(boolean riding) {
        this.riding = riding;
    }

    /**
     * A recorded ride has no vehicle entity; reporting one draws the player seated.
     */
    @Override
    public boolean method_5765() {
        // A real vehicle still counts when no ride is recorded.
        return this.riding || super.method_5765();
    }
}
