// Stand-in for Play Billing's internal immutable list (obfuscated g4_2).
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.List;

public final class g4_2<E> extends AbstractList<E> {
    private final Object[] items;

    private g4_2(Object[] items) {
        this.items = items;
    }

    /** An immutable copy of the list. */
    public static <E> g4_2<E> o(List<? extends E> list) {
        return new g4_2<>(list.toArray());
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
