/*
 * Presents an ImmutableList in reverse order without copying it, translating each index to the
 * other end of the wrapped list. Index i maps to size − 1 − i, so the first-occurrence and
 * last-occurrence searches swap roles, and getOriginal returns the wrapped list.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public final class ReversedList extends ImmutableList {
    public final transient ImmutableList original;

    public ReversedList(ImmutableList immutableList) {
        this.original = immutableList;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.original.contains(obj);
    }

    @Override
    public final Object get(int i) {
        ImmutableList immutableList = this.original;
        Preconditions.checkElementIndex(i, immutableList.size());
        // With size 5, index 0 reads element 4 and index 4 reads element 0.
        return immutableList.get((immutableList.size() - 1) - i);
    }

    @Override
    public final int indexOf(Object obj) {
        ImmutableList immutableList = this.original;
        // The first match from the front of the reversed view is the last match in the wrapped
        // list, which is why lastIndexOf is used here.
        int lastIndexOf = immutableList.lastIndexOf(obj);
        if (lastIndexOf >= 0) {
            return (immutableList.size() - 1) - lastIndexOf;
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final boolean isPartialView() {
        return this.original.isPartialView();
    }

    @Override
    public final int lastIndexOf(Object obj) {
        ImmutableList immutableList = this.original;
        // The mirror case applies here: the last match in the reversed view is the first match in
        // the wrapped list.
        int indexOf = immutableList.indexOf(obj);
        if (indexOf >= 0) {
            return (immutableList.size() - 1) - indexOf;
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final int size() {
        return this.original.size();
    }

    @Override
    public final ImmutableList getOriginal() {
        return this.original;
    }

    @Override
    public final ImmutableList subList(int i, int i2) {
        ImmutableList immutableList = this.original;
        Preconditions.checkFromToIndex(i, i2, immutableList.size());
        // The reversed range [i, i2) covers the wrapped range [size − i2, size − i). For size 5
        // and range [1, 3), that is wrapped [2, 4). The slice is passed through getOriginal before
        // it is returned.
        return immutableList.subList(immutableList.size() - i2, immutableList.size() - i).getOriginal();
    }
}
