/*
 * Read-only entry-set view over a FrozenMap, backed by an entries array and an explicit size.
 * Membership is decided by looking up the map, while iteration and copying go through the list
 * view that createAsList builds.
 */
package unnamed;

import java.util.Map;

public final class FrozenMapEntrySet extends FrozenSet
{
    public final transient FrozenMap map;
    public final transient Object[] entries;
    public final transient int size;
    
    public FrozenMapEntrySet(final FrozenMap map, final Object[] entries, final int size) {
        this.map = map;
        this.entries = entries;
        this.size = size;
    }
    
    @Override
    public final int copyInto(final Object[] array) {
        return this.asList().copyInto(array);
    }
    
    @Override
    public final boolean contains(final Object o) {
        if (o instanceof Map.Entry) {
            final Map.Entry entry = (Map.Entry)o;
            final Object key = entry.getKey();
            final Object value = entry.getValue();
            // An entry matches only when its non-null value equals the map's value for its key; an
            // entry with a null value never matches.
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final boolean isPartialView() {
        return true;
    }
    
    @Override
    public final FrozenListIterator frozenIterator() {
        return this.asList().listIterator(0);
    }
    
    @Override
    public final int size() {
        return this.size;
    }
    
    @Override
    public final FrozenList createAsList() {
        return new EntrySetList(this);
    }
}
