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

    private static class_3414 register(String id) {
        return new class_3414(new class_2960(id));
    }
}
