// Stand-in for Minecraft 1.16.1's ElementListWidget (class_4265): a list whose entries hold elements.
package net.minecraft;

public abstract class class_4265<E extends class_4265.class_4266<E>> extends class_350<E> {
    public class_4265(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        super(client, width, height, top, bottom, itemHeight);
    }

    @Override
    public boolean method_25407(boolean lookForwards) {
        boolean changed = super.method_25407(lookForwards);
        if (changed) this.method_25328(this.method_25336());
        return changed;
    }

    public abstract static class class_4266<E extends class_4266<E>> extends class_350.class_351<E> implements class_4069 {
        private class_364 focused;
        private boolean dragging;

        @Override
        public boolean method_25397() {
            return this.dragging;
        }

        @Override
        public void method_25398(boolean dragging) {
            this.dragging = dragging;
        }

        @Override
        public void method_25395(class_364 focused) {
            this.focused = focused;
        }

        @Override
        public class_364 method_25399() {
            return this.focused;
        }
    }
}
