// Stand-in for Minecraft 1.16.1's RuinedPortalStructurePiece (class_5189) and its VerticalPlacement (only IN_NETHER).
package net.minecraft;

import java.util.Random;

public class class_5189 {
    private final class_5189.class_5191 field_24021;

    public class_5189(class_5189.class_5191 verticalPlacement) {
        this.field_24021 = verticalPlacement;
    }

    private boolean method_27238(class_1936 world, class_2338 pos) {
        return !world.method_8320(pos).method_26215();
    }

    /**
     * The bottom fill takes its roll, then the game fills pos; the stand-in generates no blocks.
     */
    private void method_27249(Random random, class_1936 world, class_2338 pos) {
        random.nextFloat();
    }

    public enum class_5191 {
        field_24034
    }
}
