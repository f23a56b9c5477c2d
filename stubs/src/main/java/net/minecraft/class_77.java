// Stand-in for Minecraft 1.16.1's ItemEntry (class_77): one stack of an item.
package net.minecraft;

import java.util.List;

/**
 * Yields one plain stack of its item, ignoring the context, as the game's ItemEntry does.
 */
public class class_77 extends class_85 {
    private final class_1792 item;

    private class_77(class_1792 item, int weight, List<class_117> functions) {
        super(weight, functions);
        this.item = item;
    }

    public static class_85.class_86 method_411(class_1935 item) {
        return new class_85.class_86() {
            @Override
            class_79 build() {
                return new class_77(item.method_8389(), this.weight, this.functions);
            }
        };
    }

    @Override
    protected class_1799 createStack(class_47 context) {
        return new class_1799(this.item);
    }
}
