/*
 * Iterates an arithmetic int progression from a start value to an inclusive final value by a fixed
 * step, and rejects removal.
 */
package unnamed;

import java.util.Iterator;

public final class IntProgressionIterator implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
    public final int step;
    public final int finalValue;
    public boolean hasNext;
    public int next;

    public IntProgressionIterator(int i, int i2, int i3) {
        boolean z = true;
        this.step = i3;
        this.finalValue = i2;
        // The progression is empty when the start already lies past the final value in the step's
        // direction, e.g. (5, 1, 1) or (1, 5, -1).
        if (i3 > 0 ? i > i2 : i < i2) {
            z = false;
        }
        this.hasNext = z;
        // An empty progression parks next on finalValue, so nextInt's end check fires on the first
        // call and throws.
        this.next = !z ? i2 : i;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.hasNext;
    }

    @Override // java.util.Iterator
    public final Object next() {
        return nextInt();
    }

    public final int nextInt() {
        int i = this.next;
        // Reaching finalValue returns it once and clears hasNext, and any later call throws;
        // finalValue must be reachable from the start by whole steps, or this equality never
        // holds.
        if (i == this.finalValue) {
            if (this.hasNext) {
                this.hasNext = false;
                return i;
            }
            Preconditions.throwNoSuchElement();
            return 0;
        }
        this.next = this.step + i;
        return i;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
