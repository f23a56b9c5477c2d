package com.pelbebex.client.utils;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/**
 * The server and the session write UUIDs as 32 hex digits without dashes; UUID.fromString only
 * takes the dashed form.
 */
public class UUIDUtils {

    /**
     * Accepts the dashed and the undashed form. Null gives null; any other malformed text throws
     * IllegalArgumentException.
     */
    @Nullable
    public static UUID fromString(@Nullable String uuid) {
        if (uuid == null) return null;
        // Dashes are stripped wherever they are, so their positions are not checked; only the 32
        // hex digits count.
        String hex = uuid.replace("-", "");
        if (hex.length() != 32) throw new IllegalArgumentException("Invalid UUID: " + uuid);
        // Each half is read unsigned, so halves above Long.MAX_VALUE still parse, e.g. sixteen f
        // digits give -1.
        return new UUID(Long.parseUnsignedLong(hex.substring(0, 16), 16), Long.parseUnsignedLong(hex.substring(16), 16));
    }

    /**
     * The undashed form the server uses.
     */
    public static String toString(UUID uuid) {
        return uuid.toString().replace("-", "");
    }
}
