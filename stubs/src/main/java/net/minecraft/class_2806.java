// Stand-in for Minecraft 1.16.1's ChunkStatus (class_2806): the game's statuses in order, each with the heightmaps a
// chunk keeps at it (the stand-in knows the world-generation heightmaps only, kept up to the carvers). The names
// other than method_12160 getHeightmapTypes are plain.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class class_2806 {
    private static final List<class_2806> STATUSES = new ArrayList<>();

    static {
        for (String id : new String[]{"empty", "structure_starts", "structure_references", "biomes", "noise", "surface", "carvers",
                "liquid_carvers", "features", "light", "spawn", "heightmaps", "full"}) STATUSES.add(new class_2806(id, STATUSES.size()));
    }

    static final class_2806 EMPTY = STATUSES.get(0);
    static final class_2806 FULL = STATUSES.get(STATUSES.size() - 1);
    private final String id;
    private final int index;

    private class_2806(String id, int index) {
        this.id = id;
        this.index = index;
    }

    static class_2806 byId(String id) {
        for (class_2806 status : STATUSES) if (status.id.equals(id)) return status;
        return EMPTY;
    }

    String getId() {
        return this.id;
    }

    /** The status a chunk at this one is generated to next. */
    class_2806 next() {
        return STATUSES.get(Math.min(this.index + 1, STATUSES.size() - 1));
    }

    public EnumSet<class_2902.class_2903> method_12160() {
        return this.index <= 6 ? EnumSet.allOf(class_2902.class_2903.class) : EnumSet.noneOf(class_2902.class_2903.class);
    }
}
