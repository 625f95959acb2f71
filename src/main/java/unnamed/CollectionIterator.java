/*
 * Iterates by position over an ArrayMap's keys (kind 0) or values (kind 1), or an
 * ArraySet's elements (kind 2), and can remove the last element returned. size is captured at
 * construction and decremented on each remove, so changes made to the source by other means go
 * unseen.
 */
package unnamed;

import java.util.Iterator;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

public final class CollectionIterator implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
    /**
     * Set by next and cleared by remove, allowing exactly one remove per next.
     */
    public boolean canRemove;
    public int index;
    public int kind;
    public int size;
    public Object source;

    public CollectionIterator(ArrayMap indexedCollection, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.source = indexedCollection;
                this.size = indexedCollection.size();
                return;
            default:
                this.source = indexedCollection;
                this.size = indexedCollection.size();
        }
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final Object next() {
        Object element;
        if (hasNext()) {
            int current = this.index;
            switch (this.kind) {
                case 0:
                    element = ((ArrayMap) this.source).keyAt(current);
                    break;
                case 1:
                    element = ((ArrayMap) this.source).valueAt(current);
                    break;
                default:
                    element = ((ArraySet) this.source).valueAt(current);
                    break;
            }
            this.index++;
            this.canRemove = true;
            return element;
        }
        Preconditions.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        if (this.canRemove) {
            // Stepping index back stops the element that shifts into the removed slot from being
            // skipped. For example, after index 2 is returned, removeAt(2) runs and index becomes
            // 2 again.
            int previous = this.index - 1;
            this.index = previous;
            switch (this.kind) {
                case 0:
                    ((ArrayMap) this.source).removeAt(previous);
                    break;
                case 1:
                    ((ArrayMap) this.source).removeAt(previous);
                    break;
                default:
                    ((ArraySet) this.source).removeAt(previous);
                    break;
            }
            this.size--;
            this.canRemove = false;
            return;
        }
        // Reached on a second remove or a remove before any next.
        Preconditions.fail("Call next() before removing an element.");
    }

    public CollectionIterator(int size) {
        this.size = size;
    }

    public CollectionIterator(ArraySet arrayHolder) {
        this.kind = 2;
        this.source = arrayHolder;
        this.size = arrayHolder.size();
    }
}
