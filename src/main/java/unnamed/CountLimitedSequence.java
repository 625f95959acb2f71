/*
 * Wraps a source Sequence with a non-negative count and a kind flag that decides how drop, take
 * and iterator behave. The constructor checks the source for null only when the kind is not 1, and
 * it rejects a negative count through ArgumentFailures. Depending on kind and count, drop and take
 * stack a new CountLimitedSequence, return a ListSlice over the source, return this, or return the
 * empty sequence.
 */
package unnamed;

import kotlin.sequences.EmptySequence;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class CountLimitedSequence implements Sequence, SliceableSequence {
    public final int count;
    public final Sequence source;
    public final int kind;

    public CountLimitedSequence(Sequence sequence, int count, int sequenceKind) {
        this.kind = sequenceKind;
        switch (sequenceKind) {
            case 1: {
                this.source = sequence;
                this.count = count;
                if (count >= 0) return;
                ArgumentFailures.throwWithValue(count, "count must be non-negative, but was ");
                throw null;
            }
            default: {
                sequence.getClass();
                this.source = sequence;
                this.count = count;
                if (count >= 0) return;
                ArgumentFailures.throwWithValue(count, "count must be non-negative, but was ");
                throw null;
            }
        }
    }

    @Override
    public final Sequence drop(int i) {
        switch (this.kind) {
            case 0: {
                int i3 = this.count;
                // For non-negative arguments a negative sum means int overflow, e.g. count
                // MAX_VALUE plus 1, so this sequence is wrapped instead of adding the counts.
                if ((i3 + i) < 0) {
                    return new CountLimitedSequence(this, i, 1);
                }
                return new ListSlice(this.source, i3, i3 + i);
            }
            default: {
                int i3 = this.count;
                // For kinds other than 0: count 5 and drop(3) give a kind-1 sequence over the
                // source with count 3, while drop(5) or more returns this.
                if (i < i3) {
                    return new CountLimitedSequence(this.source, i, 1);
                }
                return this;
            }
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0: {
                return new CountLimitedIterator(this);
            }
            default: {
                return new CountLimitedIterator(this, (byte) 0);
            }
        }
    }

    @Override
    public final Sequence take(int i) {
        switch (this.kind) {
            case 0: {
                int i3 = this.count;
                if ((i3 + i) < 0) {
                    return new CountLimitedSequence(this, i, 0);
                }
                return new CountLimitedSequence(this.source, i3 + i, 0);
            }
            default: {
                int i3 = this.count;
                // For kinds other than 0, take at or past count is empty; count 5 and take(2) give
                // ListSlice(source, 2, 5).
                if (i >= i3) {
                    return EmptySequence.INSTANCE;
                }
                return new ListSlice(this.source, i, i3);
            }
        }
    }
}
