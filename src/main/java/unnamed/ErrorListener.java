/*
 * Callback that receives a Throwable when work fails; it extends PendingDeferred.
 */
package unnamed;

public interface ErrorListener
extends PendingDeferred {
    void onError(Throwable throwable);
}
