/*
 * Continuation for MatchResultHolder.execute that keeps its locals across suspensions and, when
 * resumed, calls execute again with itself.
 */
package unnamed;

import kotlinx.coroutines.Job;

public final class SuspendStateMachine extends ContinuationImpl {
    public int attempt;
    public Job helper;
    public RemoteConfigFetcher nextStep;
    public final MatchResultHolder owner;
    public Object inner;
    public int outer;

    public SuspendStateMachine(MatchResultHolder matchResultHolder, ContinuationImpl continuation) {
        super(continuation);
        this.owner = matchResultHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value is stored before re-entry so that execute can read it.
        this.inner = obj;
        // flags the call as a resumption
        this.outer |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
