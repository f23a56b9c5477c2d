// Stand-in for Minecraft 1.16.1's WorldRenderer (class_761): plain; the client world and the block breaking
// overlays it keeps. No chunk is ever built, so none is completed; reload draws nothing, and render goes through the
// world's entities as the game does, counting those it would draw.
package net.minecraft;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.util.SortedSet;

public class class_761 {
    private class_638 field_4085;
    private final Int2ObjectMap<class_3191> field_4058 = new Int2ObjectOpenHashMap<>();
    private final Long2ObjectMap<SortedSet<class_3191>> field_20950 = new Long2ObjectOpenHashMap<>();
    private int regularEntityCount;

    /** (G) setWorld. */
    public void method_3244(class_638 world) {
        this.field_4085 = world;
    }

    public void method_3279() {
    }

    /**
     * The camera's own entity is drawn only in third person.
     */
    public void method_22710(class_4587 matrices, float tickDelta, long limitTime, boolean renderBlockOutline, class_4184 camera, class_757 gameRenderer, class_765 lightmapTextureManager, class_1159 matrix4f) {
        this.regularEntityCount = 0;
        for (class_1297 entity : this.field_4085.method_18112()) {
            if (entity != camera.method_19331() || camera.method_19333()) this.regularEntityCount++;
        }
    }

    protected int method_3246() {
        return 0;
    }
}
