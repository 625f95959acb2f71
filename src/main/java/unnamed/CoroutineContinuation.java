package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public interface CoroutineContinuation extends Continuation<Object> {

    CoroutineContext getContext();

    void resumeWith(Object obj);

    /** Views any Kotlin continuation as a CoroutineContinuation; resuming it resumes the original. */
    static CoroutineContinuation of(Continuation continuation) {
        if (continuation == null || continuation instanceof CoroutineContinuation) {
            return (CoroutineContinuation) continuation;
        }
        return new CoroutineContinuation() {
            @Override
            public CoroutineContext getContext() {
                return continuation.getContext();
            }

            @Override
            public void resumeWith(Object obj) {
                continuation.resumeWith(obj);
            }
        };
    }
}
