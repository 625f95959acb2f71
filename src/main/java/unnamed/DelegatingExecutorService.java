/*
 * Exposes an executor through AbstractExecutorService so that submit returns a ListenableFuture,
 * in one of two modes chosen by the constructor. In kind 0 every lifecycle call is forwarded to a
 * general ExecutorService. In kind 1 tasks only run on a ThreadPoolExecutor, the service never
 * reports being shut down or terminated, and shutdown calls are refused. AbstractExecutorService
 * wraps each task with newTaskFor, which here always builds a CallableFutureTask, and then passes
 * it to execute. close shuts the service down and blocks until it terminates.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DelegatingExecutorService extends AbstractExecutorService implements AutoCloseable, ExecutorService {
    public final ExecutorService delegate;
    /**
     * 0 comes from the ExecutorService constructor and 1 from the ThreadPoolExecutor one; every
     * switch below branches on it.
     */
    public final int kind;

    public DelegatingExecutorService(ExecutorService delegate) {
        this.kind = 0;
        // getClass() only forces a NullPointerException when the delegate is null.
        delegate.getClass();
        this.delegate = delegate;
    }

    public DelegatingExecutorService(ThreadPoolExecutor threadPoolExecutor) {
        this.kind = 1;
        delegate = threadPoolExecutor;
    }

    @Override
    public final boolean awaitTermination(long j, TimeUnit timeUnit) throws InterruptedException {
        switch (this.kind) {
            case 0:
                return delegate.awaitTermination(j, timeUnit);
            default:
                timeUnit.getClass();
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void close() {
        boolean interrupt;
        if ((ExecutorService) this != ForkJoinPool.commonPool()) {
            boolean isTerminated;
            if (isTerminated = isTerminated()) {
                return;
            }
            shutdown();
            interrupt = false;
            // Waits in one-day slices until termination; the first interrupt calls shutdownNow and
            // is remembered, and later interrupts only resume the wait.
            while (!isTerminated) {
                try {
                    isTerminated = awaitTermination(1, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    if (!interrupt) {
                        shutdownNow();
                        interrupt = true;
                    }
                }
            }
            if (interrupt) {
                // Preserve interrupt status
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                delegate.execute(runnable);
                return;
            default:
                runnable.getClass();
                ((ThreadPoolExecutor) delegate).execute(runnable);
                return;
        }
    }

    @Override
    public final boolean isShutdown() {
        switch (this.kind) {
            case 0:
                return delegate.isShutdown();
            // kind 1 always answers false here and in isTerminated, and shutdown and shutdownNow
            // throw UnsupportedOperationException for it.
            default:
                return false;
        }
    }

    @Override
    public final boolean isTerminated() {
        switch (this.kind) {
            case 0:
                return delegate.isTerminated();
            default:
                return false;
        }
    }

    @Override
    public final RunnableFuture newTaskFor(Runnable runnable, Object obj) {
        // Executors.callable turns the runnable into a callable that returns obj when it
        // completes.
        return new CallableFutureTask(Executors.callable(runnable, obj));
    }

    @Override
    public final void shutdown() {
        switch (this.kind) {
            case 0:
                delegate.shutdown();
                return;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final List shutdownNow() {
        switch (this.kind) {
            case 0:
                return delegate.shutdownNow();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final Future submit(Runnable runnable) {
        // super.submit wraps the task through newTaskFor and returns that CallableFutureTask, so
        // this cast depends on the type newTaskFor builds.
        return (ListenableFuture) super.submit(runnable);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return super.toString() + "[" + delegate + "]";
            default:
                return super.toString();
        }
    }

    @Override
    public final Future submit(Runnable runnable, Object obj) {
        return (ListenableFuture) super.submit(runnable, obj);
    }

    public final ListenableFuture submit(Callable callable) {
        return (ListenableFuture) super.submit(callable);
    }

    @Override
    public final RunnableFuture newTaskFor(Callable callable) {
        return new CallableFutureTask(callable);
    }
}
