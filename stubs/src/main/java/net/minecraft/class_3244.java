// Stand-in for Minecraft 1.16.1's ServerPlayNetworkHandler (class_3244): plain; the player it serves. There is
// no connection, so sent packets go nowhere.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 {
    private final MinecraftServer server;
    public class_3222 field_14140;

    public class_3244(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.field_14140 = player;
        player.field_13987 = this;
    }

    public void method_12056(class_2868 packet) {
        // Bad slots log no warning, unlike the game.
        if (packet.method_12442() >= 0 && packet.method_12442() < 9) this.field_14140.field_7514.field_7545 = packet.method_12442();
    }

    public void method_14364(class_2596<?> packet) {
    }
}
