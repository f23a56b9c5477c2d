package com.pelbebex.client.world;

import net.minecraft.class_18;
import net.minecraft.class_2487;

/**
 * Whether the blind travel of this world has already been reported; one flag per world, saved so a
 * reload does not report it again.
 */
public class BlindState extends class_18 {
    private boolean blinded;

    public BlindState() {
        // The name this state is saved under in the world. Another name would not find flags
        // already saved.
        super("blind_state");
    }

    public boolean isBlinded() {
        return this.blinded;
    }

    public void setBlinded(boolean blinded) {
        this.blinded = blinded;
        // Flags the state as changed, so the new value is written when the world saves.
        this.method_80();
    }

    @Override
    public void method_77(class_2487 tag) {
        // The key must match the one written in method_75.
        this.blinded = tag.method_10577("blinded");
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        tag.method_10556("blinded", this.blinded);
        return tag;
    }
}
