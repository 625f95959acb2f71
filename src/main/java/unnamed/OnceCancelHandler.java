package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class OnceCancelHandler extends CancelHandlerBase {
  public final ReferenceInvoker handler;
  private volatile int _invoked$volatile;

  public OnceCancelHandler(ReferenceInvoker handler) {
    this.handler = handler;
  }

  @Override
  public final boolean isOnCancelling() {
    return true;
  }

  @Override
  public final void handle(Throwable value) {
    if (invokedUpdater.compareAndSet(this, 0, 1)) {
      handler.invoke(value);
    }
  }

  public static final AtomicIntegerFieldUpdater invokedUpdater =
    AtomicIntegerFieldUpdater.newUpdater(OnceCancelHandler.class, "_invoked$volatile");
}
