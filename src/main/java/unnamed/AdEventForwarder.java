/*
 * Re-posts each ad lifecycle callback onto the UI thread through MainThreads.runOnUiThread, so the
 * wrapped RewardedInterstitialCallback hears it there rather than on the thread that raised it.
 * Most events are wrapped in a DelegatedFunction that names the matching AdListener method. A show
 * failure and an earned reward use their own task objects, which carry the error or the reward
 * item. The reward is also passed to ConfigKeys.exportEvent, with the held ad's unit id and
 * response info, before it is forwarded.
 */
package unnamed;

public final class AdEventForwarder implements AdListener {
   public final RewardedInterstitialCallback callbackImpl;
   public final dramerex.ty2 ad;

   public AdEventForwarder(RewardedInterstitialCallback callbackImpl, dramerex.ty2 ad) {
      this.callbackImpl = callbackImpl;
      this.ad = ad;
   }

   @Override
   public final void onAdClicked() {
      MainThreads.runOnUiThread(new DelegatedFunction(0, this.callbackImpl, AdListener.class, "onAdClicked", "", 0, 20));
   }

   @Override
   public final void onAdMetadataChanged() {
      MainThreads.runOnUiThread(new DelegatedFunction(0, this.callbackImpl, AdListener.class, "onAdMetadataChanged", "onAdMetadataChanged()V", 0, 23));
   }

   @Override
   public final void onAdFailedToShowFullScreenContent(AdError2 adError) {
      // A null error fails here, on the calling thread, instead of later inside the UI-thread
      // task.
      adError.getClass();
      MainThreads.runOnUiThread(new TaskRunner2(this.callbackImpl, 9, adError));
   }

   @Override
   public final void onUserEarnedReward(AdEventCallback rewardItem) {
      dramerex.ty2 ad = this.ad;
      ConfigKeys.exportEvent("rewarded_interstitial", "export_rewarded_interstitial", ((dramerex.yu)ad).getAdUnitId(), rewardItem, MainThreads.responseInfoOf(ad));
      MainThreads.runOnUiThread(new RewardTask(this.callbackImpl, rewardItem, 6));
   }

   @Override
   public final void onAdShowedFullScreenContent() {
      MainThreads.runOnUiThread(new DelegatedFunction(0, this.callbackImpl, AdListener.class, "onAdShowedFullScreenContent", "onAdShowedFullScreenContent()V", 0, 24));
   }

   @Override
   public final void onAdDismissedFullScreenContent() {
      MainThreads.runOnUiThread(new DelegatedFunction(0, this.callbackImpl, AdListener.class, "onAdDismissedFullScreenContent", "onAdDismissedFullScreenContent()V", 0, 21));
   }

   @Override
   public final void onAdImpression() {
      MainThreads.runOnUiThread(new DelegatedFunction(0, this.callbackImpl, AdListener.class, "onAdImpression", "onAdImpression()V", 0, 22));
   }
}
