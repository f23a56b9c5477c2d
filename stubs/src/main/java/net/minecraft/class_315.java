// Stand-in for Minecraft 1.16.1's GameOptions (class_315): defaults only, never saved.
package net.minecraft;

import java.util.stream.IntStream;

public class class_315 {
    public boolean field_1842;
    public boolean field_1866;
    public boolean field_1880;
    // (G) recalled name: advancedItemTooltips.
    public boolean field_1827;
    // (G) recalled names: keyChat, keyPlayerList, keyCommand, field_1852 keysHotbar.
    public final class_304 field_1890 = new class_304("key.chat", 84, "key.categories.multiplayer");
    public final class_304 field_1907 = new class_304("key.playerlist", 258, "key.categories.multiplayer");
    public final class_304 field_1845 = new class_304("key.command", 47, "key.categories.multiplayer");
    public final class_304[] field_1852 = IntStream.range(0, 9).mapToObj(i -> new class_304("key.hotbar." + (i + 1), 49 + i, "key.categories.inventory")).toArray(class_304[]::new);
    // (G) recalled names: keyJump, keySneak.
    public final class_304 field_1903 = new class_304("key.jump", 32, "key.categories.movement");
    public final class_304 field_1832 = new class_304("key.sneak", 340, "key.categories.movement");

    // Text backgrounds apply to chat only by default, so other text keeps the fallback colour.
    public int method_19344(int fallbackColor) {
        return fallbackColor;
    }

    /**
     * Always full volume here; the game returns the category's saved volume, which defaults to 1.
     */
    public float method_1630(class_3419 category) {
        return 1.0F;
    }
}
