// Stand-in for Minecraft 1.16.1's LootTableRange (class_59): a number drawn for a roll.
// method_366 (next) is a recalled name (G).
package net.minecraft;

import java.util.Random;

public interface class_59 {
    int method_366(Random random);
}
