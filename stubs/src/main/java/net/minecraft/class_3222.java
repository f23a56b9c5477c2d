// Stand-in for Minecraft 1.16.1's ServerPlayerEntity (class_3222): a player on the integrated server; keeps its game mode.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    private class_1934 gameMode = class_1934.field_9215;

    public class_3222(MinecraftServer server, GameProfile profile) {
        super(profile);
        this.field_13995 = server;
    }

    @Override
    public void method_7336(class_1934 gameMode) {
        this.gameMode = gameMode;
    }
}
