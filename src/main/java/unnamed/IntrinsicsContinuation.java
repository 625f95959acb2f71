/*
 * Holds the saved state of a suspended awaitResult call. Resuming stores the result, marks label,
 * and re-enters CoroutineIntrinsics.awaitResult with null arguments and this object as the
 * continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
public final class IntrinsicsContinuation extends ContinuationImpl {
    public IntrinsicsContinuation(CoroutineContinuation coroutineContinuation) {
        super(coroutineContinuation);
    }

    public ResultHolder flow;
    public FlowState state;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit while keeping the low bits, so the re-entered call gets both the saved
        // step and a resumption mark.
        this.label |= Integer.MIN_VALUE;
        return CoroutineIntrinsics.awaitResult(null, null, this);
    }
}
