// Stand-in for Minecraft 1.16.1's DefaultedList (class_2371): a fixed-size list filled with a default.
package net.minecraft;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;

public class class_2371<E> extends AbstractList<E> {
    private final List<E> delegate;

    protected class_2371(List<E> delegate) {
        this.delegate = delegate;
    }

    /**
     * Null defaults and null elements pass here, while the game's DefaultedList rejects both with
     * a null check.
     */
    @SuppressWarnings("unchecked")
    public static <E> class_2371<E> method_10213(int size, E defaultValue) {
        Object[] objects = new Object[size];
        Arrays.fill(objects, defaultValue);
        return new class_2371<>(Arrays.asList((E[]) objects));
    }

    @Override
    public E get(int index) {
        return this.delegate.get(index);
    }

    @Override
    public E set(int index, E element) {
        return this.delegate.set(index, element);
    }

    @Override
    public int size() {
        return this.delegate.size();
    }
}
