/*
 * Dialog click handler for MainActivity's export choices. Indexes 0, 1 and 2 each launch an
 * ExportTask on the IO dispatcher in the activity's lifecycle scope, with task kinds 0, 2 and 1
 * respectively. Any other index runs a full export after first trying to show a cached rewarded
 * interstitial ad. It logs the attempt and skips the ad for entitled users, when AdManager gives a
 * skip reason, when no ad is cached, or when shouldShowAd refuses. If showing throws, it exports
 * directly.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.Ad;
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd;

import kotlinx.coroutines.Dispatchers;
import android.content.DialogInterface;
import android.util.Log;

import com.valrero.proxy.R;
import com.belvetec.ang.ui.MainActivity;

public final class ExportDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * The action is fixed when the listener is constructed; the clicked position passed to onClick
     * is ignored.
     */
    public final int index;
    public final MainActivity activity;
    public ExportDialogClickListener(MainActivity mainActivity, int i) {
        this.index = i;
        this.activity=mainActivity;
    }
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch(this.index){
            case 0:
                int initToken = MainActivity.CLASS_INIT_TOKEN;
                MainActivity mainActivity = this.activity;
                CoroutineUtils.launch(LifecycleScopes.scopeOf(mainActivity), Dispatchers.getIO(), null, new ExportTask(mainActivity, null, 0), 2);
                return;
            case 1:
                int initToken1 = MainActivity.CLASS_INIT_TOKEN;
                MainActivity mainActivity2 = this.activity;
                // Index 1 maps to task kind 2 and index 2 maps to kind 1, so the kinds do not
                // follow the dialog order.
                CoroutineUtils.launch(LifecycleScopes.scopeOf(mainActivity2), Dispatchers.getIO(), null, new ExportTask(mainActivity2, null, 2), 2);
                return;
            case 2:
                int initToken2 = MainActivity.CLASS_INIT_TOKEN;
                MainActivity mainActivity3 = this.activity;
                CoroutineUtils.launch(LifecycleScopes.scopeOf(mainActivity3), Dispatchers.getIO(), null, new ExportTask(mainActivity3, null, 1), 2);
                return;
            default:
                int initToken3 = MainActivity.CLASS_INIT_TOKEN;
                MainActivity mainActivity4 = this.activity;
            // The two references to performExportAll differ only in their last argument.
            // exportOnReward goes to the reward callback, and exportAll is used on every fallback
            // path.
            IsRunningReference exportOnReward = new IsRunningReference(0, mainActivity4, MainActivity.class, "performExportAll", "performExportAll()V", 0, 8);
            IsRunningReference exportAll = new IsRunningReference(0, mainActivity4, MainActivity.class, "performExportAll", "performExportAll()V", 0, 9);
            RewardedInterstitialAd cachedAd = mainActivity4.rewardedInterstitialAd;
            // The unit id used for logging comes from the cached ad, or from the string resource
            // when no ad is cached.
            String adUnitId = cachedAd != null ? ((Ad) cachedAd).getAdUnitId() : null;
            if (adUnitId == null) {
                adUnitId = mainActivity4.getString(R.string.inter_reward_adUnitId);
            }
            String tag = AdDiagnostics.sessionId;
            AdDiagnostics.logShowAttempt("export_rewarded_interstitial", "rewarded_interstitial", adUnitId, mainActivity4.rewardedInterstitialAd != null ? ((Ad) mainActivity4.rewardedInterstitialAd).getResponseInfo() : null);
            // Entitled users get no ad: the cached ad is released and the export runs at once.
            if (ConnectivityUtils.isEntitled()) {
                RewardedInterstitialAd premiumAd = mainActivity4.rewardedInterstitialAd;
                AdDiagnostics.logShowSkippedDefault(16, premiumAd != null ? ((Ad) premiumAd).getResponseInfo() : null, "export_rewarded_interstitial", "rewarded_interstitial", "premium_user", adUnitId);
                mainActivity4.releaseRewardedAd(mainActivity4.rewardedInterstitialAd);
                exportAll.invoke();
                return;
            } else {
            String skipReason = AdManager.getSkipReason(mainActivity4);
            if (skipReason == null) {
                RewardedInterstitialAd rewardedAd = mainActivity4.rewardedInterstitialAd;
                if (rewardedAd == null) {
                    AdDiagnostics.logShowSkippedDefault(48, null, "export_rewarded_interstitial", "rewarded_interstitial", "ad_not_available", adUnitId);
                    exportAll.invoke();
                    return;
                } else {
                    // The event callback is attached before the show decision, and it holds
                    // exportAll as well.
                    RewardedInterstitialCallback adCallback = new RewardedInterstitialCallback(rewardedAd, mainActivity4, exportAll);
                    AdCallbackAdapter callbackAdapter = new AdCallbackAdapter(adCallback, rewardedAd);
                    rewardedAd.setAdEventCallback(callbackAdapter);
                    Ad adInfo = (Ad) rewardedAd;
                    if (!mainActivity4.shouldShowAd(rewardedAd, "export_rewarded_interstitial", "rewarded_interstitial", adInfo.getAdUnitId(), adInfo.getResponseInfo())) {
                        exportAll.invoke();
                        return;
                    }
                    // The cached field is cleared before showing, so a later click finds no cached
                    // ad.
                    mainActivity4.rewardedInterstitialAd = null;

                    try {
                        RewardCallback rewardCallback = new RewardCallback(11, mainActivity4, rewardedAd, exportOnReward);
                        rewardedAd.show(mainActivity4, rewardCallback);
                        return;
                    } catch (Throwable th) {
                        Log.e("Shadowrocket", "Rewarded interstitial ad show crashed", th);
                        String failureTag = AdDiagnostics.sessionId;
                        AdDiagnostics.logShowException("export_rewarded_interstitial", "rewarded_interstitial", adInfo.getAdUnitId(), th, adInfo.getResponseInfo());
                        mainActivity4.releaseRewardedAd(rewardedAd);
                        exportAll.invoke();
                        return;
                    }
                }
            }
            // Reached only when AdManager gave a skip reason; that reason is logged before the ad
            // is released and the export runs.
            RewardedInterstitialAd skippedAd = mainActivity4.rewardedInterstitialAd;
            AdDiagnostics.logShowSkippedDefault(16, skippedAd != null ? ((Ad) skippedAd).getResponseInfo() : null, "export_rewarded_interstitial", "rewarded_interstitial", skipReason, adUnitId);
            mainActivity4.releaseRewardedAd(mainActivity4.rewardedInterstitialAd);
            exportAll.invoke();
            return;
        }
    }
}
}
