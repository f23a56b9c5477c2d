// Stand-in for Minecraft 1.16.1's MinecraftClient (class_310): no window, world or sound. It holds the
// current screen, the session, toasts and the task queue (also the render task queue) that client.execute fills
// and the launcher drains. Render updates the mouse, has the game renderer render a frame, then draws the toasts; tick
// ticks the HUD and the screen, with no screen open reads the hotbar keys (a spectator's go to the spectator HUD,
// others select the inventory's slot), the chat and command keys, then ticks the client world's entities (the player
// among them) unless paused. The resource packs are the built-in one and those in <gameDir>/resourcepacks.
// (G) recalled names: field_1709 debugRenderer, method_1561
// getEntityRenderDispatcher, method_1479 getResourcePackDir, method_1508 handleInputEvents.
package net.minecraft;

import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.mojang.datafixers.util.Function4;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.function.Function;
import net.minecraft.server.MinecraftServer;

public class class_310 implements Executor {
    private static class_310 instance;

    public class_638 field_1687;
    public final class_761 field_1769 = new class_761();
    public final class_315 field_1690 = new class_315();
    public final class_329 field_1705 = new class_329(this);
    public class_746 field_1724;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public final class_309 field_1774 = new class_309(this);
    public final class_312 field_1729 = new class_312(this);
    public final class_757 field_1773 = new class_757(this);
    public final class_863 field_1709 = new class_863();
    private final class_898 entityRenderDispatcher = new class_898();
    private final File resourcePackDir;
    private final class_3283<class_3288> resourcePackManager;
    public volatile boolean running = true;
    private final class_320 session;
    private final class_1041 window = new class_1041();
    private final class_374 toastManager = new class_374(this);
    private final class_1060 textureManager = new class_1060();
    private final class_1144 soundManager = new class_1144();
    private final class_918 itemRenderer = new class_918();
    private final class_1071 skinProvider = new class_1071();
    private final MinecraftSessionService sessionService;
    private final class_32 levelStorage;
    private final Queue<Runnable> field_17404 = new ConcurrentLinkedQueue<>();
    private class_1132 server;
    private final class_1066 field_1722 = new class_1066();
    private class_642 field_1699;
    private boolean field_1759;
    private final class_3799 field_16762 = new class_3799();

    public class_310(class_320 session, File runDirectory, MinecraftSessionService sessionService) {
        instance = this;
        this.session = session;
        this.sessionService = sessionService;
        this.levelStorage = new class_32(runDirectory.toPath().resolve("saves"), runDirectory.toPath().resolve("backups"), null);
        this.resourcePackDir = new File(runDirectory, "resourcepacks");
        this.resourcePackDir.mkdirs();
        this.resourcePackManager = new class_3283<>(consumer -> consumer.accept(new class_3288("vanilla", new class_2585("Default"), new class_3268("minecraft"), class_5352.field_25348)), new class_3279(this.resourcePackDir, class_5352.field_25347));
        this.resourcePackManager.method_14445();
        this.resourcePackManager.method_14447(Collections.singletonList("vanilla"));
    }

    public static class_310 method_1551() {
        return instance;
    }

    @Override
    public void execute(Runnable task) {
        this.field_17404.add(task);
    }

    public void method_5383() {
        Runnable task;
        while ((task = this.field_17404.poll()) != null) task.run();
    }

    protected void method_18097(class_638 world) {
        this.field_1687 = world;
        this.field_1769.method_3244(world);
    }

    public void method_1507(class_437 screen) {
        if (this.field_1755 != null) this.field_1755.method_25432();
        // Unlike the game, a dead player with no screen asked for does not get the death screen
        // here.
        if (screen == null && this.field_1687 == null) screen = new class_442();
        if (screen instanceof class_442) this.field_1705.method_1743().method_1808(true);
        this.field_1755 = screen;
        if (screen != null) screen.method_25423(this, this.window.method_4486(), this.window.method_4502());
    }

    public void method_18096(class_437 screen) {
        if (this.server != null) this.server.method_3747(false);
        this.server = null;
        this.field_1759 = false;
        this.method_1507(screen);
        this.method_18097(null);
        this.field_1724 = null;
    }

    public void method_1523(boolean tick) {
        this.field_1729.method_1606();
        this.field_1773.method_3192(0.0F, System.nanoTime(), tick);
        this.method_1566().method_1996(new class_4587());
    }

    public void method_1574() {
        if (!this.method_1493()) this.field_1705.method_1742();
        if (this.field_1755 != null) this.field_1755.method_25393();
        if (this.field_1755 == null) this.method_1508();
        if (this.field_1687 != null && !this.method_1493()) this.field_1687.method_18116();
    }

    private void method_1508() {
        for (int i = 0; i < 9; ++i) {
            if (!this.field_1690.field_1852[i].method_1436()) continue;
            // Unlike the game, creative mode's save and load toolbar keys are not read here, so a
            // number key only selects the slot.
            if (this.field_1724.method_7325()) this.field_1705.method_1739().method_1976(i);
            else this.field_1724.field_7514.field_7545 = i;
        }
        while (this.field_1690.field_1890.method_1436()) this.method_1507(new class_408(""));
        if (this.field_1755 == null && this.field_1690.field_1845.method_1436()) this.method_1507(new class_408("/"));
    }

