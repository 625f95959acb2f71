/*
 * Runs after an app-open ad has loaded and decides whether to keep it. It re-checks, in order, the
 * privacy stamp captured at request time, premium status, the remote enable flag, the daily show
 * cap and the request gate, and the first failing check names the skip reason. A skipped ad is
 * logged and destroyed. A kept ad replaces the manager's current ad, its retry and failure state
 * is reset, and it is logged as loaded.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.Ad;
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd;

import java.util.Date;

public final class AppOpenLoadTask implements Runnable {
    public final long stamp;
    public final boolean premiumUser;
    public final AppOpenAdManager manager;
    public final String requestTag;
    public final AppOpenAd ad;
    public final ResultHolder holder;

    public AppOpenLoadTask(final long stamp, final boolean premiumUser, final AppOpenAdManager manager, final String requestTag, final AppOpenAd ad, final ResultHolder holder) {
        this.stamp = stamp;
        this.premiumUser = premiumUser;
        this.manager = manager;
        this.requestTag = requestTag;
        this.ad = ad;
        this.holder = holder;
    }

    @Override
    public final void run() {
        final long stamp = this.stamp;
        final boolean premiumUser = this.premiumUser;
        final AppOpenAdManager manager = this.manager;
        final String requestTag = this.requestTag;
        final AppOpenAd ad = this.ad;
        final ResultHolder holder = this.holder;
        String reason;
        // The order of the checks decides which reason is logged when several apply: a premium
        // user whose privacy stamp also changed is reported as privacy_choices_changed.
        if (stamp != ConsentFormController.privacyStamp) {
            reason = "privacy_choices_changed";
        } else if (premiumUser) {
            reason = "premium_user_after_load";
        } else if (!RemoteConfig.getBoolean("ad_app_open_enabled", true)) {
            reason = "policy_disabled_after_load";
        } else if (manager.getDailyShowCount() >= RemoteConfig.getDailyCap()) {
            reason = "daily_cap_after_load";
        } else {
            final String adUnavailableReason = AdRequestGate.getAdUnavailableReason(manager.context);
            if (adUnavailableReason != null) {
                // Gate reasons are suffixed, so a gate reason r is logged as r_after_load.
                reason = adUnavailableReason + "_after_load";
            } else {
                reason = null;
            }
        }
        if (reason != null) {
            // isLoading is cleared on the skip path too; otherwise the manager would stay marked
            // as loading after this ad is discarded.
            manager.isLoading = false;
            AdDiagnostics.logRequestSkipped("app_open", "app_open", reason, requestTag, null, 16);
            manager.destroyAd(ad);
            return;
        }
        // previousAd is read before currentAd is overwritten so the replaced ad can still be
        // destroyed afterwards. The identity comparison keeps a re-delivered same ad from being
        // destroyed.
        final AppOpenAd previousAd = manager.currentAd;
        manager.currentAd = ad;
        manager.loadTimeMillis = stamp;
        manager.isLoading = false;
        manager.failureReason = null;
        manager.retryCount = 0;
        manager.retryDelay = 0L;
        manager.adLoadTime = new Date().getTime();
        AdDiagnostics.logLoaded("app_open", "app_open", ((Ad) ad).getAdUnitId(), ((Ad) ad).getResponseInfo(), (AdLoadContext) holder.value);
        if (previousAd != ad) {
            manager.destroyAd(previousAd);
        }
    }
}
