// Stand-in for Minecraft 1.16.1's ParentElement (class_4069): passes input on to its children.
package net.minecraft;

import java.util.List;
import java.util.ListIterator;
import java.util.Optional;

/**
 * Unlike the game's ParentElement, this stub gives no default for mouse dragging, so a drag is not
 * passed on to the focused child.
 */
public interface class_4069 extends class_364 {
    List<? extends class_364> method_25396();

    default Optional<class_364> method_19355(double mouseX, double mouseY) {
        for (class_364 element : this.method_25396()) {
            if (element.method_25405(mouseX, mouseY)) return Optional.of(element);
        }
        return Optional.empty();
    }

    @Override
    default boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 element : this.method_25396()) {
            if (element.method_25402(mouseX, mouseY, button)) {
                this.method_25395(element);
                if (button == 0) this.method_25398(true);
                return true;
            }
        }
        return false;
    }

    @Override
    default boolean method_25406(double mouseX, double mouseY, int button) {
        this.method_25398(false);
        return this.method_19355(mouseX, mouseY).filter(element -> element.method_25406(mouseX, mouseY, button)).isPresent();
    }

    boolean method_25397();

    void method_25398(boolean dragging);

    @Override
    default boolean method_25401(double mouseX, double mouseY, double amount) {
        return this.method_19355(mouseX, mouseY).filter(element -> element.method_25401(mouseX, mouseY, amount)).isPresent();
    }

    @Override
    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return this.method_25399() != null && this.method_25399().method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    default boolean method_16803(int keyCode, int scanCode, int modifiers) {
        return this.method_25399() != null && this.method_25399().method_16803(keyCode, scanCode, modifiers);
    }

    @Override
    default boolean method_25400(char chr, int modifiers) {
        return this.method_25399() != null && this.method_25399().method_25400(chr, modifiers);
    }

    class_364 method_25399();

    void method_25395(class_364 focused);

    default void method_20085(class_364 element) {
        this.method_25395(element);
        element.method_25407(true);
    }

    @Override
    default boolean method_25407(boolean lookForwards) {
        class_364 focused = this.method_25399();
        if (focused != null && focused.method_25407(lookForwards)) return true;
        List<? extends class_364> children = this.method_25396();
        int index = children.indexOf(focused);
        int start = focused != null && index >= 0 ? index + (lookForwards ? 1 : 0) : (lookForwards ? 0 : children.size());
        ListIterator<? extends class_364> iterator = children.listIterator(start);
        while (lookForwards ? iterator.hasNext() : iterator.hasPrevious()) {
            class_364 element = lookForwards ? iterator.next() : iterator.previous();
            if (element.method_25407(lookForwards)) {
                this.method_25395(element);
                return true;
            }
        }
        this.method_25395(null);
        return false;
    }
}
