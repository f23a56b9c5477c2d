// Stand-in for Minecraft 1.16.1's LootTable (class_52): its pools, rolled in order.
// method_319 (generateLoot) is a recalled name (G).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_52 {
    private final List<class_55> pools;

    private class_52(List<class_55> pools) {
        this.pools = pools;
    }

    public static class_53 method_324() {
        return new class_53();
    }

    public List<class_1799> method_319(class_47 context) {
        List<class_1799> loot = new ArrayList<>();
        for (class_55 pool : this.pools) pool.generate(loot::add, context);
        return loot;
    }

    public static class class_53 {
        private final List<class_55> pools = new ArrayList<>();

        public class_53 method_336(class_55.class_56 pool) {
            this.pools.add(pool.build());
            return this;
        }

        public class_52 method_338() {
            return new class_52(this.pools);
        }
    }
}
