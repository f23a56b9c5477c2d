/*
 * Maps a dimension description to one of three constants and maps a constant back to a server
 * world. fromDimension and current read the client side and fall back to OVERWORLD, while toWorld
 * picks a world key from the constant's position.
 */
package com.pelbebex.client.anticheat.replay.tracking.util;

import net.minecraft.class_1937;
import net.minecraft.class_2874;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

public enum WorldTypes {
    OVERWORLD,
    NETHER,
    END;

    public static WorldTypes fromDimension(class_2874 dimension) {
        // The checks run in order, so a dimension passing several tests gets the first match, and
        // a null or unmatched dimension counts as OVERWORLD.
        if (dimension == null) return OVERWORLD;
        if (dimension.method_29956()) return OVERWORLD;
        if (dimension.method_29957()) return NETHER;
        if (dimension.method_28540()) return END;
        return OVERWORLD;
    }

    public static WorldTypes current() {
        // When field_1687 of the client instance is null, OVERWORLD is returned instead of reading
        // a dimension.
        if (class_310.method_1551().field_1687 == null) return OVERWORLD;
        return fromDimension(class_310.method_1551().field_1687.method_8597());
    }

    public class_3218 toWorld(MinecraftServer server) {
        // The mapping depends on declaration order: ordinal 0 picks field_25179, 1 picks
        // field_25180 and any other field_25181, so reordering the constants changes the returned
        // world.
        class_5321<class_1937> key = ordinal() == 0
                ? class_1937.field_25179
                : ordinal() == 1
                ? class_1937.field_25180
                : class_1937.field_25181;

        return server.method_3847(key);
    }
}
