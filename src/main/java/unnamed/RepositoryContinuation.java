/*
 * Suspension state for CoreUtils.runSuspend. invokeSuspend saves the resumed value in state, sets
 * the sign bit of result to mark a resumption, and re-enters runSuspend with itself.
 */
package unnamed;

public final class RepositoryContinuation extends ContinuationImpl {
    public DataRepository repository;
    public int result;
    public SourceHandle source;
    public Object state;

    @Override
    public final Object invokeSuspend(Object state) {
        this.state = state;
        this.result |= Integer.MIN_VALUE;
        return CoreUtils.runSuspend(null, this);
    }

    public RepositoryContinuation(CoroutineContinuation continuation) {
        super(continuation);
    }
}
