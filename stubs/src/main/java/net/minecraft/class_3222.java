// Stand-in for Minecraft 1.16.1's ServerPlayerEntity (class_3222): a player on the integrated server; its game mode
// (in the interaction manager), statistics, advancements and spawn point; its commands run at the level the server
// gives its profile; what is sent to it goes to the client's in-game HUD, and its inventory's stacks, experience
// level, position and dimension go to the client's player (this player on the client) and world.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public class_3244 field_13987;
    public final class_3225 field_13974;
    private final class_3442 field_13966 = new class_3442();
    private final class_2985 advancementTracker = new class_2985(this);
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

    /**
     * As the player's tick in the game, it counts the play time while alive and sends what the client's player follows.
     */
    public void method_14226() {
        if (this.method_5805()) this.field_13966.method_15022(class_3468.field_15419, class_3468.field_15417, 1);
        super.method_5773();
        this.syncClientPlayer();
    }

    /**
     * Stands in for the connection's slot, experience, position and respawn updates (the player's tick and the
     * commands that change them send them): on the client thread the client's player takes copies of the stacks, the
     * level and the position, and the client's world this player's dimension, as the two agree in the game.
     */
    public void syncClientPlayer() {
        class_310 client = class_310.method_1551();
        if (client == null) return;
        List<class_1799> stacks = new ArrayList<>();
        for (int slot = 0; slot < 41; slot++) stacks.add(this.field_7514.method_5438(slot).method_7972());
        int level = this.field_7520;
        double x = this.method_23317(), y = this.method_23318(), z = this.method_23321();
        class_5321<class_1937> dimension = this.field_6002.method_27983();
        client.execute(() -> {
            if (client.field_1724 == null || !client.field_1724.method_5667().equals(this.method_5667())) return;
            for (int slot = 0; slot < 41; slot++) client.field_1724.field_7514.method_5447(slot, stacks.get(slot));
            client.field_1724.field_7520 = level;
            client.field_1724.method_5814(x, y, z);
            client.field_1687.registryKey = dimension;
        });
    }

    public class_2985 method_14236() {
        return this.advancementTracker;
    }

    @Override
    public class_2168 method_5671() {
        return new class_2168(this, this.method_19538(), null, (class_3218) this.field_6002, this.field_13995.method_3835(this.method_7334()), this.method_7334().getName(), null, this.field_13995, this);
    }

    /**
     * Teleport: into another world the player travels as through a portal (changeDimension), then is placed.
     */
    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        if (world != this.field_6002) this.method_5731(world);
        this.method_5808(x, y, z, yaw, pitch);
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
        // Unlike the game, the client is not told, and a switch to spectator does not dismount the
        // player.
        this.field_13974.method_14261(gameMode);
    }

    @Override
    public void method_9203(class_2561 message, UUID sender) {
        this.method_14254(message, class_2556.field_11735, sender);
    }

    /** Stands in for the connection: the message goes to the in-game HUD of the client, whose player this is. */
    public void method_14254(class_2561 message, class_2556 type, UUID sender) {
        class_310 client = class_310.method_1551();
        // Unlike the game, the client's chat visibility setting never holds a message back here.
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
