// Stand-in for Minecraft 1.16.1's ClientPlayerEntity (class_746): the local player; keeps its permission level and
// its input, which its movement tick (method_6007) reads first. (G) recalled names: method_5687 hasPermissionLevel,
// field_3913 input.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_742 {
    private int permissionLevel;
    public class_744 field_3913;

    public class_746(GameProfile profile) {
        super(profile);
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }

    /** The stand-in never puts the player in a sneaking or crawling pose, so its input is never slowed down. */
    @Override
    public void method_6007() {
        this.field_3913.method_225(false);
        super.method_6007();
    }

    /**
     * Stands in for the connection: as the server's network handler does, a command runs on the integrated server
     * as this player, other text goes to all its players as this player's chat message.
     */
    public void method_3142(String message) {
        class_1132 server = class_310.method_1551().method_1576();
        if (server == null) return;
        server.execute(() -> {
            class_3222 player = server.method_3760().method_14602(this.method_5667());
            if (player == null) return;
            if (message.startsWith("/")) server.method_3734().method_9249(player.method_5671(), message);
            else server.method_3760().method_14616(new class_2588("chat.type.text", new class_2585(player.method_7334().getName()), message), class_2556.field_11737, player.method_5667());
        });
    }

    public boolean method_5687(int level) {
        return this.permissionLevel >= level;
    }

    public void method_3147(int level) {
        this.permissionLevel = level;
    }
}
