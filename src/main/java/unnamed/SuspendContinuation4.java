/*
 * Continuation frame that records each resumed value, sets label's sign bit, and then re-enters
 * CoroutineIntrinsics.awaitCall with null arguments and itself.
 */
package unnamed;

public final class SuspendContinuation4 extends ContinuationFrame {
    public int label;
    public Object result;
    public ResultHolder state;

    public SuspendContinuation4(final CoroutineContinuation coroutineContinuation) {
        super(coroutineContinuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        this.result = o;
        this.label |= Integer.MIN_VALUE;
        return CoroutineIntrinsics.awaitCall(null, null, this);
    }
}
