// Stand-in for Minecraft 1.16.1's AlwaysSelectedEntryListWidget (class_4280): a list with one selected
// entry.
package net.minecraft;

public abstract class class_4280<E extends class_4280.class_4281<E>> extends class_350<E> {
    private boolean inFocus;

    public class_4280(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        super(client, width, height, top, bottom, itemHeight);
    }

    @Override
    public boolean method_25407(boolean lookForwards) {
        if (!this.inFocus && this.method_25340() == 0) return false;
        this.inFocus = !this.inFocus;
        if (this.inFocus && this.method_25334() == null && this.method_25340() > 0) {
            this.moveSelection(1);
        } else if (this.inFocus && this.method_25334() != null) {
            this.method_25313(this.method_25334());
        }
        return this.inFocus;
    }

    @Override
    protected boolean method_25316() {
        return this.inFocus;
    }

    public abstract static class class_4281<E extends class_4281<E>> extends class_350.class_351<E> {
        @Override
        public boolean method_25407(boolean lookForwards) {
            return false;
        }
    }
}
