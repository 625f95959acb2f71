package unnamed;

import android.util.Log;

import com.belvetec.ang.ui.MainActivity;

public final class RewardedInterstitialCallback implements FullScreenCallback {
   public final dramerex.ty2 adObject;
   public final MainActivity activity;
   public final DismissCallback dismissCallback;

   public RewardedInterstitialCallback(dramerex.ty2 adObject, MainActivity activity, DismissCallback dismissCallback) {
      this.adObject = adObject;
      this.activity = activity;
      this.dismissCallback = dismissCallback;
   }

   @Override
   public final void onAdClicked() {
      String sessionId = AdDiagnostics.sessionId;
      dramerex.ty2 ad = this.adObject;
      String adUnitId = ((dramerex.yu)ad).getAdUnitId();
      AdDiagnostics.logClicked("export_rewarded_interstitial", "rewarded_interstitial", adUnitId, MainThreads.responseInfoOf(ad));
   }

   @Override
   public final void onAdFailedToShow(AdError2 error) {
      error.getClass();
      Log.e("Shadowrocket", "Rewarded interstitial ad failed to show: ".concat(error.message));
      String sessionId = AdDiagnostics.sessionId;
      dramerex.ty2 ad = this.adObject;
      String adUnitId = ((dramerex.yu)ad).getAdUnitId();
      AdDiagnostics.logShowFailed("export_rewarded_interstitial", "rewarded_interstitial", adUnitId, error, MainThreads.responseInfoOf(ad));
      int state = MainActivity.adState;
      this.activity.onRewardedInterstitialClosed(ad);
      this.dismissCallback.invoke();
   }

   @Override
   public final void onAdShowedFullScreenContent() {
      String sessionId = AdDiagnostics.sessionId;
      dramerex.ty2 ad = this.adObject;
      String adUnitId = ((dramerex.yu)ad).getAdUnitId();
      AdDiagnostics.logShowed("export_rewarded_interstitial", "rewarded_interstitial", adUnitId, MainThreads.responseInfoOf(ad));
   }

   @Override
   public final void onAdDismissedFullScreenContent() {
      String sessionId = AdDiagnostics.sessionId;
      dramerex.ty2 ad = this.adObject;
      String adUnitId = ((dramerex.yu)ad).getAdUnitId();
      AdDiagnostics.logDismissed("export_rewarded_interstitial", "rewarded_interstitial", adUnitId, MainThreads.responseInfoOf(ad));
      int state = MainActivity.adState;
      this.activity.onRewardedInterstitialClosed(ad);
   }

   @Override
   public final void onAdImpression() {
      String sessionId = AdDiagnostics.sessionId;
      dramerex.ty2 ad = this.adObject;
      String adUnitId = ((dramerex.yu)ad).getAdUnitId();
      AdDiagnostics.logImpression("export_rewarded_interstitial", "rewarded_interstitial", adUnitId, MainThreads.responseInfoOf(ad));
   }
}
