/*
 * Exposes an ImmutableMap as a read-only, indexable list of key-value entries, building each entry
 * on demand from the map's flat entries array.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Objects;

public final class EntryList extends BillingConstants {

    public final ImmutableMap source;

    public EntryList(ImmutableMap immutableMap) {
        this.source = immutableMap;
    }

    @Override
    public final boolean isImmutable() {
        return true;
    }

    @Override
    public final Object get(int i) {
        Json.checkIndex(i, this.source.size);
        ImmutableMap immutableMap = this.source;
        Object[] objArr = immutableMap.entries;
        // Keys and values alternate in the array, so entry i has its key at 2i and its value at
        // 2i+1. For example, i = 3 reads slots 6 and 7.
        int i2 = i + i;
        Object obj = objArr[i2];
        Objects.requireNonNull(obj);
        Object obj2 = immutableMap.entries[i2 + 1];
        Objects.requireNonNull(obj2);
        return new AbstractMap.SimpleImmutableEntry(obj, obj2);
    }

    @Override
    public final int size() {
        return this.source.size;
    }
}
