/*
 * Reports each full-screen event of one rewarded interstitial ad to AdDiagnostics, tagged with a
 * fixed placement and format name, the ad unit id and the ad's response info. A failure to show
 * and a dismissal both tell MainActivity the ad has closed, but only a failure to show also runs
 * the dismiss callback. The ad, activity and callback are fixed at construction.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.Ad;
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd;

import android.util.Log;

import com.belvetec.ang.ui.MainActivity;

public final class RewardedInterstitialCallback implements RewardedInterstitialAdEventCallback {
   public final RewardedInterstitialAd adObject;
   public final MainActivity activity;
   public final IsRunningReference dismissCallback;

   public RewardedInterstitialCallback(RewardedInterstitialAd adObject, MainActivity activity, IsRunningReference dismissCallback) {
      this.adObject = adObject;
      this.activity = activity;
      this.dismissCallback = dismissCallback;
   }

   @Override
   public final void onAdClicked() {
      String sessionId = AdDiagnostics.sessionId;
      RewardedInterstitialAd ad = this.adObject;
      String adUnitId = ((Ad)ad).getAdUnitId();
      // Clicks, shows and impressions are only logged and never touch the activity.
      AdDiagnostics.logClicked("export_rewarded_interstitial", "rewarded_interstitial", adUnitId, MainThreads.responseInfoOf(ad));
   }

   @Override
   public final void onAdFailedToShowFullScreenContent(FullScreenContentError error) {
      // Throws NullPointerException on a null error before anything is logged.
      error.getClass();
      Log.e("Shadowrocket", "Rewarded interstitial ad failed to show: ".concat(error.message));
      String sessionId = AdDiagnostics.sessionId;
      RewardedInterstitialAd ad = this.adObject;
      String adUnitId = ((Ad)ad).getAdUnitId();
      AdDiagnostics.logShowFailed("export_rewarded_interstitial", "rewarded_interstitial", adUnitId, error, MainThreads.responseInfoOf(ad));
      int state = MainActivity.adState;
      // The activity is told first and the dismiss callback runs second, so the callback runs
      // after the activity has handled the closed ad.
      this.activity.onRewardedInterstitialClosed(ad);
      this.dismissCallback.invoke();
   }

   @Override
   public final void onAdShowedFullScreenContent() {
      String sessionId = AdDiagnostics.sessionId;
      RewardedInterstitialAd ad = this.adObject;
      String adUnitId = ((Ad)ad).getAdUnitId();
      AdDiagnostics.logShowed("export_rewarded_interstitial", "rewarded_interstitial", adUnitId, MainThreads.responseInfoOf(ad));
   }

   @Override
   public final void onAdDismissedFullScreenContent() {
      String sessionId = AdDiagnostics.sessionId;
      RewardedInterstitialAd ad = this.adObject;
      String adUnitId = ((Ad)ad).getAdUnitId();
      AdDiagnostics.logDismissed("export_rewarded_interstitial", "rewarded_interstitial", adUnitId, MainThreads.responseInfoOf(ad));
      int state = MainActivity.adState;
      // A normal dismissal does not run the dismiss callback, unlike a failure to show.
      this.activity.onRewardedInterstitialClosed(ad);
   }

   @Override
   public final void onAdImpression() {
      String sessionId = AdDiagnostics.sessionId;
      RewardedInterstitialAd ad = this.adObject;
      String adUnitId = ((Ad)ad).getAdUnitId();
      AdDiagnostics.logImpression("export_rewarded_interstitial", "rewarded_interstitial", adUnitId, MainThreads.responseInfoOf(ad));
   }
}
