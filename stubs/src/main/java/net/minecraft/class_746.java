// Stand-in for Minecraft 1.16.1's ClientPlayerEntity (class_746): the local player; keeps its permission level.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_742 {
    private int permissionLevel;

    public class_746(GameProfile profile) {
        super(profile);
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }

    /**
     * Stands in for the connection: a command runs on the integrated server as this player; chat goes nowhere.
     */
    public void method_3142(String message) {
        class_1132 server = class_310.method_1551().method_1576();
        if (server == null || !message.startsWith("/")) return;
        server.execute(() -> server.method_3760().method_14571().stream().filter(player -> player.method_5667().equals(this.method_5667()))
                .findFirst().ifPresent(player -> server.method_3734().method_9249(player.method_5671(), message)));
    }

    public void method_3147(int level) {
        this.permissionLevel = level;
    }
}
