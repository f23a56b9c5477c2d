// Stand-in for Minecraft 1.16.1's ItemEntity (class_1542): plain; an item stack lying in the world, and its age.
package net.minecraft;

public class class_1542 extends class_1297 {
    private int field_7204;
    private class_1799 stack = class_1799.field_8037;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(class_1299.field_6052, world);
        this.method_5814(x, y, z);
        this.stack = stack;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Only ages here; the game's item also moves, merges and despawns.
        this.field_7204++;
    }

    public class_1799 method_6983() {
        return this.stack;
    }
}
