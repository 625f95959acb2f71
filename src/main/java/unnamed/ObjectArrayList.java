/*
 * Growable array-backed list: the first size slots of elements hold the items, and size never
 * exceeds elements.length. Each mutator calls ensureMutable first and bumps modCount when it
 * succeeds, and indexes are checked against size, not capacity. EMPTY_LIST is a shared immutable
 * list over a zero-length array.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList extends CheckedMutableList implements RandomAccess {

    public static final Object[] EMPTY_ELEMENTS = new Object[0];

    public static final ObjectArrayList EMPTY_LIST =
            new ObjectArrayList(EMPTY_ELEMENTS, 0, false);

    public Object[] elements;

    public int size;

    public ObjectArrayList(Object[] elements, int size, boolean isMutable) {
        super(isMutable);
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final void add(int i, Object element) {
        ensureMutable();
        // i may equal size, which appends; an index outside 0..size is reported and the list is
        // left unchanged.
        if (i < 0 || i > size) {
            ProtoLog.reportIndexError(UrlFormatter.concatInts("Index:", i, size, ", Size:"));
            return;
        }
        // With spare room the tail shifts right in place: size 3 and i 1 move slots 1–2 to 2–3.
        if (size < elements.length) {
            System.arraycopy(elements, i, elements, i + 1, size - i);
        } else {
            // When full, a larger array is allocated and the head and tail are copied around a gap
            // left at i.
            Object[] objArr =
                    new Object[UrlFormatter.scaleClamped(elements.length, 3, 2, 1, 10)];
            System.arraycopy(elements, 0, objArr, 0, i);
            System.arraycopy(elements, i, objArr, i + 1, size - i);
            elements = objArr;
        }
        elements[i] = element;
        size++;
        modCount++;
    }

    public final void checkIndex(int i) {
        if (i < 0 || i >= size) {
            ProtoLog.reportIndexError(UrlFormatter.concatInts("Index:", i, size, ", Size:"));
        }
    }

    @Override
    public final Object get(int i) {
        checkIndex(i);
        return elements[i];
    }

    @Override
    public final ResizableList copyWithCapacity(int i) {
        // A capacity below size is refused; capacity 0, possible only when empty, reuses the
        // shared empty array, and the copy is always mutable.
        if (i < size) {
            Failures.raise();
            return null;
        }
        Object[] objArr = i == 0 ? EMPTY_ELEMENTS : Arrays.copyOf(elements, i);
        return new ObjectArrayList(objArr, size, true);
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        checkIndex(i);
        Object[] objArr = elements;
        Object obj = objArr[i];
        // Shifts the tail left over slot i, so removing the last item needs no copy; size 4 and i
        // 1 copy 2 items.
        if (i < size - 1) {
            System.arraycopy(objArr, i + 1, objArr, i, (size - i) - 1);
        }
        size--;
        modCount++;
        return obj;
    }

    @Override
    public final Object set(int i, Object element) {
        ensureMutable();
        checkIndex(i);
        Object[] objArr = elements;
        Object obj = objArr[i];
        objArr[i] = element;
        modCount++;
        return obj;
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final boolean add(Object element) {
        ensureMutable();
        // Grows only when every slot is in use.
        if (size == elements.length) {
            elements = Arrays.copyOf(
                    elements, UrlFormatter.scaleClamped(elements.length, 3, 2, 1, 10));
        }
        Object[] objArr = elements;
        int i = size;
        size = i + 1;
        objArr[i] = element;
        modCount++;
        return true;
    }
}
