/*
 * Coroutine dispatcher that sends dispatch calls to a wrapped dispatcher and timed calls to a
 * Delay, and reports a fixed name from toString. The Delay is the wrapped dispatcher itself when
 * it implements Delay, and otherwise DelayProvider.DEFAULT.
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.coroutines.CoroutineContext;
public final class DelegatingDispatcher extends CoroutineDispatcher implements Delay {
    public final Delay delegate;
    public final CoroutineDispatcher dispatcher;
    public final String name;

    public DelegatingDispatcher(CoroutineDispatcher coroutineDispatcher, String str) {
        Delay delay;
        if (coroutineDispatcher instanceof Delay) {
            delay = (Delay) coroutineDispatcher;
        } else {
            delay = null;
        }
        // The fallback keeps delegate non-null, so the timed methods below can call it directly.
        if (delay == null) {
            delay = DelayProvider.DEFAULT;
        }
        this.delegate = delay;
        this.dispatcher = coroutineDispatcher;
        this.name = str;
    }

    /**
     * Both timed methods go through delegate, while the three dispatch methods go through
     * dispatcher.
     */
    @Override
    public final DisposableHandle scheduleBlock(long j, Runnable runnable, CoroutineContext coroutineContext) {
        return this.delegate.scheduleBlock(j, runnable, coroutineContext);
    }

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        this.dispatcher.dispatch(coroutineContext, runnable);
    }

    @Override
    public final void dispatchYield(CoroutineContext coroutineContext, Runnable runnable) {
        this.dispatcher.dispatchYield(coroutineContext, runnable);
    }

    @Override
    public final boolean isDispatchNeeded(CoroutineContext coroutineContext) {
        return this.dispatcher.isDispatchNeeded(coroutineContext);
    }

    @Override
    public final void scheduleResume(long j, CancellableContinuation cancellableContinuation) {
        this.delegate.scheduleResume(j, cancellableContinuation);
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
