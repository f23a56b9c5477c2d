/*
 * Keeps a set of player UUIDs or names read from auto_accept.txt in the global path; load fills
 * the set and contains queries it.
 */
package com.pelbebex.client.interaction;

import com.google.common.collect.Sets;
import com.pelbebex.client.PelbeBexClient;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.io.FileUtils;

public class AutoRequestManager {
    /**
     * Concurrent, so contains can run on other threads while load adds entries; load never clears
     * the set, so a second call only adds.
     */
    private static final Set<String> acceptUUIDorNames = Sets.newConcurrentHashSet();
    private static final File file = PelbeBexClient.GLOBAL_PATH.resolve("auto_accept.txt").toFile();

    public static void load() {
        if (file.exists()) {
            try {
                List<String> lines = FileUtils.readLines(file, StandardCharsets.UTF_8);
                for (String line : lines) {
                    if (line.trim().isEmpty()) continue;
                    // Uses the same normalization as contains: " A1-b2" and "a1b2" both become
                    // "a1b2".
                    acceptUUIDorNames.add(line.replaceAll("-", "").toLowerCase(Locale.ROOT).trim());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // A missing file is created empty, and a failure here is rethrown unchecked,
                // unlike read errors, which are only printed.
                FileUtils.writeStringToFile(file, "", StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }


    }

    public static boolean contains(String uuidOrName) {
        return acceptUUIDorNames.contains(uuidOrName.replaceAll("-", "").toLowerCase(Locale.ROOT).trim());
    }
}
