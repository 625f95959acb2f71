/*
 * Handles load results for three kinds of full-screen ad, chosen by variant: 0 is rewarded, 1 is
 * interstitial, and any other value is rewarded interstitial. A loaded ad is kept on the activity
 * only while the request is still current and the activity can use it; otherwise it is destroyed
 * at once. Each path ends by freeing the matching LoadGuard or by calling onRewardedPoolLoaded,
 * usually from a finally block, so that a throwing diagnostics call cannot leave a load slot held.
 * On failure the activity's current ad of that kind is disposed of and the error is logged, and
 * interstitial failures are also shown to the activity.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.Ad;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd;

import com.belvetec.ang.ui.MainActivity;

public final class AdLoadListener implements AdLoadCallback {
    /**
     * Picks the ad kind for both callbacks: 0 rewarded, 1 interstitial, anything else rewarded
     * interstitial.
     */
    public final int variant;
    public final MainActivity activity;
    /**
     * Snapshot of ConsentFormController.globalGeneration taken when the request was made; a
     * mismatch at load time marks the result as stale, and it is discarded.
     */
    public final long generation;
    public final TimeOffset timeOffset;
    public final String adUnitId;

    /**
     * This constructor always sets variant 1, so the listener handles interstitial results only.
     */
    public AdLoadListener(MainActivity mainActivity, long generation, TimeOffset timeOffset, String adUnitId) {
        this.variant = 1;
        this.activity = mainActivity;
        this.generation = generation;
        this.timeOffset = timeOffset;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        int variant = this.variant;
        TimeOffset timeOffset = this.timeOffset;
        String adUnitId = this.adUnitId;
        MainActivity mainActivity = this.activity;
        switch (variant) {
            case 0:
                // Whatever rewarded ad the activity currently holds goes to destroyRewardedAd
                // before the failure is logged.
                mainActivity.destroyRewardedAd(mainActivity.rewardedAd);
                MathUtils.logWithTag("Rewarded ad failed to load: ", error.getMessage(), "ProxyClient");
                // The return sits inside try, so the finally block still tells the rewarded pool
                // that loading failed, even if logging throws.
                try {
                    AdDiagnostics.logLoadFailed("main_rewarded_pool", "rewarded", adUnitId, error, timeOffset);
                    return;
                } finally {
                    mainActivity.onRewardedPoolLoaded(false);
                }
            case 1:
                LoadGuard guard = mainActivity.interstitialGuard;
                mainActivity.destroyInterstitialAd(mainActivity.interstitialAd);
                MathUtils.logWithTag("Interstitial ad failed to load: ", error.getMessage(), "ProxyClient");
                // The guard is released in finally before the error reaches the activity, so
                // another interstitial load can start even if diagnostics throw.
                try {
                    AdDiagnostics.logLoadFailed("main_connect_interstitial", "interstitial", adUnitId, error, timeOffset);
                } finally {
                    guard.release();
                }
                // The error code's enum name and message are turned into a description, with no
                // third detail passed; this runs only when logging did not throw.
                mainActivity.reportAdError(AdErrors.describe(error.getCode().name(), error.getMessage(), null));
                return;
            default:
                LoadGuard guard2 = mainActivity.rewardedInterstitialGuard;
                mainActivity.destroyRewardedInterstitialAd(mainActivity.rewardedInterstitialAd);
                MathUtils.logWithTag("Rewarded interstitial ad failed to load: ", error.getMessage(), "ProxyClient");
                try {
                    AdDiagnostics.logLoadFailed("export_rewarded_interstitial", "rewarded_interstitial", adUnitId, error, timeOffset);
                    return;
                } finally {
                    guard2.release();
                }
        }
    }

    @Override
    public final void onAdLoaded(Object obj) {
        switch (this.variant) {
            case 0:
                RewardedAd rewardedAd = (RewardedAd) obj;
                // The new ad is accepted only if the generation still matches, the activity is
                // neither destroyed nor finishing, the user is not entitled and no full-screen ad
                // is on screen; otherwise it is destroyed and the pool is told the load failed.
                if (this.generation == ConsentFormController.globalGeneration && !this.activity.isDestroyed() && !this.activity.isFinishing() && !ConnectivityUtils.isEntitled() && FullScreenAdTracker.currentAd(this.activity) == null) {
                    MainActivity mainActivity = this.activity;
                    // The ad held before is passed to destroyRewardedAd before the field is
                    // overwritten, so the old instance is not left undisposed.
                    mainActivity.destroyRewardedAd(mainActivity.rewardedAd);
                    this.activity.rewardedAd = rewardedAd;
                    try {
                        AdDiagnostics.logLoaded("main_rewarded_pool", "rewarded", ((Ad) rewardedAd).getAdUnitId(), ((Ad) rewardedAd).getResponseInfo(), this.timeOffset);
                        return;
                    } finally {
                        // Runs after logging, whether or not logging throws, so pool success is
                        // always reported on this path.
                        this.activity.onRewardedPoolLoaded(true);
                    }
                } else {
                    ((Ad) rewardedAd).destroy();
                    this.activity.onRewardedPoolLoaded(false);
                    return;
                }
            case 1:
                InterstitialAd interstitialAd = (InterstitialAd) obj;
                // The success report and the reset of retry count, error and retry time come
                // before the acceptance check, so even a discarded ad clears the retry state.
                this.activity.onInterstitialLoaded(true);
                this.activity.interstitialRetryCount = 0;
                this.activity.interstitialError = null;
                this.activity.interstitialRetryTime = 0L;
                // Interstitials face the same checks as rewarded ads, plus
                // InterstitialPolicy.canShow; a rejected ad also cancels any pending show request.
                if (this.generation != ConsentFormController.globalGeneration || this.activity.isDestroyed() || this.activity.isFinishing() || ConnectivityUtils.isEntitled() || FullScreenAdTracker.currentAd(this.activity) != null || !InterstitialPolicy.canShow()) {
                    this.activity.pendingInterstitialShow = false;
                    ((Ad) interstitialAd).destroy();
                    this.activity.interstitialGuard.release();
                    return;
                }
                MainActivity mainActivity2 = this.activity;
                mainActivity2.destroyInterstitialAd(mainActivity2.interstitialAd);
                this.activity.interstitialAd = interstitialAd;
                // The pending-show flag is read and cleared together, so one request leads to at
                // most one show attempt.
                boolean showNow = this.activity.pendingInterstitialShow;
                this.activity.pendingInterstitialShow = false;
                try {
                    AdDiagnostics.logLoaded("main_connect_interstitial", "interstitial", ((Ad) interstitialAd).getAdUnitId(), ((Ad) interstitialAd).getResponseInfo(), this.timeOffset);
                } finally {
                    this.activity.interstitialGuard.release();
                }
                // The ad is shown only if a show was pending and the connection is Connected with
                // the VPN running; posting to the root view runs the task later on the UI thread.
                if (showNow && this.activity.connectionState == ConnectionState.Connected && VpnManager2.isRunning()) {
                    mainActivity2.getBinding().root.post(new MainActivityTask(mainActivity2, 8));
                    return;
                }
                return;
            default:
                RewardedInterstitialAd rewardedInterstitialAd = (RewardedInterstitialAd) obj;
                // Same acceptance rule as the rewarded branch, without the interstitial policy
                // check.
                if (this.generation == ConsentFormController.globalGeneration && !this.activity.isDestroyed() && !this.activity.isFinishing() && !ConnectivityUtils.isEntitled() && FullScreenAdTracker.currentAd(this.activity) == null) {
                    MainActivity mainActivity3 = this.activity;
                    mainActivity3.destroyRewardedInterstitialAd(mainActivity3.rewardedInterstitialAd);
                    this.activity.rewardedInterstitialAd = rewardedInterstitialAd;
                    try {
                        AdDiagnostics.logLoaded("export_rewarded_interstitial", "rewarded_interstitial", ((Ad) rewardedInterstitialAd).getAdUnitId(), ((Ad) rewardedInterstitialAd).getResponseInfo(), this.timeOffset);
                        return;
                    } finally {
                        this.activity.rewardedInterstitialGuard.release();
                    }
                } else {
                    ((Ad) rewardedInterstitialAd).destroy();
                    // A rejected rewarded interstitial is destroyed just above, and the guard is
                    // released so a later load can proceed.
                    this.activity.rewardedInterstitialGuard.release();
                    return;
                }
        }
    }

    /**
     * General constructor that takes the variant explicitly; note that its parameter order differs
     * from the other constructor.
     */
    public AdLoadListener(MainActivity mainActivity, String adUnitId, TimeOffset timeOffset, long generation, int variant) {
        this.variant = variant;
        this.activity = mainActivity;
        this.adUnitId = adUnitId;
        this.timeOffset = timeOffset;
        this.generation = generation;
    }
}
