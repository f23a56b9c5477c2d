// Stand-in for Minecraft 1.16.1's AdvancementRewards (class_170): what completing an advancement gives. The
// stand-in's advancements give no experience, loot, recipes or function runs, so applying them changes nothing.
package net.minecraft;

public class class_170 {
    public static final class_170 field_1167 = new class_170();

    public void method_748(class_3222 player) {
    }
}
