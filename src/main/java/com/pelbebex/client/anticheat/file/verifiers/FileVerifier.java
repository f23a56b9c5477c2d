package com.pelbebex.client.anticheat.file.verifiers;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.jetbrains.annotations.Nullable;

/**
 * Checks mod jars against the mod ids allowed next to this mod.
 */
public class FileVerifier {

    /**
     * The caller's set is stored as it is. AntiCheatManager passes an immutable one.
     */
    private final Set<String> allowedIds;

    public FileVerifier(Set<String> allowedIds) {
        this.allowedIds = allowedIds;
    }

    /**
     * Why the jar is refused, or null when its fabric.mod.json names an allowed id.
     */
    @Nullable
    public RejectionReason verify(Path jar) {
        try (ZipFile zip = new ZipFile(jar.toFile())) {
            ZipEntry entry = zip.getEntry("fabric.mod.json");
            // A jar without fabric.mod.json at its root counts as unreadable, not as a wrong id.
            if (entry == null) return RejectionReason.UNREADABLE;
            try (Reader reader = new InputStreamReader(zip.getInputStream(entry), StandardCharsets.UTF_8)) {
                // Malformed JSON, or JSON that is not an object, throws and ends as UNREADABLE.
                JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
                // A missing id gives ID, the same as an id that is not in the set.
                return json.has("id") && this.allowedIds.contains(json.get("id").getAsString()) ? null : RejectionReason.ID;
            }
        } catch (Exception e) {
            return RejectionReason.UNREADABLE;
        }
    }

    public enum RejectionReason {
        ID("is not allowed"),
        UNREADABLE("cannot be read");

        private final String reason;

        RejectionReason(String reason) {
            this.reason = reason;
        }

        /**
         * For example: Resource Pack "Faithful" is not allowed
         */
        public String getRejectionMessage(String name, String kind) {
            return kind + " \"" + name + "\" " + this.reason;
        }
    }
}
