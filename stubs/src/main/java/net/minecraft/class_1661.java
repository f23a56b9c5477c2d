// Stand-in for Minecraft 1.16.1's PlayerInventory (class_1661): the 36 main, 4 armor and 1 offhand slots.
// (G) recalled name: method_5447 setStack.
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
     * Puts the stack into the main inventory: onto stacks of its item first (64 a slot), then into empty slots; what
     * does not fit stays in the stack. True when all of it went in.
     */
    public boolean method_7394(class_1799 stack) {
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int i = 0; i < this.field_7547.size() && !stack.method_7960(); i++) {
                class_1799 slot = this.field_7547.get(i);
                // Every item stacks to 64 here and tags are ignored; the game uses the item's max
                // count and merges only equal tags.
                if (pass == 0 ? slot.method_7960() || slot.method_7909() != stack.method_7909() : !slot.method_7960()) continue;
                if (slot.method_7960()) this.field_7547.set(i, slot = new class_1799(stack.method_7909(), 0));
                int moved = Math.min(stack.method_7947(), 64 - slot.method_7947());
                slot.method_7939(slot.method_7947() + moved);
                stack.method_7939(stack.method_7947() - moved);
            }
        }
        return stack.method_7960();
    }

    /**
     * Slots 0-35 are the main inventory, 36-39 the armor and 40 the offhand.
     */
    public class_1799 method_5438(int slot) {
        if (slot < 36) return this.field_7547.get(slot);
        return slot < 40 ? this.field_7548.get(slot - 36) : this.field_7544.get(slot - 40);
    }

    public void method_5447(int slot, class_1799 stack) {
        if (slot < 36) this.field_7547.set(slot, stack);
        else if (slot < 40) this.field_7548.set(slot - 36, stack);
        else this.field_7544.set(slot - 40, stack);
    }
}
