package unnamed;

import kotlin.coroutines.Continuation;

/** A suspend function's state machine: the real Kotlin ContinuationImpl (interception, resume loop). */
public abstract class ContinuationImpl extends kotlin.coroutines.jvm.internal.ContinuationImpl implements CoroutineContinuation<Object> {
    public ContinuationImpl(Continuation completion) {
        super(completion);
    }
}
