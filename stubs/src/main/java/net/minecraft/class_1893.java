// Stand-in for Minecraft 1.16.1's Enchantments (class_1893): the enchantment the mod puts on icons for their glint.
package net.minecraft;

public class class_1893 {
    public static final class_1887 field_9105 = new class_1887();
    public static final class_1887 field_23071 = new class_1887(); // soul speed
}
