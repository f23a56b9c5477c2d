package com.pelbebex.client.anticheat.replay.file;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.gui.screen.match.replay.ReplayLoadingScreen;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.SSLFixer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

import net.minecraft.class_310;
import net.minecraft.class_437;

import org.apache.commons.io.FileUtils;

/**
 * Replay files on disk (GLOBAL_PATH/replays) and on the replay CDN, the batch encryption, and
 * starting a file replay.
 */
public class ReplayManager {

    /**
     * The thread loading the replay being started. exitReplay clears it, and a load that finds it
     * cleared or replaced stops without starting.
     */
    public static volatile Thread REPLAY_LOAD_THREAD = null;
    /**
     * The screen opened again when the player leaves a file replay.
     */
    public static class_437 LAST_REPLAY_SCREEN = null;

    /**
     * Characters Windows refuses in file names, plus control characters.
     */
    private static final Pattern INVALID_NAME_CHARS = Pattern.compile("[\\\\/:*?\"<>|\\p{Cntrl}]");
    /**
     * 12 bytes is the standard GCM nonce length.
     */
    private static final int IV_LENGTH = 12;
    /**
     * GCM needs a fresh IV for each message under the same key, so encryptByteBuffer draws one for
     * every batch.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    public static File getReplayFolder() {
        return PelbeBexClient.GLOBAL_PATH.resolve("replays").toFile();
    }

    /**
     * The AES-128 key of a match: the first 16 bytes of the SHA-256 of its replay key string.
     */
    public static SecretKey createSecretKey(String replaySignedKey) {
        try {
            // The same string always gives the same key, so a file that keeps the replay key can
            // be decrypted later.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(replaySignedKey.getBytes(StandardCharsets.UTF_8));
            // The other 16 bytes of the hash are not used.
            return new SecretKeySpec(hash, 0, 16, "AES");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An encrypted batch is a 12-byte IV followed by the AES/GCM ciphertext with its 16-byte tag.
     * A wrong key or damaged data throws instead of giving garbage.
     */
    public static ByteBuffer decryptByteBuffer(SecretKey key, byte[] data) throws GeneralSecurityException {
        // Data shorter than the IV plus the 16-byte tag still fails, in doFinal.
        if (data.length < IV_LENGTH) throw new GeneralSecurityException("Replay batch too short");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // 128 is the tag length in bits, which is the 16-byte tag.
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, data, 0, IV_LENGTH));
        return ByteBuffer.wrap(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH));
    }

    public static byte[] encryptByteBuffer(SecretKey key, byte[] data) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        byte[] encrypted = cipher.doFinal(data);
        // Example: 100 bytes of data give 12 + 100 + 16 = 128 bytes.
        return ByteBuffer.allocate(IV_LENGTH + encrypted.length).put(iv).put(encrypted).array();
    }

    /**
     * Newest file first. Unreadable files are skipped.
     */
    public static void getAllReplayFiles(Consumer<ReplayRecordFile> consumer) {
        File[] files = getReplayFolder().listFiles((dir, name) -> name.endsWith(ReplayRecordFile.EXTENSION));
        // null when the folder is missing or cannot be listed. Nothing is reported then.
        if (files == null) return;
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        for (File file : files) {
            try {
                // One bad file does not stop the listing.
                consumer.accept(new ReplayRecordFile(file));
            } catch (Exception e) {
                PelbeBexClient.LOGGER.warn("Skipped replay file " + file.getName() + ": " + e.getMessage());
            }
        }
    }

    /**
     * A usable file name that no replay in the folder has yet.
     */
    public static boolean isValidReplayName(String name) {
        // Names with leading or trailing spaces or dots are refused. Because of the exists check,
        // a name stops being valid once a file with it is written.
        return !name.isEmpty() && name.equals(name.trim()) && !name.startsWith(".") && !name.endsWith(".")
                && !INVALID_NAME_CHARS.matcher(name).find() && !new File(getReplayFolder(), name + ReplayRecordFile.EXTENSION).exists();
    }

    /**
     * Downloads a match's replay from REPLAY_CDN_URL + matchID. A temporary one (to watch now) goes
     * to a temp file deleted on exit; otherwise it is saved in the replay folder under the name.
     * The server's JSON is converted into a replay file. Returns null on any failure, including a
     * body that is not a replay.
     */
    public static File downloadReplayFile(int matchID, String name, boolean temporary) {
        File part = null;
        try {
            // Temporary downloads skip the name check, because the name only becomes part of a
            // temp file prefix.
            if (!temporary && !isValidReplayName(name)) return null;
            HttpURLConnection conn = (HttpURLConnection) new URL(PelbeBexClient.REPLAY_CDN_URL + matchID).openConnection();
            if (conn instanceof HttpsURLConnection) {
                ((HttpsURLConnection) conn).setSSLSocketFactory(SSLFixer.SOCKET_FACTORY);
            }
            // 5 seconds to connect and 30 seconds between reads. Either timeout ends in null.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(30000);
            // Any status other than 200 gives null before any file is created.
            if (conn.getResponseCode() != 200) return null;

            File target = temporary ? File.createTempFile("replay-" + name + "-", ReplayRecordFile.EXTENSION) : new File(getReplayFolder(), name + ReplayRecordFile.EXTENSION);
            if (temporary) target.deleteOnExit();
            // Written and converted in a .part file next to the target, so a failed download never
            // leaves a partial file under the replay name.
            part = new File(target.getPath() + ".part");
            try (InputStream in = conn.getInputStream()) {
                FileUtils.copyInputStreamToFile(in, part);
            }
            // Converted in place. A body that cannot be converted throws, and the .part file is
            // deleted.
            convertReplayFile(part);
            // REPLACE_EXISTING is needed for the temporary target, which createTempFile has
            // already created empty.
            Files.move(part.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return target;
        } catch (Exception e) {
            e.printStackTrace();
            if (part != null) part.delete();
            return null;
        }
    }

    /**
     * Opens a file as a replay. A replay as the server serves it (one JSON object with the batches
     * in its "replay" array) is first rewritten as a replay file: that JSON without the array,
     * then one batch per line.
     */
    public static ReplayRecordFile convertReplayFile(File file) throws IOException {
        String first;
        try (BufferedReader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            // Only the first line is parsed, so the server JSON must fit on one line.
            first = reader.readLine();
        }
        try {
            // An empty file gives null and is left to ReplayRecordFile.
            JsonElement json = first == null ? null : new JsonParser().parse(first);
            // A first line without a replay array is taken as already converted and left
            // unchanged, so converting twice does no harm.
            if (json != null && json.isJsonObject() && json.getAsJsonObject().has("replay")) {
                List<String> lines = Lists.newArrayList();
                // remove takes the array out of the object, so the header written below no longer
                // holds it. A batch that is not a string throws.
                for (JsonElement batch : json.getAsJsonObject().remove("replay").getAsJsonArray()) lines.add(batch.getAsString());
                // The header is line one and the batches follow, one per line.
                lines.add(0, json.toString());
                Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            // JSON and type errors become IOException, so callers handle a single kind of failure.
            throw new IOException("Invalid replay: " + file, e);
        }
        return new ReplayRecordFile(file);
    }

    /**
     * Starts watching a file replay. A load thread decrypts the batches and hands each to its
     * player's tracker, then the client thread creates the replay world from the recorded seeds.
     * The loading screen is shown meanwhile, and is told when the load fails.
     */
    public static void playReplayProcessor(class_437 parent, ReplayRecordFile recordFile) {
        class_310 client = class_310.method_1551();
        LAST_REPLAY_SCREEN = parent;
        client.execute(() -> {
            // A loading screen that is already open is kept rather than opened again.
            if (!(client.field_1755 instanceof ReplayLoadingScreen)) client.method_1507(new ReplayLoadingScreen(parent));
        });

        Thread thread = new Thread(() -> {
            Thread self = Thread.currentThread();
            try {
                ReplayRecordFile.Meta meta = recordFile.getMeta();
                Map<UUID, OpponentPlayerTracker> trackers = Maps.newConcurrentMap();
                // Trackers exist only for the players in the meta. Batches for any other uuid are
                // dropped below.
                for (BasePlayer player : meta.getPlayers()) trackers.put(player.getUUID(), new OpponentPlayerTracker(player.getUUID(), player.getNickname()));
                ReplayProcessor processor = new ReplayProcessor(trackers, recordFile);

                SecretKey key = createSecretKey(meta.getReplayKey());
                for (String line : recordFile.readBatches()) {
                    // Checked before each batch, so a cleared or replaced load stops early.
                    if (REPLAY_LOAD_THREAD != self) return;
                    ByteBuffer buffer = decryptByteBuffer(key, Base64.getDecoder().decode(line));
                    // Each batch starts with the player's uuid as two longs, most significant
                    // first. The rest is that player's timeline.
                    UUID uuid = new UUID(buffer.getLong(), buffer.getLong());
                    processor.getTracker(uuid).ifPresent(tracker -> tracker.receiveOpponentTimeLine(buffer));
                }
                long overworldSeed = meta.getOverworldSeed(), netherSeed = meta.getNetherSeed();

                client.execute(() -> {
                    // Checked again on the client thread, since the load may have been cleared
                    // after the last batch.
                    if (REPLAY_LOAD_THREAD != self) return;
                    // Published only after every batch is loaded, so playback never starts on a
                    // partly loaded replay.
                    PelbeBexClient.CURRENT_REPLAY = processor;
                    processor.setActive(true);
                    ClientUtils.createWorld(overworldSeed, netherSeed, true);
                });
            } catch (Exception e) {
                e.printStackTrace();
                // The failure only reaches the loading screen if it is still open.
                client.execute(() -> {
                    if (client.field_1755 instanceof ReplayLoadingScreen) ((ReplayLoadingScreen) client.field_1755).onFail();
                });
            }
        }, "Replay Loader");
        // Set before start, so the thread's first check finds itself.
        REPLAY_LOAD_THREAD = thread;
        thread.start();
    }
}
