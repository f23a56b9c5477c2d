// Stand-in for Minecraft 1.16.1's ServerPlayerEntity (class_3222): a player on the integrated server; its game mode
// (in the interaction manager), statistics and spawn point; what is sent to it goes to the client's in-game HUD.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public class_3244 field_13987;
    public final class_3225 field_13974;
    private final class_3442 field_13966 = new class_3442();
    private class_5321<class_1937> field_23191 = class_1937.field_25179;
    private class_2338 field_23192;
    private boolean spawnPointSet;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile, class_3225 interactionManager) {
        super(world, world.method_27911(), profile);
        this.field_13995 = server;
        this.field_13974 = interactionManager;
    }

    /**
     * The world ticks nothing of the player; the player ticks in playerTick, which the server runs.
     */
    @Override
    public void method_5773() {
    }

    public void method_14226() {
        super.method_5773();
    }

    public class_1297 method_5731(class_3218 destination) {
        if (this.field_6002 instanceof class_3218) ((class_3218) this.field_6002).method_18770(this);
        destination.method_18771(this);
        return this;
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
    }

    @Override
    public boolean method_5873(class_1297 entity, boolean force) {
        return super.method_5873(entity, force);
    }

    @Override
    public void method_5848() {
        super.method_5848();
    }

    @Override
    public void method_7336(class_1934 gameMode) {
        this.field_13974.method_14261(gameMode);
    }

    @Override
    public void method_9203(class_2561 message, UUID sender) {
        this.method_14254(message, class_2556.field_11735, sender);
    }

    /** Stands in for the connection: the message goes to the in-game HUD of the client, whose player this is. */
    public void method_14254(class_2561 message, class_2556 type, UUID sender) {
        class_310 client = class_310.method_1551();
        if (client != null) client.execute(() -> client.field_1705.method_1755(type, message, sender));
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
