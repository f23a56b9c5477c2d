// Stand-in for Minecraft 1.16.1's PlayerInventory (class_1661): the 36 main, 4 armor and 1 offhand slots.
package net.minecraft;

public class class_1661 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
    public int field_7545;

    public class_1661(class_1657 player) {
    }

    public class_1799 method_7391() {
        return this.field_7545 >= 0 && this.field_7545 < 9 ? this.field_7547.get(this.field_7545) : class_1799.field_8037;
    }

    /**
     * Slots 0-35 are the main inventory, 36-39 the armor and 40 the offhand.
     */
    public class_1799 method_5438(int slot) {
        if (slot < 36) return this.field_7547.get(slot);
        return slot < 40 ? this.field_7548.get(slot - 36) : this.field_7544.get(slot - 40);
    }
}
