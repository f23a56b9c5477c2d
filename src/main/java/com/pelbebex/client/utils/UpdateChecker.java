package com.pelbebex.client.utils;

import com.pelbebex.client.PelbeBexClient;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.net.ssl.HttpsURLConnection;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Installs a new mod jar into the mods folder. Whether an update exists is told by the server's
 * "hello"; the download is started from ModUpdateScreen.
 */
public class UpdateChecker {
    /**
     * A download is written under this suffix first, which the loader does not pick up, and renamed
     * once complete.
     */
    private static final String PART_SUFFIX = ".part";

    /**
     * Removes partial downloads that an interrupted update left in the mods folder. Runs off the
     * client thread so the start is not held up.
     */
    public static void check() {
        PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
            // Only names shaped like this mod's partial downloads match, so other mods' files are
            // never removed.
            File[] parts = getModsFolder().toFile().listFiles((dir, name) -> name.startsWith(PelbeBexClient.MOD_ID + "-") && name.endsWith(PART_SUFFIX));
            // listFiles returns null when the folder is missing or cannot be read.
            if (parts == null) return;
            for (File part : parts) {
                if (!part.delete()) PelbeBexClient.LOGGER.warn("Couldn't delete " + part);
            }
        });
    }

    /**
     * Blocking. Downloads url into mods/fileName and removes the running jar, so that the next launch
     * loads only the new one. Returns false, leaving nothing behind, when the download fails.
     */
    public static boolean downloadUrl(String fileName, String url) {
        Path target = getModsFolder().resolve(fileName);
        Path part = getModsFolder().resolve(fileName + PART_SUFFIX);
        try {
            // The mods folder may not exist yet.
            Files.createDirectories(target.getParent());
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn instanceof HttpsURLConnection) {
                ((HttpsURLConnection) conn).setSSLSocketFactory(SSLFixer.SOCKET_FACTORY);
            }
            // 5 s to connect and 30 s between reads, so a stalled download fails instead of
            // blocking forever.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(30000);
            // Any status other than 200 returns before a file is created.
            if (conn.getResponseCode() != 200) return false;
            try (InputStream stream = conn.getInputStream()) {
                // Written to the .part file so that a cut-off download is never loaded as a jar.
                Files.copy(stream, part, StandardCopyOption.REPLACE_EXISTING);
            }
            // Renamed only after a complete copy; an existing file with the same name is replaced.
            Files.move(part, target, StandardCopyOption.REPLACE_EXISTING);
            // Runs after the new jar is in place, so a failed download never removes the running
            // one.
            removeRunningJar(target);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Removes only the partial file; the target is left as it was.
            part.toFile().delete();
            return false;
        }
    }

    /**
     * Only a jar in the mods folder is removed (not the development classes folder). Where the open
     * jar cannot be deleted now, it is deleted when the game exits.
     */
    private static void removeRunningJar(Path newJar) {
        try {
            Path running = Paths.get(UpdateChecker.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toAbsolutePath().normalize();
            Path installed = newJar.toAbsolutePath().normalize();
            // Returns for a classes folder, for a jar outside the mods folder, and where the new
            // file has overwritten the running jar.
            if (!Files.isRegularFile(running) || !installed.getParent().equals(running.getParent()) || installed.equals(running)) return;
            if (!running.toFile().delete()) running.toFile().deleteOnExit();
        } catch (Exception e) {
            PelbeBexClient.LOGGER.warn("Couldn't remove the old mod jar: " + e);
        }
    }

    private static Path getModsFolder() {
        return FabricLoader.getInstance().getGameDir().resolve("mods");
    }
}
