/*
 * Fixed list backed by an array whose first size slots hold the elements. The array is exposed
 * directly through internalArray with bounds 0 to size, and the shared EMPTY instance wraps a
 * zero-length array.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableObjectList extends CompactListBase {

    public static final ImmutableObjectList EMPTY =
            new ImmutableObjectList(0, new Object[0]);
    public final transient Object[] elements;
    public final transient int size;

    public ImmutableObjectList(int size, Object[] elements) {
        super(1);
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final int copyIntoArray(Object[] dest) {
        Object[] elements = this.elements;
        int size = this.size;
        int length = size;
        // Copies only the first size slots into dest starting at index 0 and returns that count;
        // dest must hold at least size slots or arraycopy throws.
        System.arraycopy(elements, 0, dest, 0, length);
        return size;
    }

    @Override
    public final int internalArrayEnd() {
        return size;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final Object get(int index) {
        // The index is checked against size, not the array length, so slots past size cannot be
        // reached; a null slot fails in requireNonNull.
        IndexChecks.checkElementIndex(index, size);
        Object elementAtIndex = elements[index];
        Objects.requireNonNull(elementAtIndex);
        return elementAtIndex;
    }

    @Override
    public final Object[] internalArray() {
        return elements;
    }

    @Override
    public final int size() {
        return size;
    }
}
