/*
 * Handles a failed animation load for one LottieAnimationView: it shows the view's fallback image
 * when one is set, then passes the error on to the view's failure listener or, if none is set, to
 * the default one.
 */
package unnamed;

import com.airbnb.lottie.LottieAnimationView;

public final class FallbackResultListener implements ResultCallback {
    public final LottieAnimationView animationView;

    public FallbackResultListener(LottieAnimationView lottieAnimationView) {
        this.animationView = lottieAnimationView;
    }

    @Override // unnamed.ResultCallback
    public final void onResult(Object obj) {
        // The result is cast to Throwable, so this listener must only receive failure results.
        Throwable th = (Throwable) obj;
        LottieAnimationView lottieAnimationView = this.animationView;
        int fallbackResource = lottieAnimationView.fallbackResource;
        // Zero means no fallback resource, so the current image is left as it is.
        if (fallbackResource != 0) {
            lottieAnimationView.setImageResource(fallbackResource);
        }
        ResultCallback resultCallback = lottieAnimationView.failureListener;
        if (resultCallback == null) {
            resultCallback = LottieAnimationView.DEFAULT_FAILURE_LISTENER;
        }
        resultCallback.onResult(th);
    }
}
