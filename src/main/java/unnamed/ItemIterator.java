/*
 * Iterates an ArrayBackedMap, yielding MapEntry views when kind is 0, keys when it is 1, and
 * values for any other kind. The constructor records the map's modCount and moves to the first
 * position through advanceToNext. Each next call checks for concurrent change, steps index past
 * the current slot, records that slot in lastIndex, reads from the matching array, and then calls
 * advanceToNext again. Once index reaches the map's length, next reports exhaustion through
 * Preconditions.noSuchElement.
 */
package unnamed;

import java.util.Iterator;

public final class ItemIterator extends ArrayMapIterator implements Iterator, MappedMarker {
    public final int kind;

    public ItemIterator(ArrayBackedMap map, int kind) {
        super();
        this.kind = kind;
        this.map = map;
        // A lastIndex of -1 means no element has been returned yet.
        this.lastIndex = -1;
        // Snapshot of the map's modCount, taken before the first step.
        this.expectedModCount = map.modCount;
        advanceToNext();
    }

    @Override
    public final Object next() {
        int i = this.kind;
        Object object = null;
        if (i != 0) {
            if (i != 1) {
                this.checkForComodification();
                if (this.index < ((ArrayBackedMap) this.map).length) {
                    // Index is incremented first, so lastIndex is the slot just consumed; for
                    // example, index 2 becomes 3 and lastIndex becomes 2.
                    this.index++;
                    this.lastIndex = this.index - 1;
                    Object[] items = ((ArrayBackedMap) this.map).values;
                    Object item = items[this.lastIndex];
                    this.advanceToNext();
                    object = item;
                } else {
                    // Past the end, this branch returns nothing from the map and leaves object
                    // null.
                    Preconditions.noSuchElement();
                }
            } else {
                this.checkForComodification();
                if (this.index < ((ArrayBackedMap) this.map).length) {
                    this.index++;
                    this.lastIndex = this.index - 1;
                    Object[] items = ((ArrayBackedMap) this.map).keys;
                    object = items[this.lastIndex];
                    this.advanceToNext();
                } else {
                    Preconditions.noSuchElement();
                }
            }
        } else {
            this.checkForComodification();
            if (this.index < ((ArrayBackedMap) this.map).length) {
                this.index++;
                this.lastIndex = this.index - 1;
                // The entry is built from the map and the slot index, not from a key and value
                // read here.
                object = new MapEntry((ArrayBackedMap) this.map, this.lastIndex);
                this.advanceToNext();
            } else {
                Preconditions.noSuchElement();
            }
        }
        return object;
    }
}
