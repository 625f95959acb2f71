/*
 * Executor that passes runnables to a delegate. Submission failures go to a target whose type
 * depends on kind: an exception callback, a cancellable future, or a service start callback. A
 * failure is handed off rather than thrown to the caller.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

public final class TaskExecutorWrapper implements Executor {
  public final int kind;
  public final Executor delegate;
  public final Object target;

  /**
   * This constructor fixes kind 0, the exception-callback mode.
   */
  public TaskExecutorWrapper(ExceptionCallback exceptionCallback, Executor executor) {
    kind = 0;
    delegate = executor;
    target = exceptionCallback;
  }

  @Override
  public final void execute(Runnable runnable) {
    int kind = this.kind;
    Object target = this.target;
    Executor delegate = this.delegate;
    switch (kind) {
      case 0:
        try {
          delegate.execute(runnable);
        } catch (RejectedExecutionException e) {
          ((ExceptionCallback) target).onRejected(e);
        }
        return;
      // Kind 1 records the rejection as the target future's exception.
      case 1:
        try {
          delegate.execute(runnable);
        } catch (RejectedExecutionException e) {
          ((AbstractCancellableFuture) target).setException(e);
        }
        return;
      // Any other kind wraps the runnable in a RunnableTask tagged 9 that refers back to this
      // wrapper. The cast to ExecutorService happens inside the try, and every Exception is
      // caught, not only rejections.
      default:
        try {
          ((ExecutorService) delegate).execute(new RunnableTask(runnable, 9, this));
        } catch (Exception e) {
          ((ServiceStartCallback) target).invoke(e);
        }
        return;
    }
  }

  /**
   * General constructor. Kind selects the type that execute casts target to, so target must match
   * kind.
   */
  public TaskExecutorWrapper(Executor executor, Object target, int kind) {
    this.kind = kind;
    delegate = executor;
    this.target = target;
  }
}
