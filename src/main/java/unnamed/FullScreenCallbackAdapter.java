/*
 * Adapts full-screen ad callbacks to a CallbackListener: each event is wrapped in a task object
 * and handed to MainThreads.post, not delivered to the listener directly. The stored ad unit id
 * and ad response are read only on the show-failure path, where the failure is reported through
 * ConfigKeys.reportFailure before the listener is notified.
 */
package unnamed;

import android.os.Handler;

public final class FullScreenCallbackAdapter implements FullScreenCallback {
    public final dramerex.xh1 adResponse;
    public final String adUnitId;
    public final CallbackListener listener;

    public FullScreenCallbackAdapter(CallbackListener callbackListener, String str, dramerex.xh1 response) {
        this.listener = callbackListener;
        this.adUnitId = str;
        this.adResponse = response;
    }

    @Override // unnamed.FullScreenCallback
    public final void onNamedEvent(String str, String str2) {
        // getClass() throws NullPointerException when str is null, so a missing event name fails
        // here rather than inside the posted task.
        str.getClass();
        MainThreads.post(new ListenerEventTask(1, this.listener, str, str2));
    }

    @Override // unnamed.FullScreenCallback
    public final void onAdClicked() {
        // The task carries the FullScreenCallback method name and its JVM descriptor; the other
        // no-argument callbacks below follow the same pattern with their own names.
        MainThreads.post(new ListenerCallTask(0, this.listener, FullScreenCallback.class, "onAdClicked", "onAdClicked()V", 0, 11));
    }

    @Override // unnamed.FullScreenCallback
    public final void onAdEvent(AdEventInfo adEventInfo) {
        adEventInfo.getClass();
        MainThreads.post(new ListenerValueTask(this.listener, 6, adEventInfo));
    }

    @Override // unnamed.FullScreenCallback
    public final void onAdFailedToShowFullScreenContent(ShowError showError) {
        dramerex.yu adInfo = (dramerex.yu) this.adResponse;
        String adUnitId = adInfo.getAdUnitId();
        Handler handler = MainThreads.MAIN_HANDLER;
        ResponseDetails responseInfo = adInfo.getResponseInfo();
        // Reporting happens before the listener task is posted and passes both the adapter's
        // stored ad unit id and the one read from the response.
        ConfigKeys.reportFailure("interstitial", this.adUnitId, adUnitId, showError, responseInfo);
        MainThreads.post(new ListenerErrorTask(this.listener, showError, 5));
    }

    @Override // unnamed.FullScreenCallback
    public final void onAdShowedFullScreenContent() {
        MainThreads.post(new ListenerCallTask(0, this.listener, FullScreenCallback.class, "onAdShowedFullScreenContent", "onAdShowedFullScreenContent()V", 0, 14));
    }

    @Override // unnamed.FullScreenCallback
    public final void onAdDismissedFullScreenContent() {
        MainThreads.post(new ListenerCallTask(0, this.listener, FullScreenCallback.class, "onAdDismissedFullScreenContent", "onAdDismissedFullScreenContent()V", 0, 12));
    }

    @Override // unnamed.FullScreenCallback
    public final void onAdImpression() {
        MainThreads.post(new ListenerCallTask(0, this.listener, FullScreenCallback.class, "onAdImpression", "onAdImpression()V", 0, 13));
    }
}
