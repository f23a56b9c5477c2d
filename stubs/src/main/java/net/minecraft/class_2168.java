// Stand-in for Minecraft 1.16.1's ServerCommandSource (class_2168): who runs a command, where, at which permission
// level, on which server; feedback goes to its output.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final class_2165 output;
    private final class_243 position;
    private final class_3218 world;
    private final int level;
    private final MinecraftServer server;
    private final class_1297 entity;

    public class_2168(class_2165 output, class_243 pos, class_241 rot, class_3218 world, int level, String name, class_2561 displayName, MinecraftServer server, class_1297 entity) {
        this.output = output;
        this.position = pos;
        this.world = world;
        this.level = level;
        this.server = server;
        this.entity = entity;
    }

    public MinecraftServer method_9211() {
        return this.server;
    }

    /**
     * broadcastToOps is ignored in this stub, unlike the game, where true also sends the message
     * to operators.
     */
    public void method_9226(class_2561 message, boolean broadcastToOps) {
        this.output.method_9203(message, class_156.field_25140);
    }

    // (G) recalled names: method_9225 getWorld, method_9228 getEntity, method_9207 getPlayer, method_9259
    // hasPermissionLevel, method_9222 getPosition, method_9227 withWorld.
    public class_3218 method_9225() {
        return this.world;
    }

    public class_1297 method_9228() {
        return this.entity;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (!(this.entity instanceof class_3222)) throw new CommandSyntaxException("A player is required to run this command here");
        return (class_3222) this.entity;
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    public class_243 method_9222() {
        return this.position;
    }

    public class_2168 method_9227(class_3218 world) {
        return new class_2168(this.output, this.position, null, world, this.level, null, null, this.server, this.entity);
    }
}
