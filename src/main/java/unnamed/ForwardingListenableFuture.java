/*
 * Adapts a Guava ListenableFuture to the ChainableFuture type by passing listener registration,
 * every Future method and toString straight to the wrapped future. Completion, cancellation and
 * results therefore all come from that future.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ForwardingListenableFuture extends ChainableFuture {
    /**
     * Set once in the constructor and not null. All state lives in this object.
     */
    public final com.google.common.util.concurrent.ListenableFuture delegate;

    public ForwardingListenableFuture(com.google.common.util.concurrent.ListenableFuture delegate) {
        // Fails with NullPointerException on a null delegate before any field is assigned, instead
        // of on first use.
        delegate.getClass();
        this.delegate = delegate;
    }

    /**
     * Listeners run on the given executor when the wrapped future completes, because registration
     * goes straight to it.
     */
    @Override // unnamed.ChainableFuture, unnamed.ObservableFuture
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    @Override // unnamed.ChainableFuture, java.util.concurrent.Future
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return this.delegate.cancel(mayInterruptIfRunning);
    }

    @Override // unnamed.ChainableFuture, java.util.concurrent.Future
    public final Object get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    @Override // unnamed.ChainableFuture, java.util.concurrent.Future
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override // unnamed.ChainableFuture, java.util.concurrent.Future
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }

    @Override // unnamed.ChainableFuture, java.util.concurrent.Future
    public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(timeout, timeUnit);
    }
}
