// Stand-in for Minecraft 1.16.1's EndCrystalEntity (class_1511): plain; an end crystal at a position.
package net.minecraft;

public class class_1511 extends class_1297 {
    public class_1511(class_1937 world, double x, double y, double z) {
        // Null type here, unlike the game's end crystal type.
        super(null, world);
        this.method_5814(x, y, z);
    }
}
