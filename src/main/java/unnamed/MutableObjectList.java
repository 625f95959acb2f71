/*
 * Growable array-backed random-access list: the first size slots of elements hold the items and
 * the rest is spare capacity. Every mutator calls ensureMutable first and increments modCount.
 * EMPTY is a shared zero-length instance marked immutable.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class MutableObjectList extends AbstractMutableList implements RandomAccess {
    public static final MutableObjectList EMPTY;
    public Object[] elements;
    public int size;

    static {
        MutableObjectList objectListOf = new MutableObjectList(0, new Object[0]);
        EMPTY = objectListOf;
        objectListOf.isMutable = false;
    }

    /**
     * The array is taken as is. size must not exceed elements.length, because get indexes the
     * array after checking only against size.
     */
    public MutableObjectList(int size, Object[] elements) {
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final void add(int i, Object obj) {
        ensureMutable();
        // Insertion allows i == size, which appends; any index outside 0..size throws.
        if (i >= 0 && i <= this.size) {
            Object[] current = this.elements;
            int length = current.length;
            int count = this.size;
            // With spare room, the tail shifts right one slot in place. A full array is replaced
            // by one of length count*3/2+1 (4 grows to 7, 0 grows to 1), and two copies leave the
            // gap at i.
            if (count < length) {
                System.arraycopy(current, i, current, i + 1, count - i);
            } else {
                Object[] grown = new Object[((count * 3) / 2) + 1];
                System.arraycopy(current, 0, grown, 0, i);
                Object[] source = this.elements;
                System.arraycopy(source, i, grown, i + 1, this.size - i);
                this.elements = grown;
            }
            this.elements[i] = obj;
            this.size++;
            modCount++;
            return;
        }
        Logger2.throwOutOfBounds(this.size, UrlFormatter.buildIntString(i, "Index:", ", Size:"));
    }

    @Override
    public final boolean add(Object obj) {
        ensureMutable();
        int count = this.size;
        Object[] current = this.elements;
        if (count == current.length) {
            // Same growth rule as the indexed add, so a full array of 10 becomes 16.
            this.elements = Arrays.copyOf(current, ((count * 3) / 2) + 1);
        }
        Object[] target = this.elements;
        int index = this.size;
        this.size = index + 1;
        target[index] = obj;
        modCount++;
        return true;
    }

    public final void checkIndex(int i) {
        if (i < 0 || i >= this.size) {
            Logger2.throwOutOfBounds(this.size, UrlFormatter.buildIntString(i, "Index:", ", Size:"));
        }
    }

    @Override
    public final ProtobufList dropFirst(int i) {
        // For i >= size this returns a new list of the same size whose backing array is copied and
        // padded with nulls to length i. For example, size 3 and i 8 give capacity 8. A smaller i
        // is rejected.
        if (i >= this.size) {
            return new MutableObjectList(this.size, Arrays.copyOf(this.elements, i));
        }
        Checks.throwIllegalArgument();
        return null;
    }

    @Override
    public final Object get(int i) {
        checkIndex(i);
        return this.elements[i];
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        checkIndex(i);
        Object[] current = this.elements;
        Object obj = current[i];
        int count = this.size;
        // Removing the last element needs no shift; otherwise the count - i - 1 later elements
        // move left one slot.
        if (i < count - 1) {
            System.arraycopy(current, i + 1, current, i, (count - i) - 1);
        }
        this.size--;
        modCount++;
        return obj;
    }

    @Override
    public final Object set(int i, Object obj) {
        ensureMutable();
        checkIndex(i);
        Object[] current = this.elements;
        Object previous = current[i];
        current[i] = obj;
        modCount++;
        return previous;
    }
}
