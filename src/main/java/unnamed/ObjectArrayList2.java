/*
 * Array-backed random-access list of objects with an explicit size and a mutable flag. Every
 * mutator first calls ensureMutable, and index errors are reported through Logger2. A full backing
 * array is replaced by one sized by UrlFormatter.scaleClamped. Slots at or past size are not part
 * of the list, and every add, remove or set increments modCount.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList2 extends MutableCheckedList implements RandomAccess {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    public static final ObjectArrayList2 EMPTY_LIST = new ObjectArrayList2(ObjectArrayList2.EMPTY_ARRAY, 0, false);
    public Object[] array;
    public int size;

    @Override
    public final void add(int i, Object obj) {
        ensureMutable();
        if (i >= 0) {
            int size = this.size;
            if (i <= size) {
                Object[] objArr = this.array;
                if (size < objArr.length) {
                    System.arraycopy(objArr, i, objArr, i + 1, size - i);
                } else {
                    Object[] objArr2 = new Object[UrlFormatter.scaleClamped(objArr.length, 3, 2, 1, 10)];
                    System.arraycopy(this.array, 0, objArr2, 0, i);
                    System.arraycopy(this.array, i, objArr2, i + 1, this.size - i);
                    this.array = objArr2;
                }
                this.array[i] = obj;
                this.size++;
                modCount++;
                return;
            }
        }
        // An out-of-range index leaves the list untouched and passes an index/size message to
        // Logger2.reportIndexError.
        StringBuilder buildIntString = UrlFormatter.buildIntString(i, "Index:", ", Size:");
        Logger2.reportIndexError(this.size, buildIntString);
    }

    public final void checkIndex(int i) {
        if (i >= 0 && i < this.size) {
            return;
        }
        StringBuilder buildIntString = UrlFormatter.buildIntString(i, "Index:", ", Size:");
        Logger2.reportIndexError(this.size, buildIntString);
    }

    @Override
    public final boolean add(Object obj) {
        ensureMutable();
        int i = this.size;
        Object[] objArr = this.array;
        if (i == objArr.length) {
            this.array = Arrays.copyOf(this.array, UrlFormatter.scaleClamped(objArr.length, 3, 2, 1, 10));
        }
        this.array[this.size++] = obj;
        modCount++;
        return true;
    }

    @Override
    public final Object get(int i) {
        checkIndex(i);
        return this.array[i];
    }

    @Override
    public final ResizableList copyWithCapacity(int i) {
        // The new capacity must hold every current element; a capacity of 0, possible only when
        // the list is empty, reuses EMPTY_ARRAY, and the copy is always mutable.
        if (i >= this.size) {
            return new ObjectArrayList2(i == 0 ? EMPTY_ARRAY : Arrays.copyOf(this.array, i), this.size, true);
        }
        Asserts.illegalArgument();
        return null;
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        checkIndex(i);
        Object[] objArr = this.array;
        Object obj = objArr[i];
        int i2 = this.size;
        // Shifts the later elements left by one: with size 4, remove(1) copies 2 elements from
        // slot 2 to slot 1; removing the last element needs no copy.
        if (i < i2 - 1) {
            System.arraycopy(objArr, i + 1, objArr, i, (i2 - i) - 1);
        }
        this.size--;
        modCount++;
        return obj;
    }

    @Override
    public final Object set(int i, Object obj) {
        ensureMutable();
        checkIndex(i);
        Object[] objArr = this.array;
        Object obj2 = objArr[i];
        objArr[i] = obj;
        modCount++;
        return obj2;
    }

    @Override
    public final int size() {
        return this.size;
    }

    /**
     * Uses the given array without copying it, so size must not exceed its length.
     */
    public ObjectArrayList2(Object[] objArr, int i, boolean z) {
        this.mutable = z;
        this.array = objArr;
        this.size = i;
    }
}
