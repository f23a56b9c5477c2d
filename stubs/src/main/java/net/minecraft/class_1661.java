// Stand-in for Minecraft 1.16.1's PlayerInventory (class_1661): the 36 main slots.
package net.minecraft;

public class class_1661 {
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(36, class_1799.field_8037);

    public class_1661(class_1657 player) {
    }
}
