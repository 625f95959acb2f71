/*
 * Bridges a coroutine to a ListenableFuture by acting both as the coroutine's continuation and as
 * the future callers wait on. The coroutine's outcome arrives through resumeWith and settles a
 * SettableFuture, and every future method delegates to that future. Cancelling the future from
 * outside also cancels the job that runs the coroutine.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DeferredFuture implements com.google.common.util.concurrent.ListenableFuture, kotlin.coroutines.Continuation {
   /**
    * Uses an empty context, so resumeWith runs on whatever thread completes the coroutine, with no
    * dispatcher or other context elements.
    */
   public final kotlin.coroutines.CoroutineContext getContext() {
      return kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
   }

   public final void resumeWith(Object result) {
      // A null exception means the coroutine succeeded, and the raw result is then stored as the
      // future's value.
      Throwable error = ResultUtils.exceptionOrNull(result);
      androidx.work.impl.utils.futures.SettableFuture future = this.delegate;
      if (error == null) {
         future.set(result);
      } else if (error instanceof CancellationException) {
         // A CancellationException cancels the future instead of failing it, so listeners see
         // isCancelled rather than an ExecutionException.
         future.cancel(false);
      } else {
         future.setException(error);
      }

   }

   /**
    * The job that is cancelled when the future is cancelled from outside.
    */
   public final kotlinx.coroutines.Job continuation;

   public final androidx.work.impl.utils.futures.SettableFuture delegate;

   public DeferredFuture(kotlinx.coroutines.Job continuation) {
      this.continuation = continuation;
      this.delegate = androidx.work.impl.utils.futures.SettableFuture.create();
   }

   public final void addListener(Runnable listener, Executor executor) {
      this.delegate.addListener(listener, executor);
   }

   public final boolean cancel(boolean mayInterruptIfRunning) {
      // The job is cancelled only when this call actually moved the future to cancelled, so
      // cancelling a future that has already completed leaves the job alone.
      boolean cancelled = this.delegate.cancel(mayInterruptIfRunning);
      if (cancelled) {
         this.continuation.cancel(null);
      }

      return cancelled;
   }

   public final Object get() throws InterruptedException, java.util.concurrent.ExecutionException {
      return this.delegate.get();
   }

   public final Object get(long timeout, TimeUnit unit) throws InterruptedException, java.util.concurrent.ExecutionException, TimeoutException {
      return this.delegate.get(timeout, unit);
   }

   public final boolean isCancelled() {
      return this.delegate.isCancelled();
   }

   public final boolean isDone() {
      return this.delegate.isDone();
   }
}
