// Stand-in for Minecraft 1.16.1's ServerCommandSource (class_2168): who runs a command, on which server;
// feedback goes to its output.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final class_2165 output;
    private final MinecraftServer server;

    public class_2168(class_2165 output, class_243 pos, class_241 rot, class_3218 world, int level, String name, class_2561 displayName, MinecraftServer server, class_1297 entity) {
        this.output = output;
        this.server = server;
    }

    public MinecraftServer method_9211() {
        return this.server;
    }

    public void method_9226(class_2561 message, boolean broadcastToOps) {
        this.output.method_9203(message, class_156.field_25140);
    }
}
