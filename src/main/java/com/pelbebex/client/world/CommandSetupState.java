package com.pelbebex.client.world;

import net.minecraft.class_18;
import net.minecraft.class_2487;

/**
 * Whether the match's start commands have already run in this world; saved so a reload does not run
 * them again.
 */
public class CommandSetupState extends class_18 {
    private boolean commandSetup;

    public CommandSetupState() {
        // The name this state is saved under in the world. Another name would not find flags
        // already saved, and the start commands would run again.
        super("command_setup");
    }

    public boolean isCommandSetup() {
        return this.commandSetup;
    }

    public void setCommandSetup(boolean commandSetup) {
        this.commandSetup = commandSetup;
        // Flags the state as changed, so the new value is written when the world saves.
        this.method_80();
    }

    @Override
    public void method_77(class_2487 tag) {
        // The key must match the one written in method_75.
        this.commandSetup = tag.method_10577("commandSetup");
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        tag.method_10556("commandSetup", this.commandSetup);
        return tag;
    }
}
