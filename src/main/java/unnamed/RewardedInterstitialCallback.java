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
   public final DismissCallback dismissCallback;

   public RewardedInterstitialCallback(RewardedInterstitialAd adObject, MainActivity activity, DismissCallback dismissCallback) {
      this.adObject = adObject;
      this.activity = activity;
      this.dismissCallback = dismissCallback;
   }

   @Override
   public final void onAdClicked() {
      RewardedInterstitialAd ad = this.adObject;
      String adUnitId = ((Ad)ad).getAdUnitId();
      AdEventLogger.logClicked("export_rewarded_interstitial", "rewarded_interstitial", adUnitId, MainThreads.responseInfoOf(ad));
   }

   @Override
   public final void onAdFailedToShowFullScreenContent(FullScreenContentError error) {
      error.getClass();
      Log.e("Shadowrocket", "Rewarded interstitial ad failed to show: ".concat(error.message));
      RewardedInterstitialAd ad = this.adObject;
      String adUnitId = ((Ad)ad).getAdUnitId();
      AdEventLogger.logShowFailed("export_rewarded_interstitial", "rewarded_interstitial", adUnitId, error, MainThreads.responseInfoOf(ad));
      this.activity.onRewardedInterstitialClosed(ad);
      this.dismissCallback.invoke();
   }

   @Override
   public final void onAdShowedFullScreenContent() {
      RewardedInterstitialAd ad = this.adObject;
      String adUnitId = ((Ad)ad).getAdUnitId();
      AdEventLogger.logShowed("export_rewarded_interstitial", "rewarded_interstitial", adUnitId, MainThreads.responseInfoOf(ad));
   }

   @Override
   public final void onAdDismissedFullScreenContent() {
      RewardedInterstitialAd ad = this.adObject;
      String adUnitId = ((Ad)ad).getAdUnitId();
      AdEventLogger.logDismissed("export_rewarded_interstitial", "rewarded_interstitial", adUnitId, MainThreads.responseInfoOf(ad));
      this.activity.onRewardedInterstitialClosed(ad);
   }

   @Override
   public final void onAdImpression() {
      RewardedInterstitialAd ad = this.adObject;
      String adUnitId = ((Ad)ad).getAdUnitId();
      AdEventLogger.logImpression("export_rewarded_interstitial", "rewarded_interstitial", adUnitId, MainThreads.responseInfoOf(ad));
   }
}
