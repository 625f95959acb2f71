/*
 * Cancellation handler that ignores the cause and completes its target request holder with the
 * owner and Unit.
 */
package unnamed;

import kotlin.Unit;

public final class CancelHandlerTask extends CancelHandlerBase {
  public final RequestHolder cancelTarget;
  public final StateFlowLike owner;

  public CancelHandlerTask(StateFlowLike stateFlowLike, RequestHolder requestHolder) {
    owner = stateFlowLike;
    cancelTarget = requestHolder;
  }

  @Override
  public final boolean isOnCancelling() {
    return false;
  }

  @Override
  public final void handle(Throwable cause) {
    Unit unit = Unit.INSTANCE;
    RequestHolder reqHolder = cancelTarget;
    reqHolder.complete(owner, unit);
  }
}
