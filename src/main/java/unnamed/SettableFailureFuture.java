/*
 * A future failed through setException; the compare-and-set from null lets only the first
 * completion win, and any later call returns false.
 */
package unnamed;

public final class SettableFailureFuture extends BaseFuture {
    public final boolean setException(Throwable throwable) {
        FutureFailure failure = new FutureFailure(throwable);
        if (!BaseFuture.ATOMIC_HELPER.casValue(this, null, failure)) {
            return false;
        }
        BaseFuture.complete(this);
        return true;
    }
}
