// Stand-in for Minecraft 1.16.1's SoundEvents (class_3417): the sounds the mod plays.
// Ids marked (G) are recalled from the intermediary names, not checked against the game.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_15015 = register("ui.button.click");
    public static final class_3414 field_15195 = register("ui.toast.challenge_complete");
    public static final class_3414 field_14709 = register("entity.player.levelup"); // (G)
    public static final class_3414 field_14981 = register("block.note_block.pling"); // (G)
    public static final class_3414 field_14665 = register("block.anvil.land"); // (G)
    public static final class_3414 field_14920 = register("block.note_block.hat"); // (G)
    public static final class_3414 field_20610 = register("block.note_block.bell"); // (G)
    public static final class_3414 field_14622 = register("block.note_block.pling"); // (G)
    public static final class_3414 field_15008 = register("block.note_block.bass"); // (G)
    public static final class_3414 field_15115 = register("entity.generic.explode"); // (G)
    public static final class_3414 field_15213 = register("item.trident.hit"); // (G)
    public static final class_3414 field_15104 = register("item.trident.hit_ground"); // (G)
    public static final class_3414 field_14895 = register("entity.shulker_bullet.hit"); // (G)
    public static final class_3414 field_14977 = register("entity.shulker_bullet.hurt"); // (G)
    public static final class_3414 field_14803 = register("entity.dragon_fireball.explode"); // (G)
    public static final class_3414 field_15151 = register("entity.arrow.hit"); // (G)
    public static final class_3414 field_14839 = register("entity.splash_potion.break"); // (G)

    private static class_3414 register(String id) {
        return class_2378.method_10230(class_2378.field_11156, new class_2960(id), new class_3414(new class_2960(id)));
    }
}
