package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.Ad;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;

import android.util.Log;

import com.valrero.proxy.R;
import com.belvetec.ang.ui.MainActivity;

public final class RewardedAdCallback implements RewardedAdEventCallback {

    public final int kind;

    public final RewardedAd ad;

    public final MainActivity activity;

    public RewardedAdCallback(int kind, RewardedAd ad, MainActivity activity) {
        this.kind = kind;
        this.ad = ad;
        this.activity = activity;
    }

    @Override
    public final void onAdClicked() {
        switch (this.kind) {
            case 0:
                AdEventLogger.logClicked("rewarded_export", "rewarded", ((Ad) this.ad).getAdUnitId(), MainThreads.responseInfoOf(this.ad));
                break;
            default:
                AdEventLogger.logClicked("rewarded_filter", "rewarded", ((Ad) this.ad).getAdUnitId(), MainThreads.responseInfoOf(this.ad));
                break;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (this.kind) {
            case 0:
                AdEventLogger.logShowed("rewarded_export", "rewarded", ((Ad) this.ad).getAdUnitId(), MainThreads.responseInfoOf(this.ad));
                break;
            default:
                AdEventLogger.logShowed("rewarded_filter", "rewarded", ((Ad) this.ad).getAdUnitId(), MainThreads.responseInfoOf(this.ad));
                break;
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (this.kind) {
            case 0:
                AdEventLogger.logDismissed("rewarded_export", "rewarded", ((Ad) this.ad).getAdUnitId(), MainThreads.responseInfoOf(this.ad));
                this.activity.releaseRewardedAd(this.ad);
                break;
            default:
                AdEventLogger.logDismissed("rewarded_filter", "rewarded", ((Ad) this.ad).getAdUnitId(), MainThreads.responseInfoOf(this.ad));
                this.activity.releaseRewardedAd(this.ad);
                break;
        }
    }

    @Override
    public final void onAdImpression() {
        switch (this.kind) {
            case 0:
                AdEventLogger.logImpression("rewarded_export", "rewarded", ((Ad) this.ad).getAdUnitId(), MainThreads.responseInfoOf(this.ad));
                break;
            default:
                AdEventLogger.logImpression("rewarded_filter", "rewarded", ((Ad) this.ad).getAdUnitId(), MainThreads.responseInfoOf(this.ad));
                break;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(FullScreenContentError adError) {
        adError.getClass();
        switch (this.kind) {
            case 0:
                AdEventLogger.logShowFailed("rewarded_export", "rewarded", ((Ad) this.ad).getAdUnitId(), adError, MainThreads.responseInfoOf(this.ad));
                this.activity.releaseRewardedAd(this.ad);
                this.activity.performExport();
                break;
            default:
                Log.e("Shadowrocket", "Filter reward ad failed to show: ".concat(adError.message));
                AdEventLogger.logShowFailed("rewarded_filter", "rewarded", ((Ad) this.ad).getAdUnitId(), adError, MainThreads.responseInfoOf(this.ad));
                this.activity.releaseRewardedAd(this.ad);
                ToastUtils.showToast(this.activity, R.string.ad_load_failed);
                break;
        }
    }
}
