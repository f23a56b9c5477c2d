// Stand-in for Minecraft 1.16.1's Blocks (class_2246): the blocks the mod names.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = new class_2248(); // air
    public static final class_2248 field_10540 = new class_2248(); // obsidian
    public static final class_2248 field_10034 = new class_2248(); // chest
    public static final class_2248 field_10164 = new class_2248(); // lava
    public static final class_2248 field_10036 = new class_4770() {}; // fire
    public static final class_2248 field_23152 = new class_2248(); // respawn anchor
    public static final class_2248 field_10499 = new class_2248(); // barrier
}
