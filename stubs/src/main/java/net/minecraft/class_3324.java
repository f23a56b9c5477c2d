// Stand-in for Minecraft 1.16.1's PlayerManager (class_3324): the server's player list, its cheats flag and the
// chat it sends to all. (G) recalled names: method_14616 broadcastChatMessage, method_14602 getPlayer.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private boolean cheatsAllowed;

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public void method_14616(class_2561 message, class_2556 type, UUID sender) {
        // Unlike the game, nothing is written to the server log.
        for (class_3222 player : this.players) player.method_14254(message, type, sender);
    }

    public class_3222 method_14602(UUID uuid) {
        return this.players.stream().filter(player -> player.method_5667().equals(uuid)).findFirst().orElse(null);
    }

    public List<class_3222> method_14571() {
        return this.players;
    }

    public void method_14607(boolean cheatsAllowed) {
        this.cheatsAllowed = cheatsAllowed;
    }

    public boolean method_14579() {
        return this.cheatsAllowed;
    }
}
