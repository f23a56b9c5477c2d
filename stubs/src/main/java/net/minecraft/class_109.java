// Stand-in for Minecraft 1.16.1's EnchantRandomlyLootFunction (class_109): one of its enchantments at level
// 1 (the stand-in's enchantments know no higher levels).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_109 extends class_120 {
    private final List<class_1887> enchantments;

    private class_109(List<class_1887> enchantments) {
        this.enchantments = enchantments;
    }

    @Override
    public class_1799 apply(class_1799 stack, class_47 context) {
        // An empty list throws here; the game then draws from enchantments that suit the item
        // instead.
        stack.method_7978(this.enchantments.get(context.method_294().nextInt(this.enchantments.size())), 1);
        return stack;
    }

    public static class class_4954 extends class_120.class_121 {
        private final List<class_1887> enchantments = new ArrayList<>();

        public class_4954 method_25992(class_1887 enchantment) {
            this.enchantments.add(enchantment);
            return this;
        }

        @Override
        public class_117 build() {
            return new class_109(this.enchantments);
        }
    }
}
