// Stand-in for Minecraft 1.16.1's ServerPlayerEntity (class_3222): a player on the integrated server; its game mode
// (in the interaction manager), statistics and spawn point.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public class_3244 field_13987;
    public final class_3225 field_13974 = new class_3225();
    private final class_3442 field_13966 = new class_3442();
    private class_5321<class_1937> field_23191 = class_1937.field_25179;
    private class_2338 field_23192;
    private boolean spawnPointSet;

    public class_3222(MinecraftServer server, GameProfile profile) {
        super(profile);
        this.field_13995 = server;
    }

    @Override
    public void method_7336(class_1934 gameMode) {
        this.field_13974.method_14261(gameMode);
    }

    @Override
    public void method_9203(class_2561 message, UUID sender) {
    }

    public boolean method_26282() {
        return this.spawnPointSet;
    }

    protected void method_5623(double heightDifference, boolean onGround, class_2680 landedState, class_2338 landedPosition) {
    }

    public void method_5859(double x, double y, double z) {
        this.method_5814(x, y, z);
    }
}
