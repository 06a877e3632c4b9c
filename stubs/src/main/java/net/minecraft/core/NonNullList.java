// Stand-in for Minecraft's NonNullList: a fixed-size list that holds a default instead of null.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Objects;

/**
 * clear throws here, while the game's list from withSize refills every slot with the default.
 */
public final class NonNullList<E> extends AbstractList<E> {
    private final Object[] items;

    private NonNullList(Object[] items) {
        this.items = items;
    }

    public static <E> NonNullList<E> withSize(int size, E defaultValue) {
        Object[] items = new Object[size];
        Arrays.fill(items, Objects.requireNonNull(defaultValue));
        return new NonNullList<>(items);
    }

    @Override
    public E get(int index) {
        return (E) this.items[index];
    }

    @Override
    public E set(int index, E value) {
        E previous = this.get(index);
        this.items[index] = Objects.requireNonNull(value);
        return previous;
    }

    @Override
    public int size() {
        return this.items.length;
    }
}
