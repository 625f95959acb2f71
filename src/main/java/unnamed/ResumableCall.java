package unnamed;

/**
 * Continuation state for one suspend call: invokeSuspend stores the resumed value, flags label,
 * and re-enters awaitResult with this object.
 */
public final class ResumableCall extends ContinuationBase {
    public CallState state;
    public ResultHolder session;
    public Object result;
    public int label;

    public ResumableCall(CoroutineContinuation coroutineContinuation) {
        super(coroutineContinuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as resumed while keeping the lower bits of the
        // label.
        this.label |= Integer.MIN_VALUE;
        return CoroutineIntrinsics.awaitResult(null, this);
    }
}
