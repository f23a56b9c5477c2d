/*
 * Maps a seed-type name to one of the enum constants, falling back to UNKNOWN for a null or
 * unmatched name.
 */
package com.pelbebex.client.info.match;

import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public enum OverworldSeedType {
    UNKNOWN,
    VILLAGE,
    SHIPWRECK,
    RUINED_PORTAL,
    BURIED_TREASURE,
    DESERT_TEMPLE;

    public static OverworldSeedType fromString(@Nullable String name) {
        if (name == null) return UNKNOWN;
        for (OverworldSeedType value : OverworldSeedType.values()) {
            // Both sides are lowercased with Locale.ROOT, so "Village" and "VILLAGE" both match
            // VILLAGE.
            if (value.name().toLowerCase(Locale.ROOT).equals(name.toLowerCase(Locale.ROOT))) return value;
        }
        return UNKNOWN;
    }
}
