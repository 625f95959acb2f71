package unnamed;

import java.util.AbstractList;
import java.util.List;

/**
 * A live view of the values one key holds in a MultiValueMap: adding the first value puts the
 * key's list into the map, and removing the last one takes the key out again.
 */
public final class ValueList extends AbstractList {
    public final MultiValueMap owner;
    public final Object key;
    public final List values;

    /** ancestor: the view this one was taken from; MultiValueMap hands out whole-key views only (null). */
    public ValueList(MultiValueMap owner, Object key, List values, ValueList ancestor) {
        this.owner = owner;
        this.key = key;
        this.values = values;
    }

    @Override
    public Object get(int index) {
        return values.get(index);
    }

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public Object set(int index, Object value) {
        return values.set(index, value);
    }

    @Override
    public void add(int index, Object value) {
        boolean wasEmpty = values.isEmpty();
        values.add(index, value);
        modCount++;
        if (wasEmpty) {
            owner.map.put(key, values);
        }
    }

    @Override
    public Object remove(int index) {
        Object removed = values.remove(index);
        modCount++;
        if (values.isEmpty()) {
            owner.map.remove(key);
        }
        return removed;
    }
}
