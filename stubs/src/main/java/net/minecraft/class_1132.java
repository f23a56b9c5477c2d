// Stand-in for Minecraft 1.16.1's IntegratedServer (class_1132): the single-player server; plain.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1132 extends MinecraftServer {
    public class_1132(Thread serverThread, class_32.class_5143 session) {
        super(serverThread, session);
    }
}
