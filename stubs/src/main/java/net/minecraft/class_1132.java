// Stand-in for Minecraft 1.16.1's IntegratedServer (class_1132): the single-player server; plain. Setup makes
// its worlds; its tick is the server's tick.
package net.minecraft;

import java.util.function.BooleanSupplier;

import net.minecraft.server.MinecraftServer;

public class class_1132 extends MinecraftServer {
    public class_1132(Thread serverThread, class_32.class_5143 session) {
        super(serverThread, session);
    }

    public class_1132(Thread serverThread, class_32.class_5143 session, class_5219 saveProperties) {
        super(serverThread, session, saveProperties);
    }

    @Override
    public boolean method_3823() {
        this.loadWorld();
        return true;
    }

    /**
     * As in the game, nothing ticks while the client is paused.
     */
    @Override
    public void method_3748(BooleanSupplier shouldKeepTicking) {
        if (class_310.method_1551().method_1493()) return;
        super.method_3748(shouldKeepTicking);
    }

    @Override
    protected void method_3782() {
        super.method_3782();
    }
}
