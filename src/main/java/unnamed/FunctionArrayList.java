/*
 * Random-access list backed directly by a FunctionEntry array. Size and get read that array, and
 * the three search methods turn away anything that is not a FunctionEntry before delegating to the
 * superclass.
 */
package unnamed;

import java.util.RandomAccess;

public final class FunctionArrayList extends AbstractIndexedList implements RandomAccess {
    public final FunctionEntry[] entries;
    public final int[] table;

    public FunctionArrayList(FunctionEntry[] entries, int[] table) {
        super(0);
        this.entries = entries;
        this.table = table;
    }

    @Override
    public final int getSize() {
        return this.entries.length;
    }

    @Override
    public final boolean contains(Object obj) {
        // Null and foreign types answer false without reaching the superclass.
        if (!(obj instanceof FunctionEntry)) {
            return false;
        }
        return super.contains((FunctionEntry) obj);
    }

    @Override
    public final Object get(int i) {
        // Indexes outside 0 to entries.length - 1 throw ArrayIndexOutOfBoundsException from the
        // array access.
        return this.entries[i];
    }

    @Override
    public final int indexOf(Object obj) {
        // -1 means absent, as the List contract expects, for null and non-FunctionEntry arguments.
        if (!(obj instanceof FunctionEntry)) {
            return -1;
        }
        return super.indexOf((FunctionEntry) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof FunctionEntry)) {
            return -1;
        }
        return super.lastIndexOf((FunctionEntry) obj);
    }
}
