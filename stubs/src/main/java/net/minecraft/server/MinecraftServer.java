// Stand-in for Minecraft 1.16.1's MinecraftServer: plain; no world runs. Holds the session, players and commands.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import net.minecraft.class_2170;
import net.minecraft.class_32;
import net.minecraft.class_3324;
import net.minecraft.class_3738;
import net.minecraft.class_4093;

public abstract class MinecraftServer extends class_4093<class_3738> {
    protected final class_32.class_5143 field_23784;
    private final Thread serverThread;
    private final class_3324 playerManager = new class_3324(this);
    private final class_2170 commandManager = new class_2170();
    private int ticks;

    public MinecraftServer(Thread serverThread, class_32.class_5143 session) {
        super("Server");
        this.serverThread = serverThread;
        this.field_23784 = session;
    }

    @Override
    protected class_3738 method_16211(Runnable runnable) {
        return new class_3738(this.ticks, runnable);
    }

    @Override
    protected boolean method_18856(class_3738 task) {
        return true;
    }

    @Override
    public Thread method_3777() {
        return this.serverThread;
    }

    public class_3324 method_3760() {
        return this.playerManager;
    }

    public class_2170 method_3734() {
        return this.commandManager;
    }

    public int method_3835(GameProfile profile) {
        return this.playerManager.method_14579() ? 4 : 0;
    }
}