    public void method_20539(boolean pause) {
        if (this.field_1755 == null) {
            this.method_1507(new class_433(!this.method_1496() || !pause));
        }
    }

    /**
     * (G) recalled name: isPaused. The game sets it each frame; here it is read as the current screen stands:
     * a single-player world under a screen that pauses the game.
     */
    public boolean method_1493() {
        return this.server != null && this.field_1755 != null && this.field_1755.method_25421();
    }

    public boolean method_1496() {
        return this.field_1759 && this.server != null;
    }

    public class_634 method_1562() {
        // No connection to a server in the stand-in.
        return null;
    }

    private String method_24287() {
        StringBuilder title = new StringBuilder("Minecraft 1.16.1");
        // method_1562 always gives null here, so the title is only the name and version; the
        // game's also marks a modded client with an asterisk.
        if (this.method_1562() != null) title.append(" - ").append(class_1074.method_4662(this.server != null ? "title.singleplayer" : "title.multiplayer.other"));
        return title.toString();
    }

    /**
     * Starts the integrated server on its thread; once it has made its worlds, the player joins the overworld
     * as the game's connection does: a player on the server, a client world and player, then no screen.
     */
    public void method_29610(String worldName, class_5318.class_5319 registryTracker, Function<class_32.class_5143, class_5359> dataPackSettingsGetter, Function4<class_32.class_5143, class_5318.class_5319, class_3300, class_5359, class_5219> savePropertiesGetter, boolean safeMode, class_310.class_5366 worldLoadAction) {
        try {
            class_32.class_5143 storageSession = this.levelStorage.method_27002(worldName);
            class_5219 saveProperties = savePropertiesGetter.apply(storageSession, registryTracker, null, dataPackSettingsGetter.apply(storageSession));
            class_1132 integratedServer = MinecraftServer.method_29740(thread -> new class_1132(thread, storageSession, saveProperties));
            this.server = integratedServer;
            while (integratedServer.method_30002() == null && integratedServer.method_3777().isAlive()) Thread.sleep(5L);
            if (integratedServer.method_30002() == null) throw new IllegalStateException("the integrated server did not start");
            class_3222 player = new class_3222(integratedServer, integratedServer.method_30002(), this.session.method_1677(), new class_3225());
            player.method_7336(saveProperties.method_210());
            integratedServer.execute(() -> {
                integratedServer.method_3760().method_14571().add(player);
                integratedServer.method_30002().method_18771(player);
            });
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        this.field_1759 = true;
        this.method_18097(new class_638());
        this.field_1724 = new class_746(this.session.method_1677());
        // As the game's join does: the player reads the keyboard and is one of the client world's entities.
        this.field_1724.field_3913 = new class_743(this.field_1690);
        this.field_1687.method_2942(this.field_1724.method_5628(), this.field_1724);
        // As the server's command tree does on joining: the player's permission level.
        this.field_1724.method_3147(this.server.method_3835(this.session.method_1677()));
        this.method_1507(null);
    }

    private static class_5219 method_29602(class_5318.class_5319 registryTracker, class_5285 generatorOptions, class_1940 levelInfo, class_32.class_5143 session, class_5318.class_5319 registryTracker2, class_3300 resourceManager, class_5359 dataPackSettings) {
        return new class_31(levelInfo, generatorOptions);
    }

    public void close() {
        // No window, sound or resources to free.
    }

    public void method_29607(String worldName, class_1940 levelInfo, class_5318.class_5319 registryTracker, class_5285 generatorOptions) {
        this.method_29610(worldName, registryTracker, session -> levelInfo.method_29558(), (session, tracker, resourceManager, dataPackSettings) -> method_29602(registryTracker, generatorOptions, levelInfo, session, tracker, resourceManager, dataPackSettings), false, null);
    }

    public void method_1592() {
        this.running = false;
    }

    public class_320 method_1548() {
        return this.session;
    }

    public class_1041 method_22683() {
        return this.window;
    }

    public class_374 method_1566() {
        return this.toastManager;
    }

    public class_3283<class_3288> method_1520() {
        return this.resourcePackManager;
    }

    public File method_1479() {
        return this.resourcePackDir;
    }

    public class_898 method_1561() {
        return this.entityRenderDispatcher;
    }

    public class_1060 method_1531() {
        return this.textureManager;
    }

    public class_1144 method_1483() {
        return this.soundManager;
    }

    public class_918 method_1480() {
        return this.itemRenderer;
    }

    public class_1071 method_1582() {
        return this.skinProvider;
    }

    public MinecraftSessionService method_1495() {
        return this.sessionService;
    }

    public class_32 method_1586() {
        return this.levelStorage;
    }

    public class_1132 method_1576() {
        return this.server;
    }

    /**
     * Always true here, while the game reports whether its window has focus.
     */
    public boolean method_1569() {
        return true;
    }

    public enum class_5366 {
    }
}
