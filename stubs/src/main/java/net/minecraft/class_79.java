// Stand-in for Minecraft 1.16.1's LootPoolEntry (class_79): a weighted choice of a pool.
package net.minecraft;

import java.util.function.Consumer;

public abstract class class_79 {
    abstract int getWeight();

    abstract void generate(Consumer<class_1799> out, class_47 context);

    public abstract static class class_80 {
        abstract class_79 build();
    }
}
