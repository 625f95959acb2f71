package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public interface CoroutineContinuation<T> extends Continuation<T> {

    // getContext() and resumeWith(Object) come from Continuation.


    /** Views any Kotlin continuation as a CoroutineContinuation; resuming it resumes the original. */
    static <T> CoroutineContinuation<T> of(Continuation<T> continuation) {
        if (continuation == null || continuation instanceof CoroutineContinuation) {
            return (CoroutineContinuation<T>) continuation;
        }
        return new CoroutineContinuation<T>() {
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
