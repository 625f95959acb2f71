/*
 * A read-only collection base: every mutating method throws UnsupportedOperationException, because
 * the switches on kind have no cases. kind picks one of two hook sets for toArray. Kind 0 uses
 * getBackingArray, getEndIndex and copyElements, other kinds use the Alt versions, and both share
 * getStartIndex. Subclasses supply the size, the iteration and the copy hooks.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class FixedCollection extends AbstractCollection implements Serializable {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    public static final Object[] EMPTY_ARRAY_ALT = new Object[0];
    public final int kind;

    public FixedCollection(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean add(Object element) {
        switch (this.kind) {
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        switch (this.kind) {
        }
        throw new UnsupportedOperationException();
    }

    /**
     * The index getters throw unless overridden. A subclass that returns a non-null backing array
     * must override the start and end getters paired with it, because toArray calls them.
     */
    public int getAltEndIndex() {
        throw new UnsupportedOperationException();
    }

    public Object[] getAltBackingArray() {
        return null;
    }

    public Object[] getBackingArray() {
        return null;
    }

    public int getEndIndex() {
        throw new UnsupportedOperationException();
    }

    public int getStartIndex() {
        switch (this.kind) {
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        switch (this.kind) {
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object element) {
        switch (this.kind) {
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection collection) {
        switch (this.kind) {
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection collection) {
        switch (this.kind) {
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public final Spliterator spliterator() {
        // Both kinds build the same spliterator from this collection's iterator and size.
        switch (this.kind) {
            case 0:
                return Spliterators.spliterator(this, 1296);
            default:
                return Spliterators.spliterator(this, 1296);
        }
    }

    @Override
    public final Object[] toArray(Object[] array) {
        switch (this.kind) {
            case 0:
                array.getClass();
                int size = size();
                int length = array.length;
                // An array that is too small is replaced by a new one, and a larger one gets null
                // just past the last element. With a backing array, the result is a copy of its
                // range from start to end, typed like the given array.
                if (length < size) {
                    Object[] backingArray = getBackingArray();
                    if (backingArray != null) {
                        return Arrays.copyOfRange(backingArray, getStartIndex(), getEndIndex(), array.getClass());
                    }
                    // Truncating to zero before growing keeps the caller's component type while
                    // carrying over none of its elements. Arrays.copyOf then gives a null-filled
                    // array of exactly size() slots.
                    if (length != 0) {
                        array = Arrays.copyOf(array, 0);
                    }
                    array = Arrays.copyOf(array, size);
                } else if (length > size) {
                    array[size] = null;
                }
                // copyElements must write the elements starting at index 0; the array here is at
                // least size() long.
                copyElements(array);
                return array;
            default:
                array.getClass();
                int altSize = size();
                int altLength = array.length;
                if (altLength < altSize) {
                    Object[] altBackingArray = getAltBackingArray();
                    if (altBackingArray != null) {
                        return Arrays.copyOfRange(altBackingArray, getStartIndex(), getAltEndIndex(), array.getClass());
                    }
                    if (altLength != 0) {
                        array = Arrays.copyOf(array, 0);
                    }
                    array = Arrays.copyOf(array, altSize);
                } else if (altLength > altSize) {
                    array[altSize] = null;
                }
                copyElementsAlt(array);
                return array;
        }
    }

    @Override
    public final Object[] toArray() {
        switch (this.kind) {
            case 0:
                // Passing the shared empty array means a non-empty collection always gets a new
                // array, while an empty one gets the shared instance itself.
                return toArray(EMPTY_ARRAY);
            default:
                return toArray(EMPTY_ARRAY_ALT);
        }
    }

    public abstract int copyElements(Object[] array);

    public abstract int copyElementsAlt(Object[] array);
}
