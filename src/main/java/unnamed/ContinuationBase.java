package unnamed;

import kotlin.coroutines.Continuation;

public abstract class ContinuationBase extends ContinuationFrame {
    public ContinuationBase(Continuation completion) {
        super(completion);
    }
}
