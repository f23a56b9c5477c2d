// Stand-in for Minecraft 1.16.1's PlayerManager (class_3324): the server's player list and its cheats flag.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private boolean cheatsAllowed;

    public class_3324(MinecraftServer server) {
        this.server = server;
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
