// Stand-in for Minecraft 1.16.1's MinecraftServer: plain. Holds the session, players, commands and its worlds
// (made at setup from its save properties: empty stand-in worlds with their generators and seed); a tick ticks the
// worlds and the players; saving saves the worlds' chunks, and so does the shutdown.
// Like the game, it specialises the executor's task members (method_16209/19464/24306) behind bridges.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.GameProfileRepository;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.mojang.datafixers.DataFixer;
import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.function.BooleanSupplier;
import net.minecraft.class_1276;
import net.minecraft.class_156;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_2926;
import net.minecraft.class_2989;
import net.minecraft.class_32;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3230;
import net.minecraft.class_3242;
import net.minecraft.class_3283;
import net.minecraft.class_3288;
import net.minecraft.class_3312;
import net.minecraft.class_3324;
import net.minecraft.class_3738;
import net.minecraft.class_3902;
import net.minecraft.class_3950;
import net.minecraft.class_4093;
import net.minecraft.class_5219;
import net.minecraft.class_5285;
import net.minecraft.class_5318;
import net.minecraft.class_5321;
import net.minecraft.class_5350;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class MinecraftServer extends class_4093<class_3738> {
    protected final class_32.class_5143 field_23784;
    private final Thread serverThread;
    private final class_3324 playerManager = new class_3324(this);
    private final class_2170 commandManager = new class_2170();
    private int ticks;
    private volatile boolean running = true;
    private volatile long timeReference = class_156.method_658();
    private static final Logger field_4546 = LogManager.getLogger();
    private final class_1276 field_4582 = new class_1276();
    private class_5350 field_25318 = new class_5350();
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_2926 metadata = new class_2926();
    private final class_5219 saveProperties;
    private final class_2989 advancementLoader = new class_2989();

    public MinecraftServer(Thread serverThread, class_32.class_5143 session) {
        this(serverThread, session, null);
    }

    public MinecraftServer(Thread serverThread, class_32.class_5143 session, class_5219 saveProperties) {
        super("Server");
        this.serverThread = serverThread;
        this.field_23784 = session;
        this.saveProperties = saveProperties;
    }

    public MinecraftServer(Thread serverThread, class_5318.class_5319 registryTracker, class_32.class_5143 session, class_5219 saveProperties, class_3283<class_3288> dataPackManager, Proxy proxy, DataFixer dataFixer, class_5350 serverResourceManager, MinecraftSessionService sessionService, GameProfileRepository gameProfileRepo, class_3312 userCache, class_3950 worldGenerationProgressListenerFactory) {
        this(serverThread, session, saveProperties);
        this.field_25318 = serverResourceManager;
    }

    protected class_3738 method_16209(Runnable runnable) {
        return new class_3738(this.ticks, runnable);
    }

    @Override
    protected Runnable method_16211(Runnable runnable) {
        return this.method_16209(runnable);
    }

    protected boolean method_19464(class_3738 task) {
        return true;
    }

    @Override
    protected boolean method_18856(Runnable task) {
        return this.method_19464((class_3738) task);
    }

    protected void method_24306(class_3738 task) {
        super.method_18859(task);
    }

    @Override
    protected void method_18859(Runnable task) {
        this.method_24306((class_3738) task);
    }

    @Override
    public Thread method_3777() {
        return this.serverThread;
    }

    /** Starts a server on a thread of its own ((G) recalled name: startServer). */
    public static <S extends MinecraftServer> S method_29740(Function<Thread, S> serverFactory) {
        AtomicReference<S> server = new AtomicReference<>();
        Thread thread = new Thread(() -> server.get().method_29741(), "Server thread");
        server.set(serverFactory.apply(thread));
        thread.start();
        return server.get();
    }

    public class_3324 method_3760() {
        return this.playerManager;
    }

    public class_2170 method_3734() {
        return this.commandManager;
    }

    public class_2989 method_3851() {
        return this.advancementLoader;
    }

    public int method_3835(GameProfile profile) {
        // As for the game's host: an operator when cheats are on or the world allows commands.
        return this.playerManager.method_14579() || this.saveProperties != null && this.saveProperties.method_194() ? 4 : 0;
    }

    protected abstract boolean method_3823() throws IOException;

    /**
     * Each world gets the generator of its dimension's options (they share their ids) and the options' seed.
     */
    protected void loadWorld() {
        class_5285 options = this.saveProperties.method_28057();
        for (class_5321<class_1937> key : Arrays.asList(class_1937.field_25179, class_1937.field_25180, class_1937.field_25181)) {
            this.worlds.put(key, new class_3218(this, key, options.method_28609().get(key), options.method_28028()));
        }
        this.method_3774();
    }

    /**
     * (G) prepareStartRegion: the overworld's spawn area gets the START ticket of radius 11 (the game's also takes
     * the progress listener and waits for the 441 chunks, which the stand-in generates at once).
     */
    private void method_3774() {
        class_3218 overworld = this.method_30002();
        overworld.method_14178().method_17297(class_3230.field_14030, new class_1923(overworld.method_27911()), 11, class_3902.field_17274);
    }

    /**
     * The server loop: setup, then a tick and the queued tasks every 50 ms until stopped.
     */
    protected void method_29741() {
        try {
            if (!this.method_3823()) return;
            this.method_3791(this.metadata);
            while (this.running) {
                this.method_3748(() -> true);
                this.method_5383();
                Thread.sleep(50L);
            }
        } catch (Exception e) {
            field_4546.error("Encountered an unexpected exception", e);
        } finally {
            this.method_3782();
        }
    }

    /**
     * The players tick here as the network handlers tick them in the game.
     */
    protected void method_3748(BooleanSupplier shouldKeepTicking) {
        this.timeReference = class_156.method_658();
        this.ticks++;
        for (class_3218 world : this.worlds.values()) world.method_18765(shouldKeepTicking);
        for (class_3222 player : this.playerManager.method_14571()) player.method_14226();
    }

    public boolean method_3723(boolean suppressLogs, boolean flush, boolean force) {
        for (class_3218 world : this.worlds.values()) world.method_14176(flush, world.field_13957);
        return true;
    }

    /** (G) shutdown: the worlds are saved. */
    protected void method_3782() {
        this.method_3723(false, true, false);
    }

    public class_3242 method_3787() {
        return null;
    }

    protected void method_3791(class_2926 metadata) {
    }

    public Iterable<class_3218> method_3738() {
        return this.worlds.values();
    }

    public class_3218 method_30002() {
        return this.worlds.get(class_1937.field_25179);
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return this.worlds.get(key);
    }

    public int method_3780() {
        return this.ticks;
    }

    public void method_3747(boolean waitForShutdown) {
        this.running = false;
    }

    // (G) recalled intermediary names: method_3806 isRunning, method_3830 getServerStartTime (the
    // time the running tick started), method_3831 getRunDirectory.
    public boolean method_3806() {
        return this.running;
    }

    public long method_3830() {
        return this.timeReference;
    }

    /** (G) getSaveProperties. */
    public class_5219 method_27728() {
        return this.saveProperties;
    }

    /** (G) isHardcore. */
    public boolean method_3754() {
        return this.saveProperties.method_152();
    }

    public File method_3831() {
        return new File(".");
    }
}
