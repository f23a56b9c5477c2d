// Stand-in for Minecraft 1.16.1's RuinedPortalStructurePiece (class_5189) and its VerticalPlacement (only IN_NETHER).
package net.minecraft;

public class class_5189 {
    private final class_5189.class_5191 field_24021;

    public class_5189(class_5189.class_5191 verticalPlacement) {
        this.field_24021 = verticalPlacement;
    }

    public enum class_5191 {
        field_24034
    }
}
