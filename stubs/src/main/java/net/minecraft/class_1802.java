// Stand-in for Minecraft 1.16.1's Items (class_1802): the items the mod names, each registered under its id.
// Ids marked (G) are recalled from the intermediary names, not checked against the game.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8620 = register("iron_ingot");
    public static final class_1792 field_8477 = register("diamond");
    public static final class_1792 field_8695 = register("gold_ingot");
    public static final class_1792 field_8675 = register("iron_nugget"); // (G)
    public static final class_1792 field_8494 = register("gold_block");
    public static final class_1792 field_8276 = register("string");
    public static final class_1792 field_8634 = register("ender_pearl");
    public static final class_1792 field_8281 = register("obsidian");
    public static final class_1792 field_22421 = register("crying_obsidian");
    public static final class_1792 field_8601 = register("glowstone_dust"); // (G)
    public static final class_1792 field_8801 = register("glowstone");
    public static final class_1792 field_19044 = register("white_wool");
    public static final class_1792 field_19045 = register("orange_wool");
    public static final class_1792 field_19046 = register("magenta_wool");
    public static final class_1792 field_19047 = register("light_blue_wool");
    public static final class_1792 field_19048 = register("yellow_wool");
    public static final class_1792 field_19049 = register("lime_wool");
    public static final class_1792 field_19050 = register("pink_wool");
    public static final class_1792 field_19051 = register("gray_wool");
    public static final class_1792 field_19052 = register("light_gray_wool");
    public static final class_1792 field_19053 = register("cyan_wool");
    public static final class_1792 field_19054 = register("purple_wool");
    public static final class_1792 field_19055 = register("blue_wool");
    public static final class_1792 field_19056 = register("brown_wool");
    public static final class_1792 field_19057 = register("green_wool");
    public static final class_1792 field_19058 = register("red_wool");
    public static final class_1792 field_19059 = register("black_wool");
    public static final class_1792 field_8574 = register("potion");
    public static final class_1792 field_8436 = register("splash_potion");
    public static final class_1792 field_8894 = register("blaze_rod");
    public static final class_1792 field_8183 = register("blaze_powder");
    public static final class_1792 field_8449 = register("ender_eye");
    /**
     * The game's bed item wraps the white bed block; this one holds no block.
     */
    public static final class_1792 field_8258 = register("white_bed", new class_1748(new class_1792.class_1793()));
    public static final class_1792 field_8367 = register("enchanted_golden_apple");
    public static final class_1792 field_8609 = register("iron_hoe");
    public static final class_1792 field_8575 = register("player_head");
    public static final class_1792 field_8465 = register("crafting_table");
    public static final class_1792 field_8251 = register("compass");
    public static final class_1792 field_8204 = register("filled_map"); // (G)
    public static final class_1792 field_8143 = register("item_frame"); // (G)
    public static final class_1792 field_8557 = register("clock"); // (G)
    public static final class_1792 field_8674 = register("writable_book"); // (G)
    public static final class_1792 field_8137 = register("nether_star"); // (G)
    public static final class_1792 field_8220 = register("comparator"); // (G)
    public static final class_1792 field_8301 = register("end_crystal"); // (G)
    public static final class_1792 field_8387 = register("stone_pickaxe"); // (G)
    public static final class_1792 field_8403 = register("iron_pickaxe"); // (G)
    public static final class_1792 field_8377 = register("diamond_pickaxe"); // (G)
    public static final class_1792 field_8833 = register("elytra");
    public static final class_1792 field_8639 = register("firework_rocket");
    public static final class_1792 field_8529 = register("book");
    public static final class_1792 field_8660 = register("iron_boots");
    public static final class_1792 field_8155 = register("quartz");
    public static final class_1792 field_8135 = register("magma_cream");
    public static final class_1792 field_8814 = register("fire_charge");
    public static final class_1792 field_8110 = register("gravel");
    public static final class_1792 field_8745 = register("leather");
    public static final class_1792 field_8729 = register("nether_brick"); // (G)
    public static final class_1792 field_8067 = register("soul_sand");
    public static final class_1792 field_8399 = register("crossbow");
    /**
     * The game builds each netherite armor piece with fireproof settings in the combat group; the
     * settings here are empty.
     */
    public static final class_1792 field_22027 = register("netherite_helmet", new class_1738(class_1740.field_21977, class_1304.field_6169, new class_1792.class_1793())); // (G)
    public static final class_1792 field_22028 = register("netherite_chestplate", new class_1738(class_1740.field_21977, class_1304.field_6174, new class_1792.class_1793())); // (G)
    public static final class_1792 field_22029 = register("netherite_leggings", new class_1738(class_1740.field_21977, class_1304.field_6172, new class_1792.class_1793())); // (G)
    public static final class_1792 field_22030 = register("netherite_boots", new class_1738(class_1740.field_21977, class_1304.field_6166, new class_1792.class_1793())); // (G)

    /**
     * Every item registered through this overload is a plain item, so blocks, potions, tools,
     * buckets and the crossbow carry none of their game behaviour here; only the bed and the
     * netherite armor get their own classes.
     */
    private static class_1792 register(String id) {
        return register(id, new class_1792(new class_1792.class_1793()));
    }

    private static class_1792 register(String id, class_1792 item) {
        return class_2378.method_10230(class_2378.field_11142, new class_2960(id), item);
    }
}
