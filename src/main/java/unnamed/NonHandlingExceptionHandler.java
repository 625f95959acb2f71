/*
 * A scoped coroutine over the given context and continuation. Its handleJobException reports that
 * it has not handled any job exception.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
public final class NonHandlingExceptionHandler extends kotlinx.coroutines.internal.ScopeCoroutine {
    public NonHandlingExceptionHandler(CoroutineContinuation coroutineContinuation, CoroutineContext coroutineContext) {
        super(coroutineContext, coroutineContinuation);
    }

    @Override
    public final boolean handleJobException(Throwable th) {
        return false;
    }
}
