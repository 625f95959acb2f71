/*
 * Reacts to full-screen lifecycle events of one app open ad for its AppOpenAdManager, logging each
 * event to AdDiagnostics under the app_open format. When the ad fails to show or is dismissed, it
 * has the manager destroy that ad and load a fresh one. On a show that matches the manager's
 * showingAd, it also updates a per-day show counter kept in the manager's SharedPreferences.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.Ad;
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;


import android.content.SharedPreferences;
import android.util.Log;

import java.util.Calendar;

public final class AppOpenAdListener implements AppOpenAdCallback {
    public final AppOpenAd ad;
    public final AppOpenAdManager manager;

    public AppOpenAdListener(AppOpenAdManager manager, AppOpenAd ad) {
        this.manager = manager;
        this.ad = ad;
    }

    @Override
    public final void onAdFailedToShow(FullScreenContentError adError) {
        adError.getClass();
        Log.e("AppOpenAdManager", "App open ad failed to show: ".concat(adError.message));
        String adFormat = AdDiagnostics.sessionId;
        Ad loadedAd = (Ad) ad;
        AdDiagnostics.logShowFailed("app_open", "app_open", loadedAd.getAdUnitId(), adError, loadedAd.getResponseInfo());
        manager.destroyAd(ad);
        manager.loadAd();
    }

    @Override
    public final void onAdShowed() {
        AppOpenAdManager manager = this.manager;
        LazyHolder lazyHolder = manager.prefs;
        // Events from any ad other than the one the manager is currently showing leave the counter
        // and the show log untouched.
        if (manager.showingAd != ad) {
            return;
        }
        // Builds midnight at the start of today in the device's time zone, because fields 11 to 14
        // are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND and are all zeroed.
        Calendar instance = Calendar.getInstance();
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        long millis = instance.getTimeInMillis();

        long lastDateMillis = ((SharedPreferences) lazyHolder.getValue()).getLong("last_show_date", 0L);
        int todayCount;
        // A stored time at or after that midnight means the last show was today, so the count
        // continues. For example, a count of 2 saved at 09:00 today becomes 3, while a show
        // yesterday resets it to 1. Missing keys read as 0, which falls before midnight.
        if (lastDateMillis >= millis) {
            todayCount = 1 + ((SharedPreferences) lazyHolder.getValue()).getInt("daily_show_count", 0);
        } else {
            todayCount = 1;
        }
        ((SharedPreferences) lazyHolder.getValue()).edit().putInt("daily_show_count", todayCount)
                .putLong("last_show_date", System.currentTimeMillis()).apply();
        RemoteConfig.onAdShown();
        String adFormat = AdDiagnostics.sessionId;
        Ad loadedAd = (Ad) ad;
        AdDiagnostics.logShow("app_open", "app_open", loadedAd.getAdUnitId(), loadedAd.getResponseInfo());
    }

    @Override
    public final void onAdDismissed() {
        String adFormat = AdDiagnostics.sessionId;
        Ad loadedAd = (Ad) ad;
        AdDiagnostics.logDismiss("app_open", "app_open", loadedAd.getAdUnitId(), loadedAd.getResponseInfo());
        manager.destroyAd(ad);
        manager.loadAd();
    }

    @Override
    public final void onAdImpression() {
        String adFormat = AdDiagnostics.sessionId;
        Ad loadedAd = (Ad) ad;
        AdDiagnostics.logImpression("app_open", "app_open", loadedAd.getAdUnitId(), loadedAd.getResponseInfo());
    }

    @Override
    public final void onAdClicked() {
        String adFormat = AdDiagnostics.sessionId;
        Ad loadedAd = (Ad) ad;
        AdDiagnostics.logClick("app_open", "app_open", loadedAd.getAdUnitId(), loadedAd.getResponseInfo());
    }
}
