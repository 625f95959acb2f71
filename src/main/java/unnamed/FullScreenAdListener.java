/*
 * Forwards app-open ad callbacks to a listener, posting each one onto the UI thread through
 * MainThreads.runOnUiThread. Show failures are also reported, tagged "app_open" with the ad unit
 * id and response info, before being forwarded.
 */
package unnamed;

import dramerex.ah;
import dramerex.yu;

/**
 * Listener class that propagates full screen ad events to a {@link AppOpenAdListener}.
 */
public final class FullScreenAdListener implements AppOpenAdCallback {

  public final AppOpenAdListener listener;
  public final ah adUnit;

  public FullScreenAdListener(AppOpenAdListener listener, ah adUnit) {
    this.listener = listener;
    this.adUnit = adUnit;
  }

  @Override
  public void onAdClicked() {
    MainThreads.runOnUiThread(new BoundMethodReference(0, listener, AppOpenAdCallback.class, "onAdClicked", "", 0, 7));
  }

  @Override
  public void onAdMetadataChanged(AdError2 adError) {
    MainThreads.runOnUiThread(
        new TaskRunner2(listener, 5, adError));
  }

  @Override
  public void onAdFailedToShow(AdEventCallback error) {
    // Reporting runs on the calling thread before the UI post, and the cast requires adUnit to be
    // a yu here.
    ConfigKeys.reportAdError(
        "app_open",
        "app_open",
        ((yu) adUnit).getAdUnitId(),
        error,
        MainThreads.responseInfoOf(adUnit));
    MainThreads.runOnUiThread(
        new ListenerDispatch(listener, error, 4));
  }

  @Override
  public void onAdShowedFullScreenContent() {
    // The method name and signature strings identify which listener method the posted reference
    // targets.
    MainThreads.runOnUiThread(
        new BoundMethodReference(0, listener, AppOpenAdCallback.class, "onAdShowedFullScreenContent", "onAdShowedFullScreenContent()V", 0, 10));
  }

  @Override
  public void onAdDismissedFullScreenContent() {
    MainThreads.runOnUiThread(
        new BoundMethodReference(0, listener, AppOpenAdCallback.class, "onAdDismissedFullScreenContent", "onAdDismissedFullScreenContent()V", 0, 8));
  }

  @Override
  public void onAdImpression() {
    MainThreads.runOnUiThread(
        new BoundMethodReference(0, listener, AppOpenAdCallback.class, "onAdImpression", "onAdImpression()V", 0, 9));
  }
}
