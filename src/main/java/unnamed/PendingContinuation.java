package unnamed;

import kotlin.coroutines.Continuation;

public abstract class PendingContinuation extends BaseContinuation {
    public PendingContinuation(Continuation completion) {
        super(completion);
    }
}
