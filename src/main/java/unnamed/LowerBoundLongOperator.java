/*
 * Clamps a long from below: applyAsLong returns the larger of the input and bound, so with bound 5
 * the input 3 becomes 5.
 */
package unnamed;

import java.util.function.LongUnaryOperator;

public final class LowerBoundLongOperator implements LongUnaryOperator {
    public final long bound;

    public LowerBoundLongOperator(long bound) {
        this.bound = bound;
    }

    @Override
    public final long applyAsLong(long value) {
        return Math.max(value, this.bound);
    }
}
