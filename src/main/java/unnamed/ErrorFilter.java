/*
 * Coroutine scope whose childCancelled treats a ChildCancelledException as handled without
 * cancelling itself; any other cause cancels this scope and returns that result.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
public final class ErrorFilter extends kotlinx.coroutines.internal.ScopeCoroutine {
    public ErrorFilter(CoroutineContinuation coroutineContinuation, CoroutineContext coroutineContext) {
        super(coroutineContext, coroutineContinuation);
    }

    @Override
    final public boolean childCancelled(Throwable th) {
        return (th instanceof kotlinx.coroutines.flow.internal.ChildCancelledException) || cancelImpl$kotlinx_coroutines_core(th);
    }
}
