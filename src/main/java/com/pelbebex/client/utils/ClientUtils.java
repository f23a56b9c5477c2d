/*
 * Static helpers for creating, rotating, leaving and resetting the practice worlds named "pelbebex
 * #<code>", plus the match timer, a cached HTTP GET to the server API, and small helpers for
 * formatting, sound, chat and disk space. createWorld records the new world in
 * CURRENT_WORLD_STACK, LATEST_WORLD_NAME and, unless the world is a throwaway, LATEST_SEED.
 * resetWorld depends on that shared state: it leaves the current world, rebuilds a world from
 * LATEST_SEED, then calls initTimer, which reads the name createWorld just stored. RESETTING_WORLD
 * is raised for the length of that sequence so that shouldPreGenerateAllDimension returns false
 * during a reset.
 */
package com.pelbebex.client.utils;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.config.EloOptions;
import com.pelbebex.client.info.match.online.MatchFlag;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.standardrng.SeedSeparator;
import com.pelbebex.client.vanillafix.GenerationShutdownOwner;
import com.pelbebex.client.vanillafix.WorldLeaveWorker;
import com.redlimerl.speedrunigt.option.SpeedRunOption;
import com.redlimerl.speedrunigt.timer.InGameTimer;
import com.redlimerl.speedrunigt.timer.running.RunType;

import fast_reset.client.Client;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.OptionalLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import net.minecraft.class_1109;
import net.minecraft.class_1132;
import net.minecraft.class_1160;
import net.minecraft.class_1267;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_1940;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_32;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3545;
import net.minecraft.class_424;
import net.minecraft.class_445;
import net.minecraft.class_5285;
import net.minecraft.class_5318;
import net.minecraft.class_5359;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.RandomStringUtils;
import org.jetbrains.annotations.Nullable;
import org.ocpsoft.prettytime.PrettyTime;
import org.ocpsoft.prettytime.units.Day;
import org.ocpsoft.prettytime.units.Hour;
import org.ocpsoft.prettytime.units.JustNow;
import org.ocpsoft.prettytime.units.Minute;
import org.ocpsoft.prettytime.units.Second;

@SuppressWarnings("ConstantConditions")
public class ClientUtils {

    /**
     * The pattern is anchored only at the end, so find() also matches a folder name with extra
     * text in front; group 1 is the nine-character code, for example "a1B2c3D4e" from "pelbebex
     * #a1B2c3D4e".
     */
    private static final Pattern WORLD_NAME_REGEX = Pattern.compile("pelbebex #([a-zA-Z0-9]{9})$");
    /**
     * Holds world codes with the oldest first. It is synchronized because createWorld appends on
     * the calling thread while the trimming task removes entries on the executor thread.
     */
    public static final List<String> CURRENT_WORLD_STACK = Collections.synchronizedList(Lists.newArrayList());
    /**
     * Holds {overworldSeed, netherSeed}. Only createWorld calls with ignoreWorldSave false replace
     * it, and resetWorld reads it to rebuild the same world.
     */
    public static long[] LATEST_SEED = new long[]{0,0};
    private static String LATEST_WORLD_NAME = "";
    /**
     * True only while resetWorld runs; shouldPreGenerateAllDimension checks it.
     */
    public static boolean RESETTING_WORLD = false;
    public static boolean AVAILABLE_WORLD_CREATION = true;
    private static String getWorldName(String worldCode) {
        return "pelbebex" + " #" + worldCode;
    }

