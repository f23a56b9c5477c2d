// Stand-in for Minecraft 1.16.1's MatrixStack (class_4587): a stack of entries; no maths is done.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        this.stack.add(new class_4665(new class_1159()));
    }

    /**
     * Unlike the game, translate and scale below change nothing, so the top entry's matrix is left
     * untouched.
     */
    public void method_22904(double x, double y, double z) {
    }

    public void method_22905(float x, float y, float z) {
    }

    public void method_22903() {
        this.stack.addLast(new class_4665(new class_1159(this.stack.getLast().model)));
    }

    public void method_22909() {
        this.stack.removeLast();
    }

    public class_4665 method_23760() {
        return this.stack.getLast();
    }

    public static final class class_4665 {
        private final class_1159 model;

        class_4665(class_1159 model) {
            this.model = model;
        }

        public class_1159 method_23761() {
            return this.model;
        }
    }
}
