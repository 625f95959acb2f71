/*
 * Declares the two callbacks an ad load reports through, success with the loaded ad object or
 * failure with an error. It also nests a task that runs one load step for one of three ad kinds
 * while holding a shared lock.
 */
package unnamed;

import android.content.Context;

public interface AdLoadCallback {
    void onAdLoaded(Object ad);

    void onAdFailedToLoad(ErrorFlow error);

 /**
  * Pending action whose type selects the ad kind: 0 is a rewarded ad, 1 an interstitial ad, and
  * any other value an app-open ad. adHolder must be the loader class that matches that choice, or
  * the cast in execute fails.
  */
 final class LoadTask implements PendingAction {
   public final int type;
   public final dramerex.b03 lock;
   public final AdLoader adHolder;

   public LoadTask(dramerex.b03 lock, AdLoader adHolder, int type) {
      this.type = type;
      this.lock = lock;
      this.adHolder = adHolder;
   }

   @Override
   public final void execute() {
      // Each branch first resolves a context, preferring the nested one and falling back to the
      // loader's own field when it is null. It then calls the uninitialized-property check for the
      // named ad while holding the shared lock.
      switch(this.type) {
      case 0: {
         dramerex.b03 lock = this.lock;
         dramerex.iz2 loader = (dramerex.iz2)this.adHolder;
         Context context = loader.e.b();
         (context == null ? loader.d : context).getClass();
         synchronized(lock) {
            CheckUtils.throwUninitialized("rewardedAd");
            throw null;
         }
      }
      case 1: {
         dramerex.b03 lock = this.lock;
         dramerex.ui1 loader = (dramerex.ui1)this.adHolder;
         Context context = loader.d.b();
         (context == null ? loader.c : context).getClass();
         synchronized(lock) {
            CheckUtils.throwUninitialized("interstitialAd");
            throw null;
         }
      }
      default: {
         dramerex.b03 lock = this.lock;
         dramerex.xh loader = (dramerex.xh)this.adHolder;
         Context context = loader.d.b();
         (context == null ? loader.c : context).getClass();
         synchronized(lock) {
            CheckUtils.throwUninitialized("appOpenAd");
            throw null;
         }
      }
      }
   }
}
}