    /**
     * Pass ignoreWorldSave as true for a throwaway world: it then counts as spectating, is never
     * hardcore, and leaves LATEST_SEED untouched. The world itself is created later on the
     * client's executor, so the method returns before creation finishes.
     */
    public static void createWorld(long overworldSeed, long netherSeed, boolean ignoreWorldSave) {
        class_310 mcc = class_310.method_1551();
        class_32 storage = mcc.method_1586();

        String worldCode = RandomStringUtils.randomAlphanumeric(9);

        // On the first call of a session, the stack is rebuilt from the world folders already on
        // disk, so older worlds still count toward the save limit.
        if (CURRENT_WORLD_STACK.isEmpty()) {
            File[] files = storage.method_19636().toFile().listFiles();
            if (files != null) {
                // Folders are sorted oldest-modified first, so index 0 of the stack is always the
                // first world to be deleted.
                Arrays.stream(files).sorted(Comparator.comparingLong(File::lastModified)).forEach((file) -> {
                    if (file.isDirectory()) {
                        Matcher matcher = WORLD_NAME_REGEX.matcher(file.getName());
                        if (matcher.find()) {
                            CURRENT_WORLD_STACK.add(matcher.group(1));
                        }
                    }
                });
            }
        }

        String targetWorldName = getWorldName(worldCode);
        // The code is random, but any leftover folder with the same name is deleted so creation
        // starts on an empty save.
        deleteWorld(storage, targetWorldName);

        CompatibleWorker.disableAtumResetting();

        // Trimming runs in the background. It removes codes from the front until the size is at
        // most the option value; with a limit of 3 and 5 entries, the two oldest worlds are
        // deleted.
        PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
            int maxWorldCount = SpeedRunOption.getOption(EloOptions.WORLD_MAX_SAVE);
            while (CURRENT_WORLD_STACK.size() > maxWorldCount) {
                String target = CURRENT_WORLD_STACK.remove(0);
                deleteWorld(storage, getWorldName(target));
            }
        });

        CURRENT_WORLD_STACK.add(worldCode);

        LATEST_WORLD_NAME = targetWorldName;

        // The world is hardcore only when it is a saved world and the current online match has the
        // HARDCORE flag set.
        boolean isHardcore = !ignoreWorldSave && PelbeBexClient.getOnlineMatch().map(match -> match.getOption().getFlag().isEnableFlag(MatchFlag.Type.HARDCORE)).orElse(false);
        // Spectating is true for throwaway worlds, for a local player marked as spectator, or
        // while a replay is active. It selects the alternate game mode and rules and skips the
        // standard-settings hooks.
        boolean spectating = ignoreWorldSave || Optional.ofNullable(PelbeBexClient.LOCAL_PLAYER).map(OnlinePlayer::isSpectator).orElse(false) || PelbeBexClient.getReplayProcessor().map(ReplayProcessor::isActive).orElse(false);

        class_1928 rules = new class_1928();
        // For spectating worlds, one rule is set to the text value "0", six are switched off and
        // one is switched on; normal worlds keep default rules.
        if (spectating) {
            rules.method_20746(class_1928.field_19399).method_20777("0");
            rules.method_20746(class_1928.field_19406).method_20758(false, null);
            rules.method_20746(class_1928.field_19396).method_20758(false, null);
            rules.method_20746(class_1928.field_19393).method_20758(false, null);
            rules.method_20746(class_1928.field_19392).method_20758(false, null);
            rules.method_20746(class_1928.field_19387).method_20758(false, null);
            rules.method_20746(class_1928.field_19409).method_20758(false, null);
            rules.method_20746(class_1928.field_19402).method_20758(true, null);
        }

        // The fourth argument depends on isHardcore. The fifth is true only when spectating
        // without playing back a replay file. Data packs are fixed to "vanilla" with none
        // disabled.
        class_1940 worldSettings = new class_1940(targetWorldName, !spectating ? class_1934.field_9215 : class_1934.field_9219, isHardcore, isHardcore ? class_1267.field_5807 : class_1267.field_5805, spectating && !PelbeBexClient.getReplayProcessor().map(ReplayProcessor::isFromReplayFile).orElse(false), rules, new class_5359(ImmutableList.of("vanilla"), ImmutableList.of()));

        SeedSeparator.SEED = new long[]{overworldSeed, netherSeed};
        // Assigning LATEST_SEED here makes it the same array object as SeedSeparator.SEED, not a
        // copy.
        if (!ignoreWorldSave) LATEST_SEED = SeedSeparator.SEED;

        mcc.field_1705.method_1763(null, null, -1, -1, -1);
        class_5285 options = class_5285.method_28009().method_28024(false, OptionalLong.of(overworldSeed));
        if (!options.method_28029()) options = options.method_28037();
        if (options.method_28030()) options = options.method_28038();
        // options is reassigned up to twice above, so a final copy is needed before the lambda can
        // capture it.
        class_5285 finalOptions = options;
        mcc.execute(() -> {
            // The standard-settings load runs before world creation and its tail step after, both
            // inside the same executor task.
            if (!spectating) CompatibleWorker.standardSettingsInit();
            // The flag is set to true immediately before the creation call inside the task.
            AVAILABLE_WORLD_CREATION = true;
            mcc.method_29607(targetWorldName, worldSettings, class_5318.method_29117(), finalOptions);
            if (!spectating) CompatibleWorker.standardSettingsTail();
        });

    }


    /**
     * Does nothing when the storage check for the name fails. The session is closed by
     * try-with-resources, and an IOException is printed and swallowed, so callers never see a
     * failed delete.
     */
    public static void deleteWorld(class_32 storage, String name) {
        if (storage.method_230(name)) {
            try (class_32.class_5143 session = storage.method_27002(name)) {
                session.method_27015();
            } catch (IOException e) { e.printStackTrace(); }
        }
    }

    public static void leaveWorld() {
        leaveWorld(true);
    }

    /**
     * Any replay is exited first. When saving is true and fast-reset is available,
     * Client.saveOnQuit is held false during the shutdown and restored to true at the end.
     */
    public static void leaveWorld(boolean saving) {
        PelbeBexClient.exitReplay();

        class_310 mcc = class_310.method_1551();
        if (saving && PelbeBexClient.AVAILABLE_FASTRESET) Client.saveOnQuit = false;

        boolean worldClosed = false;

        // If a server object exists but the client world field is null, the server is shut down
        // through the mixin interface. If the world field is set, the world itself is closed
        // instead. Either path marks worldClosed.
        if (mcc.method_1576() != null && mcc.field_1687 == null) {
            ((GenerationShutdownOwner) mcc.method_1576()).ranked$shutdown();
            worldClosed = true;
        }

        if (mcc.field_1687 != null) {
            mcc.field_1687.method_8525();
            worldClosed = true;
        }

        mcc.field_1690.field_1880 = false;

        // The "menu.savingLevel" screen is shown only when something was actually closed. The
        // world cache below is reset in every case.
        if (worldClosed) mcc.method_18096(new class_424(new class_2588("menu.savingLevel")));

        ((WorldLeaveWorker) mcc).ranked$resetWorldCache();

        if (saving && PelbeBexClient.AVAILABLE_FASTRESET) Client.saveOnQuit = true;
    }

    /**
     * Order matters: the new world must exist before initTimer reads LATEST_WORLD_NAME. The start
     * time is the match's start time, or the current time when no match exists.
     */
    public static void resetWorld() throws IOException {
        RESETTING_WORLD = true;
        ClientUtils.leaveWorld();
        ClientUtils.createWorld(LATEST_SEED[0], LATEST_SEED[1], false);
        initTimer(PelbeBexClient.getOnlineMatch().map(OnlineMatch::getStartTime).orElse(System.currentTimeMillis()));
        RESETTING_WORLD = false;
    }

    /**
     * Starts a random-seed run named after the latest world. Match-specific settings apply only
     * while the match status is playing, and RTA mode is turned on unless the match has the
     * IGT_MODE flag. Unpausing and setting the start time happen whether or not a match exists.
     */
    public static void initTimer(long startTime) {
        InGameTimer.start(LATEST_WORLD_NAME, RunType.RANDOM_SEED);
        InGameTimer timer = InGameTimer.getInstance();
        PelbeBexClient.getOnlineMatch().ifPresent((matchInfo) -> {
            if (!matchInfo.getStatus().isPlaying()) return;

            matchInfo.setStartTime(startTime);

            timer.setCategory(matchInfo.getOption().getCategory(), false);
            if (!matchInfo.getOption().getFlag().isEnableFlag(MatchFlag.Type.IGT_MODE)) timer.setRTAMode(true);
        });

        timer.setPause(false, "start the timer for elo");
        timer.setStartTime(startTime);
    }

    /**
     * Scheduled on the client executor: every player on the integrated server gets the same game
     * mode createWorld uses for spectators. The current screen is then closed through its own
     * close method when it is a class_445, and otherwise cleared.
     */
    public static void changeCompleteState() {
        class_310 mcClient = class_310.method_1551();
        mcClient.execute(() -> {
            class_1132 server = mcClient.method_1576();
            if (server != null) {
                for (class_3222 serverPlayerEntity : server.method_3760().method_14571()) {
                    serverPlayerEntity.method_7336(class_1934.field_9219);
                }
            }
            if (mcClient.field_1755 instanceof class_445) {
                ((class_445) mcClient.field_1755).method_25419();
            } else {
                mcClient.method_1507(null);
            }
        });
    }

    /**
     * Numeric text is used as-is, so "12345" gives 12345. Anything else, including values beyond
     * the long range, falls back to String.hashCode; for example "abc" gives 96354.
     */
    public static long getSeedFromString(String string) {
        try {
            return Long.parseLong(string);
        } catch (NumberFormatException ignored) { }
        return string.hashCode();
    }

    /**
     * Maps an API path to a pair of its fetch time in milliseconds and the parsed "data" element.
     */
    private final static HashMap<String, class_3545<Long, JsonElement>> apiResponseCache = Maps.newHashMap();

    public static void deleteApiResponseCache(String path) {
        apiResponseCache.remove(path);
    }

    /**
     * Returns null for a non-200 status or any exception; neither outcome is cached. A cache hit
     * skips the request entirely, and deleteApiResponseCache forces a refetch.
     */
    @Nullable
    public static JsonElement getApiResponse(String path) {
        try {
            JsonElement result;

            if (apiResponseCache.containsKey(path)) {
                // Entries live for 30 seconds, inclusive: an entry stored at 1,000,000 ms is
                // served up to 1,030,000 ms, and after that it is removed and fetched again.
                if (apiResponseCache.get(path).method_15442() + 30 * 1000L >= System.currentTimeMillis()) {
                    return apiResponseCache.get(path).method_15441();
                } else {
                    apiResponseCache.remove(path);
                }
            }

            URL url = new URL(PelbeBexClient.getServerUrl("http") + "/api/" + path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            // HTTPS connections use the socket factory from SSLFixer instead of the default.
            if (conn instanceof HttpsURLConnection) {
                ((HttpsURLConnection)conn).setSSLSocketFactory(SSLFixer.SOCKET_FACTORY);
            }

            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);

            if (conn.getResponseCode() != 200) return null;
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            String strCurrentLine;
            // Lines are joined without separators, which leaves JSON content unchanged.
            while ((strCurrentLine = br.readLine()) != null) {
                sb.append(strCurrentLine);
            }
            br.close();

            // Only the top-level "data" member is kept. If that member is absent the result is
            // null, and that null is still cached.
            result = new JsonParser().parse(sb.toString()).getAsJsonObject().get("data");
            apiResponseCache.put(path, new class_3545<>(System.currentTimeMillis(), result));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Units stop at days, so longer spans are expressed in days. The locale is read once, when the
     * class loads.
     */
    private final static PrettyTime DEFAULT_TIME = new PrettyTime(Locale.getDefault()).setUnits(new JustNow(), new Second(), new Minute(), new Hour(), new Day());

    public static String timeToDateFormat(long time) {
        return DEFAULT_TIME.formatUnrounded(new Date(time));
    }

    /**
     * Sound playback, stopping sound and chat messages are all queued on the client executor
     * rather than run on the calling thread.
     */
    public static void playSound(class_3414 soundEvent, float pitch, float volume) {
        class_310 client = class_310.method_1551();
        client.execute(() -> client.method_1483().method_4873(class_1109.method_4757(soundEvent, pitch, volume)));
    }

    public static void stopSound() {
        class_310 client = class_310.method_1551();
        client.execute(() -> client.method_1483().method_4881());
    }

    public static void addMessage(class_2561 text) {
        class_310 client = class_310.method_1551();
        client.execute(() -> client.field_1705.method_1743().method_1812(text));
    }

    public static boolean shouldPreGenerateAllDimension() {
        return SpeedRunOption.getOption(EloOptions.PRE_GENERATE_ALL_DIM) && !RESETTING_WORLD && PelbeBexClient.getOnlineMatch().map((match) -> match.getStatus().isPlaying()).orElse(false);
    }

    public static class_1160 vec3dToVector3f(class_243 vec3d) {
        // Each double component is narrowed to float, which can lose precision.
        return new class_1160((float)vec3d.method_10216(), (float)vec3d.method_10214(), (float)vec3d.method_10215());
    }

    /**
     * Converts usable bytes to whole megabytes, with integer division truncating the remainder;
     * intValue keeps only the low 32 bits of the quotient.
     */
    public static int getUsableSpaceInDrive() {
        return BigInteger.valueOf(PelbeBexClient.GLOBAL_PATH.toFile().getUsableSpace()).divide(FileUtils.ONE_MB_BI).intValue();
    }

    public static boolean hasEnoughSpaceForReplay() {
        // The replay space check requires at least 150 MB free.
        return getUsableSpaceInDrive() >= 150;
    }

    public static int getUnixTime() {
        // Returns whole seconds since the epoch, truncated by integer division and then narrowed
        // to int.
        return (int) (System.currentTimeMillis() / 1000);
    }



}
