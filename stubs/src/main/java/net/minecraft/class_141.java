// Stand-in for Minecraft 1.16.1's SetCountLootFunction (class_141).
package net.minecraft;

public class class_141 extends class_120 {
    private final class_59 count;

    private class_141(class_59 count) {
        this.count = count;
    }

    public static class_120.class_121 method_621(class_59 count) {
        return new class_120.class_121() {
            @Override
            public class_117 build() {
                return new class_141(count);
            }
        };
    }

    @Override
    public class_1799 apply(class_1799 stack, class_47 context) {
        stack.method_7939(this.count.method_366(context.method_294()));
        return stack;
    }
}
