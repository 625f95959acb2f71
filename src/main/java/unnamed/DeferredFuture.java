package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DeferredFuture implements xb2, kotlin.coroutines.Continuation {
   public final kotlin.coroutines.CoroutineContext getContext() {
      return wj4.b;
   }

   public final void resumeWith(Object result) {
      Throwable error = fr3.a(result);
      s2 future = this.delegate;
      if (error == null) {
         future.k(result);
      } else if (error instanceof CancellationException) {
         future.cancel(false);
      } else {
         future.l(error);
      }

   }

   public final xr0 continuation;

   public final kq3 delegate;

   public DeferredFuture(xr0 continuation) {
      this.continuation = continuation;
      this.delegate = new kq3();
   }

   public final void a(Runnable listener, Executor executor) {
      this.delegate.a(listener, executor);
   }

   public final boolean cancel(boolean mayInterruptIfRunning) {
      boolean cancelled = this.delegate.cancel(mayInterruptIfRunning);
      if (cancelled) {
         this.continuation.i(null);
      }

      return cancelled;
   }

   public final Object get() {
      return this.delegate.get();
   }

   public final Object get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
      return this.delegate.get(timeout, unit);
   }

   public final boolean isCancelled() {
      return this.delegate.a instanceof m2;
   }

   public final boolean isDone() {
      return this.delegate.isDone();
   }
}
