// Stand-in for Minecraft 1.16.1's SetNbtLootFunction (class_159): copies its tag into the stack's tag.
package net.minecraft;

public class class_159 extends class_120 {
    private final class_2487 tag;

    private class_159(class_2487 tag) {
        this.tag = tag;
    }

    public static class_120.class_121 method_677(class_2487 tag) {
        return new class_120.class_121() {
            @Override
            public class_117 build() {
                // No loot conditions here, unlike the game's function.
                return new class_159(tag);
            }
        };
    }

    @Override
    public class_1799 apply(class_1799 stack, class_47 context) {
        stack.method_7948().method_10543(this.tag);
        return stack;
    }
}
