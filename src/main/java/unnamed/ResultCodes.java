/*
 * Fixed-length, array-backed list whose logical size may be smaller than its backing array; only
 * the first length slots count. EMPTY is a shared zero-length instance.
 */
package unnamed;

import java.util.Objects;

public final class ResultCodes extends BillingConstants {
    public static final ResultCodes EMPTY = new ResultCodes(0, new Object[0]);
    public final transient Object[] elements;
    public final transient int length;

    /**
     * The array is stored as given, not copied; size must not exceed elements.length.
     */
    public ResultCodes(int size, Object[] elements) {
        this.elements = elements;
        this.length = size;
    }

    @Override
    public final int copyInto(Object[] array) {
        // The target needs at least length slots; e.g. length 3 copies elements 0 to 2 and returns
        // 3.
        System.arraycopy(this.elements, 0, array, 0, this.length);
        return this.length;
    }

    @Override
    public final int getLength() {
        return this.length;
    }

    @Override
    public final int getOffset() {
        return 0;
    }

    @Override
    public final boolean isPartial() {
        return false;
    }

    @Override
    public final Object get(int index) {
        // The index is checked against length, not the array size, and a null slot throws.
        MathUtils.checkElementIndex(index, this.length);
        Object result = this.elements[index];
        Objects.requireNonNull(result);
        return result;
    }

    @Override
    public final Object[] internalArray() {
        // Returns the backing array itself, so writes through it change this list.
        return this.elements;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
