/*
 * Relays native ad events to a wrapped listener on the UI thread. Click, swipe-click and
 * impression events are posted as delegated calls to the listener method of the same name. A load
 * failure is first reported with the ad unit id, the ad id, the error and the ad's response info,
 * then posted to the listener.
 */
package unnamed;

import android.os.Handler;

public final class NativeAdEventForwarder implements AdEventListener {
    public final AdEventListener listener;
    public final String adUnitId;
    public final String adId;
    public final dramerex.bu1 ad;

    public NativeAdEventForwarder(
            AdEventListener listener,
            String adUnitId,
            String adId,
            dramerex.bu1 ad) {
        this.listener = listener;
        this.adUnitId = adUnitId;
        this.adId = adId;
        this.ad = ad;
    }

    @Override
    public final void onAdClicked() {
        MainThreads.runOnUiThread(
                new DelegatedFunction(0, listener, AdEventListener.class, "onAdClicked", "onAdClicked()V", 0, 2));
    }

    @Override
    public final void onAdSwipeGestureClicked() {
        MainThreads.runOnUiThread(
                new DelegatedFunction(0, listener, AdEventListener.class, "onAdSwipeGestureClicked",
                        "onAdSwipeGestureClicked()V", 0, 4));
    }

    @Override
    public final void onAdFailedToLoad(AdEventCallback error) {
        Handler handler = MainThreads.MAIN_HANDLER;
        // The response info is read before anything is posted, so the report and the listener call
        // follow one another in order.
        ResponseInfo responseInfo = ad.getResponseInfo();
        ConfigKeys.reportLoadFailure("native", adUnitId, adId, error, responseInfo);
        // Failures reach the listener through a ListenerCallTask that carries the error, unlike
        // the other events.
        MainThreads.runOnUiThread(
                new ListenerCallTask(
                        listener,
                        4,
                        error));
    }

    @Override
    public final void onAdImpression() {
        MainThreads.runOnUiThread(
                new DelegatedFunction(0, listener, AdEventListener.class, "onAdImpression", "onAdImpression()V", 0, 3));
    }
}
