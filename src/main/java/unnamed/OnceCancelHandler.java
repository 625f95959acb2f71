/*
 * Job node that passes the cause to a wrapped function at most once, even if it is invoked many
 * times or from several threads.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.JobNode;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class OnceCancelHandler extends JobNode {
  public final Function1 handler;
  private volatile int _invoked$volatile;

  public OnceCancelHandler(Function1 handler) {
    this.handler = handler;
  }

  @Override
  public final boolean getOnCancelling() {
    // Reports true for the on-cancelling flag.
    return true;
  }

  @Override
  public final void invoke(Throwable value) {
    // The compare-and-set from 0 to 1 succeeds for exactly one caller. Every later call sees 1 and
    // does nothing.
    if (invokedUpdater.compareAndSet(this, 0, 1)) {
      handler.invoke(value);
    }
  }

  /**
   * The updater finds the volatile field by its name string, so renaming that field breaks this
   * initializer.
   */
  public static final AtomicIntegerFieldUpdater invokedUpdater =
    AtomicIntegerFieldUpdater.newUpdater(OnceCancelHandler.class, "_invoked$volatile");
}
