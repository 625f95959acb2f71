/*
 * Comparator over Comparable values. Mode 0 gives natural order and any other mode gives reversed
 * order; the two shared instances point to each other through reversed().
 */
package unnamed;

import java.util.Comparator;
import java.util.Objects;

/** Natural (mode 0) or reversed (mode 1) ordering of {@link Comparable} values. */
@SuppressWarnings("unchecked")
public final class ComparableOrdering implements Comparator {
    public static final ComparableOrdering NATURAL = new ComparableOrdering(0);
    public static final ComparableOrdering REVERSE = new ComparableOrdering(1);
    public final int mode;

    public ComparableOrdering(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object left, Object right) {
        // Mode 0 compares left to right and every other mode swaps the operands, so compare(1, 2)
        // is negative in mode 0 and positive otherwise. Null arguments fail fast in
        // requireNonNull, and the casts throw ClassCastException for non-Comparable values.
        switch (mode) {
            case 0: {
                Comparable leftValue = (Comparable) left;
                Comparable rightValue = (Comparable) right;
                Objects.requireNonNull(leftValue);
                Objects.requireNonNull(rightValue);
                return leftValue.compareTo(rightValue);
            }
            default: {
                Comparable leftValue = (Comparable) left;
                Comparable rightValue = (Comparable) right;
                Objects.requireNonNull(leftValue);
                Objects.requireNonNull(rightValue);
                return rightValue.compareTo(leftValue);
            }
        }
    }

    @Override
    public final Comparator reversed() {
        // Returns the opposite shared instance rather than wrapping this one, so
        // NATURAL.reversed() is REVERSE and REVERSE.reversed() is NATURAL.
        switch (mode) {
            case 0:
                return REVERSE;
            default:
                return NATURAL;
        }
    }
}
