/*
 * A fixed one-element list built on AbstractList, which derives iteration and equality from get
 * and size and rejects add, set and remove.
 */
package lists;

import java.util.AbstractList;

/** An immutable list of exactly one element. */
public final class SingletonList<E> extends AbstractList<E> {
    private final E element;

    public SingletonList(E element) {
        this.element = element;
    }

    @Override
    public E get(int index) {
        // Any index other than 0 is out of range, negative ones included.
        if (index != 0) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: 1");
        }
        return element;
    }

    @Override
    public int size() {
        return 1;
    }
}
