/*
 * Reports cancellation only when the stored value is a CancelledValue.
 */
package unnamed;

public abstract class AbstractCancellableFuture extends FutureBase implements CancellableFuture {
    @Override
    public final boolean isCancelled() {
        return this.value instanceof CancelledValue;
    }
}
