/*
 * Holds the saved iterator, result and state of a suspended SuspendIteration.run. Resuming stores
 * the value, sets the sign bit of state and re-enters run with this frame.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorContinuation extends ContinuationFrame {
    public Iterator iterator;
    public Object result;
    public int state;

    public IteratorContinuation(CoroutineContinuation coroutineContinuation) {
        super(coroutineContinuation);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.state |= Integer.MIN_VALUE;
        return SuspendIteration.run(null, this);
    }
}
