/*
 * Lazy sequence holding a source sequence and two functions; each iterator call returns a new
 * FilteredIterator built from this object, so it can be iterated repeatedly.
 */
package unnamed;

import java.util.Iterator;

public final class FilteredIterable implements LazySequence {
    public final UnaryFunction primary;
    public final UnaryFunction secondary;
    public final LazySequence source;

    public FilteredIterable(LazySequence sequence, UnaryFunction primary, UnaryFunction secondary) {
        this.source = sequence;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Iterator iterator() {
        return new FilteredIterator(this);
    }
}
