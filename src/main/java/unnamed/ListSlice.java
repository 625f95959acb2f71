/*
 * Lazy view of positions from start, inclusive, to end, exclusive, of another ItemSequence. drop
 * and take build narrower slices over the same source instead of copying items.
 */
package unnamed;

import java.util.Iterator;

public final class ListSlice implements ItemSequence, SliceableSequence {
    public final int end;
    public final ItemSequence source;
    public final int start;

    public ListSlice(ItemSequence sequence, int startIndex, int endIndex) {
        // A null sequence fails fast with NullPointerException.
        sequence.getClass();
        this.source = sequence;
        this.start = startIndex;
        this.end = endIndex;
        // A negative index, or an end before the start, stops construction, so end - start is
        // never negative.
        if (startIndex < 0) {
            Preconditions.throwIllegalArgument("startIndex should be non-negative, but is " + startIndex);
            throw null;
        }
        if (endIndex < 0) {
            Preconditions.throwIllegalArgument("endIndex should be non-negative, but is " + endIndex);
            throw null;
        }
        if (endIndex < startIndex) {
            Preconditions.throwIllegalArgument(UrlFormatter.joinInts("endIndex should be not less than startIndex, but was ", endIndex, startIndex, " < "));
            throw null;
        }
    }

    @Override
    public ItemSequence drop(int i) {
        int endIndex = this.end;
        int startIndex = this.start;
        // Example: start 2 and end 5 hold 3 items. drop(1) gives 3..5, and drop(3) or more gives
        // the empty sequence.
        if (i >= endIndex - startIndex) {
            return NoItemsSequence.INSTANCE;
        }
        return new ListSlice(this.source, startIndex + i, endIndex);
    }

    @Override
    public Iterator iterator() {
        return new SliceIterator(this);
    }

    @Override
    public ItemSequence take(int i) {
        int endIndex = this.end;
        int startIndex = this.start;
        // Example: take(2) on 2..5 gives 2..4. Asking for the whole size or more returns this
        // slice unchanged.
        if (i < endIndex - startIndex) {
            return new ListSlice(this.source, startIndex, startIndex + i);
        }
        return this;
    }
}
