/*
 * Adapts a prefetch-operation boundary callback to a PrefetchCallback. onFailure creates a
 * PrefetchFailure when errorType is 1 and a SizeLimitException for any other type. It and
 * onSuccess then dereference the stored callback as an SdkHelper, which throws if that cast fails.
 */
package unnamed;

import org.chromium.support_lib_boundary.PrefetchOperationCallbackBoundaryInterface;

public final class PrefetchCallbackAdapter implements PrefetchOperationCallbackBoundaryInterface {
    public final PrefetchCallback callback;

    public PrefetchCallbackAdapter(PrefetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(int errorType, String message, int errorCode) {
        PrefetchCallback callback = this.callback;
        if (errorType == 1) {
            new PrefetchFailure(message);
            ((SdkHelper) callback).getClass();
            return;
        }
        new SizeLimitException(message);
        ((SdkHelper) callback).getClass();
    }

    @Override
    public final void onSuccess() {
        ((SdkHelper) callback).getClass();
    }
}
