package com.pelbebex.client.interaction;

import com.google.common.collect.Sets;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.utils.UUIDUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;

/**
 * Players whose match chat is dropped, kept in muted_players.txt as one undashed UUID per line.
 * The set is read from the socket thread, so it is concurrent.
 */
public class PlayerMuteManager {
    private static final Set<UUID> mutedPlayers = Sets.newConcurrentHashSet();
    /**
     * Resolved once, when the class loads, from GLOBAL_PATH as it is at that moment.
     */
    private static final File file = PelbeBexClient.GLOBAL_PATH.resolve("muted_players.txt").toFile();

    public static void load() {
        if (file.exists()) {
            try {
                List<String> lines = FileUtils.readLines(file, StandardCharsets.UTF_8);
                for (String line : lines) {
                    // Blank lines, such as a trailing newline, are passed over without a warning.
                    if (line.trim().isEmpty()) continue;
                    try {
                        mutedPlayers.add(UUIDUtils.fromString(line.trim()));
                    } catch (IllegalArgumentException e) {
                        // A line that is not a UUID is skipped; the next save drops it.
                        PelbeBexClient.LOGGER.warn("Ignored invalid muted player: " + line);
                    }
                }
            } catch (IOException e) {
                // A read failure keeps the entries added before it, and the file is not rewritten.
                e.printStackTrace();
            }
        } else {
            // A missing file is created empty, so later loads take the read branch.
            save();
        }
    }

    public static boolean isMutedPlayer(UUID uuid) {
        return mutedPlayers.contains(uuid);
    }

    public static void addPlayer(UUID uuid) {
        // Saves only when the set changed, so muting the same player twice does not rewrite the
        // file.
        if (mutedPlayers.add(uuid)) save();
    }

    public static void removePlayer(UUID uuid) {
        if (mutedPlayers.remove(uuid)) save();
    }

    /**
     * Rewrites the whole file. A write failure is only logged; the set stays as it is.
     */
    private static synchronized void save() {
        try {
            FileUtils.writeLines(file, StandardCharsets.UTF_8.name(), mutedPlayers.stream().map(UUIDUtils::toString).collect(Collectors.toList()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
