// Stand-in for Minecraft 1.16.1's ConditionalLootFunction (class_120): a loot function (no conditions are
// used by the mod).
package net.minecraft;

public abstract class class_120 implements class_117 {
    public abstract static class class_121 implements class_117.class_118 {
    }
}
