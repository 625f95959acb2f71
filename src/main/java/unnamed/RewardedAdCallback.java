package unnamed;

import android.util.Log;

import com.valrero.proxy.R;
import com.belvetec.ang.ui.MainActivity;

public final class RewardedAdCallback implements ActionCallback {

    public final int kind;

    public final dramerex.by2 ad;

    public final MainActivity activity;

    public RewardedAdCallback(int kind, dramerex.by2 ad, MainActivity activity) {
        this.kind = kind;
        this.ad = ad;
        this.activity = activity;
    }

    @Override
    public final void onAdClicked() {
        switch (this.kind) {
            case 0:
                String str = AdDiagnostics.sessionId;
                AdDiagnostics.logClicked("rewarded_export", "rewarded", ((dramerex.yu) this.ad).getAdUnitId(), MainThreads.responseInfoOf(this.ad));
                break;
            default:
                String str2 = AdDiagnostics.sessionId;
                AdDiagnostics.logClicked("rewarded_filter", "rewarded", ((dramerex.yu) this.ad).getAdUnitId(), MainThreads.responseInfoOf(this.ad));
                break;
        }
    }

    @Override
    public final void onAdShowed() {
        switch (this.kind) {
            case 0:
                String str = AdDiagnostics.sessionId;
                AdDiagnostics.logShowed("rewarded_export", "rewarded", ((dramerex.yu) this.ad).getAdUnitId(), MainThreads.responseInfoOf(this.ad));
                break;
            default:
                String str2 = AdDiagnostics.sessionId;
                AdDiagnostics.logShowed("rewarded_filter", "rewarded", ((dramerex.yu) this.ad).getAdUnitId(), MainThreads.responseInfoOf(this.ad));
                break;
        }
    }

    @Override
    public final void onAdDismissed() {
        switch (this.kind) {
            case 0:
                String str = AdDiagnostics.sessionId;
                AdDiagnostics.logDismissed("rewarded_export", "rewarded", ((dramerex.yu) this.ad).getAdUnitId(), MainThreads.responseInfoOf(this.ad));
                int i = MainActivity.classMarker;
                this.activity.releaseRewardedAd(this.ad);
                break;
            default:
                String str2 = AdDiagnostics.sessionId;
                AdDiagnostics.logDismissed("rewarded_filter", "rewarded", ((dramerex.yu) this.ad).getAdUnitId(), MainThreads.responseInfoOf(this.ad));
                int i2 = MainActivity.classMarker;
                this.activity.releaseRewardedAd(this.ad);
                break;
        }
    }

    @Override
    public final void onAdImpression() {
        switch (this.kind) {
            case 0:
                String str = AdDiagnostics.sessionId;
                AdDiagnostics.logImpression("rewarded_export", "rewarded", ((dramerex.yu) this.ad).getAdUnitId(), MainThreads.responseInfoOf(this.ad));
                break;
            default:
                String str2 = AdDiagnostics.sessionId;
                AdDiagnostics.logImpression("rewarded_filter", "rewarded", ((dramerex.yu) this.ad).getAdUnitId(), MainThreads.responseInfoOf(this.ad));
                break;
        }
    }

    @Override
    public final void onAdFailedToShow(AdError2 adError) {
        adError.getClass();
        switch (this.kind) {
            case 0:
                String str = AdDiagnostics.sessionId;
                AdDiagnostics.logShowFailed("rewarded_export", "rewarded", ((dramerex.yu) this.ad).getAdUnitId(), adError, MainThreads.responseInfoOf(this.ad));
                int i = MainActivity.classMarker;
                this.activity.releaseRewardedAd(this.ad);
                this.activity.performExport();
                break;
            default:
                Log.e("Shadowrocket", "Filter reward ad failed to show: ".concat(adError.message));
                String str2 = AdDiagnostics.sessionId;
                AdDiagnostics.logShowFailed("rewarded_filter", "rewarded", ((dramerex.yu) this.ad).getAdUnitId(), adError, MainThreads.responseInfoOf(this.ad));
                int i2 = MainActivity.classMarker;
                this.activity.releaseRewardedAd(this.ad);
                ToastUtils.showToast(this.activity, R.string.ad_load_failed);
                break;
        }
    }
}
