/*
 * Per-call state object passed through a suspending ResultObserver.observe call.
 */
package unnamed;

import kotlin.coroutines.Continuation;
public final class ResultContinuation extends ContinuationImpl {
    public ResultState state;
    public ResultHolder target;
    public Object result;
    public int label;

    public ResultContinuation(CoroutineContinuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets label's sign bit after storing the resumed value, then re-enters observe with a
        // null first argument and this same object.
        this.label |= Integer.MIN_VALUE;
        return ResultObserver.observe(null, this);
    }
}
