// Stand-in for Minecraft 1.16.1's LeafEntry (class_85): an entry with a weight whose stack goes through
// its loot functions.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Creates the stack, runs it through each loot function in order, then emits it.
 */
public abstract class class_85 extends class_79 {
    private final int weight;
    private final List<class_117> functions;

    protected class_85(int weight, List<class_117> functions) {
        this.weight = weight;
        this.functions = functions;
    }

    protected abstract class_1799 createStack(class_47 context);

    @Override
    int getWeight() {
        // Unlike the game's entry, no quality times luck is added to the weight.
        return this.weight;
    }

    @Override
    void generate(Consumer<class_1799> out, class_47 context) {
        class_1799 stack = this.createStack(context);
        for (class_117 function : this.functions) stack = function.apply(stack, context);
        out.accept(stack);
    }

    public abstract static class class_86 extends class_79.class_80 {
        protected int weight = 1;
        protected final List<class_117> functions = new ArrayList<>();

        public class_86 method_437(int weight) {
            this.weight = weight;
            return this;
        }

        public class_86 method_438(class_117.class_118 function) {
            this.functions.add(function.build());
            return this;
        }
    }
}
