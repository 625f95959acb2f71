/*
 * Event callback for a rewarded ad shown before an import. Each lifecycle event is logged under
 * placement rewarded_import with the ad unit id and response info. Dismissal and a failed show
 * both release the ad from MainActivity. onComplete then runs after every failure, but after a
 * dismissal only while the shared Ref flag is false.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.Ad;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;

import com.belvetec.ang.ui.MainActivity;

public final class ImportRewardedAdCallback implements RewardedAdEventCallback {
    public final RewardedAd ad;
    public final MainActivity activity;
    public final Ref state;
    public final ImportTask onComplete;

    public ImportRewardedAdCallback(RewardedAd ad, MainActivity activity, Ref state, ImportTask onComplete) {
        this.ad = ad;
        this.activity = activity;
        this.state = state;
        this.onComplete = onComplete;
    }

    @Override
    public final void onAdClicked() {
        String str = AdDiagnostics.sessionId;
        AdDiagnostics.logClicked("rewarded_import", "rewarded", ((Ad) this.ad).getAdUnitId(), MainThreads.responseInfoOf(this.ad));
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        String str = AdDiagnostics.sessionId;
        AdDiagnostics.logShowed("rewarded_import", "rewarded", ((Ad) this.ad).getAdUnitId(), MainThreads.responseInfoOf(this.ad));
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        String str = AdDiagnostics.sessionId;
        AdDiagnostics.logDismissed("rewarded_import", "rewarded", ((Ad) this.ad).getAdUnitId(), MainThreads.responseInfoOf(this.ad));
        int i = MainActivity.classMarker;
        // The ad is released before the flag is checked, so the activity no longer holds this ad
        // when onComplete runs.
        this.activity.releaseRewardedAd(this.ad);
        // A true flag stops the import from running on dismissal; a false one lets closing the ad
        // lead straight into the import.
        if (!this.state.value) {
            this.onComplete.invoke();
        }
    }

    @Override
    public final void onAdImpression() {
        String str = AdDiagnostics.sessionId;
        AdDiagnostics.logImpression("rewarded_import", "rewarded", ((Ad) this.ad).getAdUnitId(), MainThreads.responseInfoOf(this.ad));
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(FullScreenContentError adError) {
        adError.getClass();
        String str = AdDiagnostics.sessionId;
        AdDiagnostics.logShowFailed("rewarded_import", "rewarded", ((Ad) this.ad).getAdUnitId(), adError, MainThreads.responseInfoOf(this.ad));
        int i = MainActivity.classMarker;
        this.activity.releaseRewardedAd(this.ad);
        // A failed show never blocks the import, because onComplete runs here with no condition.
        this.onComplete.invoke();
    }
}
