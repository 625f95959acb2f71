/*
 * Sorted map that keeps up to 16 entries in a sorted array searched by binary search and the rest
 * in a TreeMap. Every array key stays smaller than every overflow key: putEntry moves the largest
 * array entry to the overflow when the array is full, and removeArrayEntry pulls the smallest
 * overflow entry back into the freed slot. Keys must be Comparable, and once isImmutable is set
 * every mutator fails through ProtoLog.throwUnsupported.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class SmallSortedMap extends AbstractMap {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Allocated lazily with length 16; only the first entryCount slots are valid, sorted ascending
     * by key.
     */
    public Object[] entries;
    public int entryCount;
    /**
     * Built on the first entrySet call and reused afterwards.
     */
    public volatile EntrySet entrySetCache;
    public boolean isImmutable;
    public Map overflowEntries;
    /**
     * Both start as the shared empty map; getOverflowMap replaces them with a TreeMap and its
     * descending view before the first overflow write.
     */
    public Map descendingOverflowEntries = overflowEntries = Collections.EMPTY_MAP;

    @Override
    public final void clear() {
        // Drops the array rather than clearing it; putEntry allocates a new one on the next
        // insert.
        ensureMutable();
        if (this.entryCount != 0) {
            this.entries = null;
            this.entryCount = 0;
        }
        if (!this.overflowEntries.isEmpty()) {
            this.overflowEntries.clear();
        }
    }

    /**
     * Returns the key's index, or -(insertion point + 1) if absent. The last entry is checked
     * first so appends skip the search: with keys [1, 3, 5], 7 gives -4 (insert at 3) at once,
     * while 4 is binary searched to -3 (insert at 2). An empty array gives -1.
     */
    public final int findIndex(Comparable comparable) {
        int high = this.entryCount - 1;
        if (high >= 0) {
            int cmp = comparable.compareTo(((ArrayEntry) this.entries[high]).key);
            if (cmp > 0) {
                return -(high + 2);
            }
            if (cmp == 0) {
                return high;
            }
        }
        int i2 = 0;
        while (i2 <= high) {
            int mid = (i2 + high) / 2;
            int cmp2 = comparable.compareTo(((ArrayEntry) this.entries[mid]).key);
            if (cmp2 < 0) {
                high = mid - 1;
            } else if (cmp2 <= 0) {
                return mid;
            } else {
                i2 = mid + 1;
            }
        }
        return -(i2 + 1);
    }

    public final void ensureMutable() {
        if (this.isImmutable) {
            ProtoLog.throwUnsupported();
        }
    }

    @Override
    public final boolean containsKey(Object obj) {
        Comparable comparable = (Comparable) obj;
        // Non-Comparable keys fail the cast with ClassCastException.
        if (findIndex(comparable) >= 0 || this.overflowEntries.containsKey(comparable)) {
            return true;
        }
        return false;
    }

    @Override
    public final Set entrySet() {
        if (this.entrySetCache == null) {
            this.entrySetCache = new EntrySet(3, this);
        }
        return this.entrySetCache;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SmallSortedMap)) {
            return super.equals(obj);
        }
        SmallSortedMap smallSortedMap = (SmallSortedMap) obj;
        int size = size();
        if (size != smallSortedMap.size()) {
            return false;
        }
        // When the array/overflow split differs, the entry sets are compared as plain sets; with
        // the same split, array entries are compared pair by pair and the overflow maps only if
        // they hold entries.
        int i = this.entryCount;
        if (i != smallSortedMap.entryCount) {
            return entrySet().equals(smallSortedMap.entrySet());
        }
        for (int i2 = 0; i2 < i; i2++) {
            if (!getArrayEntry(i2).equals(smallSortedMap.getArrayEntry(i2))) {
                return false;
            }
        }
        if (i != size) {
            return overflowEntries.equals(smallSortedMap.overflowEntries);
        }
        return true;
    }

    @Override
    public final Object get(Object obj) {
        Comparable comparable = (Comparable) obj;
        int findIndex = findIndex(comparable);
        if (findIndex >= 0) {
            return ((ArrayEntry) this.entries[findIndex]).value;
        }
        return this.overflowEntries.get(comparable);
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // Sums the array entry hashes and adds the overflow map's hash only when it holds entries.
        for (int i2 = 0; i2 < this.entryCount; i2++) {
            i += this.entries[i2].hashCode();
        }
        return this.overflowEntries.size() > 0 ? i + this.overflowEntries.hashCode() : i;
    }

    /**
     * Returns the previous value, or null for a new array entry; an existing key keeps its slot
     * and only its value changes.
     */
    public final Object putEntry(Comparable comparable, Object obj) {
        ensureMutable();
        int findIndex = findIndex(comparable);
        if (findIndex >= 0) {
            return ((ArrayEntry) this.entries[findIndex]).setValue(obj);
        }
        ensureMutable();
        if (this.entries == null) {
            this.entries = new Object[16];
        }
        // Insertion points past the last array slot go straight to the overflow, e.g. key 17 into
        // a full array of keys 1 to 16.
        int i = -(findIndex + 1);
        if (i >= 16) {
            return getOverflowMap().put(comparable, obj);
        }
        int i2 = this.entryCount;
        // A full array first evicts its largest entry to the overflow, keeping the ordering rule:
        // inserting 0 into keys 1 to 16 moves 16 out, shifts 1 to 15 right and puts 0 at index 0.
        if (i2 == 16) {
            ArrayEntry arrayEntry = (ArrayEntry) this.entries[15];
            this.entryCount = i2 - 1;
            getOverflowMap().put(arrayEntry.key, arrayEntry.value);
        }
        Object[] objArr = this.entries;
        // Shifts the whole tail of the fixed-length array, dropping whatever sat in the last slot,
        // which is either free or was just evicted.
        System.arraycopy(objArr, i, objArr, i + 1, (objArr.length - i) - 1);
        this.entries[i] = new ArrayEntry(this, comparable, obj);
        this.entryCount++;
        return null;
    }

    public final ArrayEntry getArrayEntry(int i) {
        // Bounds are checked against entryCount, not the array length, so slots past the count are
        // never returned.
        if (i < this.entryCount) {
            return (ArrayEntry) this.entries[i];
        }
        throw new ArrayIndexOutOfBoundsException(i);
    }

    public final Set getOverflowEntrySet() {
        Map map = this.overflowEntries;
        // Avoids creating a TreeMap just to iterate an empty overflow.
        return (Set) (map.isEmpty() ? Collections.EMPTY_SET : map.entrySet());
    }

    public final SortedMap getOverflowMap() {
        ensureMutable();
        // Swaps in a TreeMap only while the map is the empty placeholder, so existing overflow
        // entries are kept.
        if (this.overflowEntries.isEmpty() && !(this.overflowEntries instanceof TreeMap)) {
            TreeMap treeMap = new TreeMap();
            this.overflowEntries = treeMap;
            this.descendingOverflowEntries = treeMap.descendingMap();
        }
        return (SortedMap) this.overflowEntries;
    }

    public final Object removeArrayEntry(int i) {
        ensureMutable();
        Object[] objArr = this.entries;
        Object value = ((ArrayEntry) objArr[i]).value;
        // Closes the gap within the valid range; the last valid slot then becomes free.
        System.arraycopy(objArr, i + 1, objArr, i, (this.entryCount - i) - 1);
        this.entryCount--;
        if (!this.overflowEntries.isEmpty()) {
            // refill the freed array slot with the smallest overflow entry
            Iterator it = getOverflowMap().entrySet().iterator();
            Object[] objArr2 = this.entries;
            int i2 = this.entryCount;
            // TreeMap iterates in ascending order, so this is the smallest overflow key, still
            // larger than every array key. With keys 1 to 16 in the array and 17 and 18 in
            // overflow, removing 5 leaves 1 to 4 and 6 to 17 in the array and 18 in overflow.
            Map.Entry entry = (Map.Entry) it.next();
            ArrayEntry arrayEntry = new ArrayEntry(this, (Comparable) entry.getKey(), entry.getValue());
            objArr2[i2] = arrayEntry;
            this.entryCount++;
            it.remove();
        }
        return value;
    }

    @Override
    public final Object remove(Object obj) {
        ensureMutable();
        Comparable comparable = (Comparable) obj;
        int findIndex = findIndex(comparable);
        if (findIndex >= 0) {
            return removeArrayEntry(findIndex);
        }
        if (this.overflowEntries.isEmpty()) {
            return null;
        }
        return this.overflowEntries.remove(comparable);
    }

    @Override
    public final int size() {
        return this.overflowEntries.size() + this.entryCount;
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        return putEntry((Comparable) obj, obj2);
    }
}
