/*
 * Treats a future as cancelled exactly when its stored value is a CancellationState.
 */
package unnamed;

public abstract class CancellableFutureBase extends CasTarget implements ObservableFuture {
    @Override
    public final boolean isCancelled() {
        return this.value instanceof CancellationState;
    }
}
