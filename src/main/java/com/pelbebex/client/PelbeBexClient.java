/*
 * Client entry point that keeps the mod's global state in static fields and runs start-up. Class
 * initialization sets up SSL, the anti-cheat manager, the mod container and the storage folder.
 * Fabric runs onPreLaunch before onInitializeClient, and each passes control to the matching
 * anti-cheat hook. The current online match, queue and replay sit in static fields that the helper
 * methods read and clear. initCompletion hooks the speedrun timer so that finishing a running
 * match sends the result over the socket.
 */
package com.pelbebex.client;

import com.google.common.collect.Iterables;
import com.google.common.collect.Queues;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelbebex.client.anticheat.AntiCheatManager;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.gui.screen.RankedMainScreen;
import com.pelbebex.client.gui.screen.match.MatchPrivateRoomScreen;
import com.pelbebex.client.gui.widget.MatchChatWidget;
import com.pelbebex.client.info.BannerInfo;
import com.pelbebex.client.info.match.EventMode;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.MatchArgument;
import com.pelbebex.client.info.match.online.MatchOption;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.online.OnlineQueue;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.PlayerConnections;
import com.pelbebex.client.info.player.PlayerPermission;
import com.pelbebex.client.interaction.AutoRequestManager;
import com.pelbebex.client.interaction.PlayerMuteManager;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.SSLFixer;
import com.pelbebex.client.utils.UpdateChecker;
import com.redlimerl.speedrunigt.timer.InGameTimer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.security.Security;
import java.util.Optional;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.event.EventFactory;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;
import com.pelbebex.client.command.type.MatchSpectateArgumentType;
import net.minecraft.class_2316;
import net.minecraft.class_2319;
import net.minecraft.class_1738;
import net.minecraft.class_1740;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_3545;
import net.minecraft.class_437;
import net.minecraft.class_746;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class PelbeBexClient implements ClientModInitializer, PreLaunchEntrypoint {

    public static final String MOD_ID = "pelbebex";
    public static final Logger LOGGER = LogManager.getLogger("MCSR-Ranked");

    /**
     * In a development environment both addresses point at a local server on port 17432, and the
     * replay CDN is then served from that server's /replay/ path.
     */
    public static final String SERVER_URL = FabricLoader.getInstance().isDevelopmentEnvironment() ? "localhost:17432" : "ranked.example";
    public static final String REPLAY_CDN_URL = FabricLoader.getInstance().isDevelopmentEnvironment() ? "http://" + SERVER_URL + "/replay/" : "https://replay-cdn.example/";
    public static final ModContainer MOD_CONTAINER;
    /**
     * Not final: the static block picks the folder. onInitializeClient creates the folder later,
     * and TEMP_REPLAY_FILE is resolved inside it.
     */
    public static Path GLOBAL_PATH;
    public static final File TEMP_REPLAY_FILE;
    public static final ExecutorService THREAD_EXECUTOR = Executors.newFixedThreadPool(2);
    public static final Gson GSON = new GsonBuilder().serializeNulls().setPrettyPrinting().create();

    private static OnlineMatch ONLINE_MATCH = null;
    private static OnlineQueue ONLINE_QUEUE = null;
    public static ReplayProcessor CURRENT_REPLAY = null;
    public static Queue<class_3545<Integer, OnlinePlayer>> RECENT_MATCHES = Queues.newArrayDeque();

    public static OnlinePlayer LOCAL_PLAYER = null;
    public static PlayerConnections PLAYER_CONNECTIONS = null;
    public static MatchArgument MATCH_ARGUMENT = null;
    public static EventMode CURRENT_EVENT = null;
    public static BannerInfo BANNER_INFO = null;

    public static PlayerPermission PLAYER_PERMISSION = null;

    public static MatchOption LAST_MATCH_OPTION = null;

    public static boolean AVAILABLE_WORLDPREVIEW = false;
    public static boolean AVAILABLE_FASTRESET = false;
    public static boolean AVAILABLE_ATUM = false;
    public static boolean AVAILABLE_STANDARDSETTINGS = false;

    /**
     * May be null if its constructor threw an IOException. Callers reach it only through
     * getAntiCheatManager, which returns an empty Optional in that case.
     */
    private static final AntiCheatManager antiCheatManager;

    static {
        // A failure here is printed and start-up goes on without it.
        try {
            SSLFixer.fixer();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AntiCheatManager manager;
        try {
            manager = new AntiCheatManager();
        } catch (IOException e) {
            e.printStackTrace();
            manager = null;
        }
        antiCheatManager = manager;

        // Without its own mod container the class cannot initialize. The RuntimeException makes
        // every later use of PelbeBexClient fail.
        Optional<ModContainer> container = FabricLoader.getInstance().getModContainer(PelbeBexClient.MOD_ID);
        if (container.isPresent()) {
            MOD_CONTAINER = container.get();
        } else {
            throw new RuntimeException("Mod container has not found.");
        }

        // File.canWrite is false for a missing folder, so the home-folder copy is chosen only if
        // it already exists and allows read, write and execute. On a first run the game-directory
        // folder is used instead.
        File globalPath = new File(System.getProperty("user.home").replace("\\", "/"), "pelbebex");
        if (globalPath.canWrite() && globalPath.canExecute() && globalPath.canRead()) {
            GLOBAL_PATH = globalPath.toPath();
        } else {
            GLOBAL_PATH = FabricLoader.getInstance().getGameDir().resolve("pelbebex");
        }

        // deleteOnExit removes the temporary replay file only when the JVM shuts down normally.
        TEMP_REPLAY_FILE = PelbeBexClient.GLOBAL_PATH.resolve("replay_temp.rpd").toFile();
        TEMP_REPLAY_FILE.deleteOnExit();
    }

    public static Optional<OnlineMatch> getOnlineMatch() {
        return Optional.ofNullable(ONLINE_MATCH);
    }

    public static void setOnlineMatch(@Nullable OnlineMatch onlineMatch) {
        PelbeBexClient.ONLINE_MATCH = onlineMatch;
    }

    public static Optional<OnlineQueue> getCurrentQueue() {
        return Optional.ofNullable(ONLINE_QUEUE);
    }

    /**
     * A null type clears the queue. A non-null type only creates a queue when none exists. Calling
     * it with a second type while queued keeps the first queue, not a new one.
     */
    public static void setCurrentQueue(@Nullable MatchType matchType) {
        if (matchType == null) {
            PelbeBexClient.ONLINE_QUEUE = null;
        } else if (PelbeBexClient.ONLINE_QUEUE == null) {
            PelbeBexClient.ONLINE_QUEUE = new OnlineQueue(matchType);
        }
    }

    /**
     * While the online match's status reports playing, that match's replay processor wins, even if
     * it is null and CURRENT_REPLAY is set. Otherwise CURRENT_REPLAY is returned.
     */
    public static Optional<ReplayProcessor> getReplayProcessor() {
        if (PelbeBexClient.getOnlineMatch().map(matchInfo -> matchInfo.getStatus().isPlaying()).orElse(false)) {
            return Optional.ofNullable(PelbeBexClient.getOnlineMatch().get().getReplay().getReplayProcessor());
        }
        return Optional.ofNullable(PelbeBexClient.CURRENT_REPLAY);
    }

    @Override
    public void onInitializeClient() {
        // mkdir creates only the last folder and its result is ignored. If the parent is missing,
        // the folder is not made.
        GLOBAL_PATH.toFile().mkdir();

        PlayerMuteManager.load();
        AutoRequestManager.load();

        // These flags record which optional mods are loaded. They stay false until this method
        // runs.
        AVAILABLE_WORLDPREVIEW = FabricLoader.getInstance().getModContainer("worldpreview").isPresent();
        AVAILABLE_FASTRESET = FabricLoader.getInstance().getModContainer("fast_reset").isPresent();
        AVAILABLE_ATUM = FabricLoader.getInstance().getModContainer("atum").isPresent();
        AVAILABLE_STANDARDSETTINGS = FabricLoader.getInstance().getModContainer("standardsettings").isPresent();

        UpdateChecker.check();

        // Runs only if the anti-cheat manager was built. By this point its preLaunch hook has
        // already run in onPreLaunch.
        getAntiCheatManager().ifPresent(AntiCheatManager::preClient);
        PelbeBexClient.LOGGER.info("System Java Runtime Build: " + System.getProperty("java.runtime.version"));

        initCompletion();
        class_2316.method_10017("pelbebex:match_spectate", MatchSpectateArgumentType.class, new class_2319<>(MatchSpectateArgumentType::new));
    }

    @Override
    public void onPreLaunch() {
        try {
            // Caches successful DNS lookups for 60 seconds instead of the JVM default.
            Security.setProperty("networkaddress.cache.ttl", "60");

            // Reflection sets the static profilingEnabled field of Fabric's EventFactory to false.
            // If the field is missing or locked, the exception is printed and the anti-cheat
            // preLaunch hook below still runs.
            Field profiling = EventFactory.class.getDeclaredField("profilingEnabled");
            profiling.setAccessible(true);
            profiling.setBoolean(null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getAntiCheatManager().ifPresent(AntiCheatManager::preLaunch);
    }

    public static Optional<AntiCheatManager> getAntiCheatManager() {
        return Optional.ofNullable(antiCheatManager);
    }

    public static String getServerUrl(String prefix) {
        return getServerUrl(prefix, true);
    }

    public static String getServerUrl(String prefix, boolean https) {
        return prefix + (https ? (SERVER_URL.startsWith("localhost") || SERVER_URL.contains("devuser") ? "" : "s") : "") + "://" + SERVER_URL;
    }

    /**
     * Goes back to the ranked main screen only if the private-room screen is open. Otherwise the
     * current screen stays.
     */
    public static void leavePrivateRoom() {
        class_437 screen = class_310.method_1551().field_1755;
        if (screen instanceof MatchPrivateRoomScreen) {
            class_310.method_1551().method_1507(RankedMainScreen.create());
        }
    }

    /**
     * exitReplay must come before the match is cleared. While the match is still set,
     * getReplayProcessor can return that match's processor to deactivate. In the other order, only
     * CURRENT_REPLAY would be reached.
     */
    public static void resetOnlinePlay() {
        PelbeBexClient.exitReplay();
        PelbeBexClient.setOnlineMatch(null);
        MatchChatWidget.clearChat();
    }

    /**
     * Deactivates whichever processor getReplayProcessor picks, then drops the load-thread
     * reference and CURRENT_REPLAY.
     */
    public static void exitReplay() {
        PelbeBexClient.getReplayProcessor().ifPresent(processor -> processor.setActive(false));
        ReplayManager.REPLAY_LOAD_THREAD = null;
        PelbeBexClient.CURRENT_REPLAY = null;
    }

    public static void initCompletion() {
        // The callback does nothing unless an online match exists and its status is exactly
        // RUNNING.
        InGameTimer.onComplete(timer -> {
            if (PelbeBexClient.getOnlineMatch().map(match -> match.getStatus() == MatchStatus.RUNNING).orElse(false)) {
                boolean netheriteArmor = false;
                boolean egap = false;
                boolean ironHoe = false;
                int level = 0;

                class_746 clientPlayer = class_310.method_1551().field_1724;
                // With no client player, all three flags stay false and level stays 0, and the
                // result is still sent.
                if (clientPlayer != null) {
                    // Netherite armour is looked for in the armour slots (field_7548), the enchanted golden
                    // apple and the iron hoe where the player holds items (the main slots and the offhand).
                    // Each flag stays true once any stack matches.
                    for (class_1799 itemStack : clientPlayer.field_7514.field_7548) {
                        class_1792 item = itemStack.method_7909();
                        if (item instanceof class_1738 && ((class_1738) item).method_7686() == class_1740.field_21977) {
                            netheriteArmor = true;
                        }
                    }
                    for (class_1799 itemStack : Iterables.concat(clientPlayer.field_7514.field_7547, clientPlayer.field_7514.field_7544)) {
                        class_1792 item = itemStack.method_7909();
                        if (item == class_1802.field_8367) {
                            egap = true;
                        }
                        if (item == class_1802.field_8609) {
                            ironHoe = true;
                        }
                    }
                    level = clientPlayer.field_7520;
                }

                // The complete state is changed before the match's behaviours are blocked and the
                // result is sent.
                ClientUtils.changeCompleteState();

                // get() relies on the RUNNING check above, which already found a match.
                OnlineMatch match = getOnlineMatch().get();
                match.setBlockBehaviors(true);
                // The server receives these values by position: retimed in-game time, dragon
                // damage times, level, whether armour was equipped, then the netherite, golden
                // apple and iron hoe flags. Changing this order changes what each value means on
                // the other end.
                SocketInstance.getInstance().emit("p$complete", timer.getRetimedInGameTime(), match.getLocalData().getDragonDamageTimes(),
                        level, match.getLocalData().hasEquipArmor(), netheriteArmor, egap, ironHoe);
            }
        });
    }

}
