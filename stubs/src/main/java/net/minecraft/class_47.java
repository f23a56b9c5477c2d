// Stand-in for Minecraft 1.16.1's LootContext (class_47): only the random a loot roll draws from; built
// directly from it instead of through the game's builder. method_294 (getRandom) is a recalled name (G).
package net.minecraft;

import java.util.Random;

public class class_47 {
    private final Random random;

    public class_47(Random random) {
        this.random = random;
    }

    public Random method_294() {
        return this.random;
    }
}
