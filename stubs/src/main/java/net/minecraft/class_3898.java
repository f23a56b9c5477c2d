// Stand-in for Minecraft 1.16.1's ThreadedAnvilChunkStorage (class_3898): plain; no chunk is loaded.
package net.minecraft;

import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;

import java.util.HashSet;
import java.util.Set;

public class class_3898 extends class_3977 {
    private final Long2ObjectLinkedOpenHashMap<class_3193> field_17213 = new Long2ObjectLinkedOpenHashMap<>();
    private final class_3218 field_17214;
    private final class_3900 field_17223 = new class_3900();
    private final class_4153 pointOfInterestStorage = new class_4153(null);

    public class_3898(class_3218 world) {
        super(null, null, true);
        this.field_17214 = world;
    }

    protected class_4153 method_19488() {
        return this.pointOfInterestStorage;
    }

    /**
     * Sends an entity's updates to the players tracking it.
     */
    class class_3208 {
        private final class_1297 field_18247;
        private final Set<class_3222> field_18250 = new HashSet<>();

        class_3208(class_1297 entity, int maxDistance, int tickInterval, boolean alwaysUpdateVelocity) {
            this.field_18247 = entity;
        }

        public void method_18730(class_2596<?> packet) {
            for (class_3222 player : this.field_18250) player.field_13987.method_14364(packet);
        }
    }
}
