/*
 * Base class for random-access lists backed by a long array, with abstract add and get methods
 * that take and return primitive longs.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class LongArrayList extends java.util.AbstractList implements RandomAccess {
    public long[] elements;

    public abstract void addLong(long value);

    public abstract long getLong(int i);
}
