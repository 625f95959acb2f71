/*
 * Holds a sorted set's comparator and elements as its serialized form. When the object is read
 * back, readResolve turns them into a SortedSetImpl built from a copied array.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

public final class SortedSetSerializedForm implements Serializable {
    private static final long serialVersionUID = 0L;

    public final Comparator comparator;
    public final Object[] elements;

    public SortedSetSerializedForm(Comparator comparator, Object[] elements) {
        this.comparator = comparator;
        this.elements = elements;
    }

    /**
     * A null comparator throws NullPointerException at getClass, and checkNoNulls runs over every
     * element before copying. The buffer starts at 4 slots and grows through
     * ArrayBuilder.newCapacity only when size exceeds 4. For example, 6 elements grow it first,
     * then all are copied into it.
     */
    public Object readResolve() {
        ArgumentChecks.checkNonNegative(4, "initialCapacity");
        Object[] tmpArray = new Object[4];
        Comparator comp = this.comparator;
        comp.getClass();

        Object[] rawElements = this.elements;
        int size = rawElements.length;

        NullChecks.checkNoNulls(size, rawElements);

        if (4 < size) {
            int newCapacity = ArrayBuilder.newCapacity(4, size);
            tmpArray = Arrays.copyOf(tmpArray, newCapacity);
        }

        System.arraycopy(rawElements, 0, tmpArray, 0, size);

        SortedSetImpl resultSet = SortedSetFactory.fromArray(comp, size, tmpArray);

        resultSet.delegate.size();

        return resultSet;
    }
}
