/*
 * Runs one of three unrelated tasks, chosen by kind. Kind 0 shows a loaded app open ad after a
 * chain of policy checks. Kind 1 restores the profile list's scroll position. Any other kind
 * writes a crash event through a crash handler. The general constructor stores any kind with three
 * untyped payloads and a flag, while the four-argument one fixes kind 1. run() casts the payloads
 * according to kind, so payloads of the wrong type fail with ClassCastException only when the task
 * runs.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.Ad;
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;


import com.valrero.proxy.R;
import com.belvetec.ang.ui.MainActivity;

import java.util.Iterator;

public final class TaskRunnable4 implements Runnable {
    // Selects which task run() performs; the payloads are interpreted per kind.
    public final int kind;
    public final Object payload1;
    public final Object payload2;
    public final Object payload3;
    /**
     * Kind 0 treats true as a premium user and skips the ad. Kind 1 treats true as a request to
     * restore by guid first. Other kinds pass it to writeEvent.
     */
    public final boolean flag;

    /**
     * Fields are filled as activity, clock, anchor, which differs from the parameter order, to
     * match the casts in case 1.
     */
    public TaskRunnable4(ClockSource clock, RecyclerAnchor anchor, MainActivity activity, boolean flag) {
        this.kind = 1;
        this.payload1 = activity;
        this.payload2 = clock;
        this.flag = flag;
        this.payload3 = anchor;
    }

    @Override
    public final void run() {
        int kind              = this.kind;
        boolean flag          = this.flag;
        Object payload3       = this.payload3;
        Object payload2       = this.payload2;
        Object payload1       = this.payload1;

        switch (kind) {
            case 0: {
                // Shows the loaded app open ad if it is still wanted and every policy check passes.
                AppOpenAdManager manager = (AppOpenAdManager) payload1;
                ResultCallback5 result = (ResultCallback5) payload2;
                Activity attachedActivity = (Activity) payload3;
                ActivityState pending = manager.activityState;
                // Only the callback still recorded as pending may continue; any other task returns
                // quietly. Clearing the match means this callback cannot reach the show path
                // twice.
                if (pending.pendingCallback != result)
                    return;
                pending.pendingCallback = null;
                Activity current = (Activity) pending.activity;
                // Both the recorded activity and the manager's current one must still be the
                // activity this task was built for.
                if (current != result.activity || manager.currentActivity != attachedActivity)
                    return;
                ThemedActivity themed = (ThemedActivity) attachedActivity;
                // Nothing is shown into an activity that is finishing, destroyed or being
                // recreated for a configuration change. The activity must also be a
                // ThemedActivity, or the cast above throws.
                if (themed.isFinishing() || themed.isDestroyed() || themed.isChangingConfigurations())
                    return;
                Context context = manager.application;
                AppOpenAd target = manager.currentAd;
                String adUnitId = null;
                if (target != null) {
                    Ad ad = (Ad) target;
                    adUnitId = ad.getAdUnitId();
                }
                // With no loaded ad, or one without an id, the logged ad unit id falls back to the
                // app_open_adUnitId string resource.
                if (adUnitId == null) {
                    AdRequestGate.INSTANCE.getClass();
                    adUnitId = context.getString(R.string.app_open_adUnitId);
                }
                String adFormat = "app_open";
                String str = "app_open";
                String adUnitId2 = adUnitId;
                ResponseInfo responseInfo = null;
                if (target != null) {
                    Ad ad2 = (Ad) target;
                    responseInfo = ad2.getResponseInfo();
                }
                // Every attempt is logged before any check, so each skip logged below follows a
                // logged attempt.
                AdDiagnostics.logShowAttempt(str, adFormat, adUnitId2, responseInfo);
                // The remote flag defaults to true, so a missing config still allows the ad. When
                // it is disabled, the loaded ad is also destroyed. The disabled flag, an
                // unavailable reason, premium and the daily cap all destroy the ad; already
                // showing, VPN transition and cooldown keep it for a later try.
                if (!RemoteConfig.getBoolean("ad_app_open_enabled", true)) {
                    String s = "policy_disabled";
                    int dailyShowCount = 16;
                    ResponseInfo responseInfo2 = null;
                    if (target != null) {
                        Ad ad3 = (Ad) target;
                        responseInfo2 = ad3.getResponseInfo();
                    }
                    AdDiagnostics.logShowSkippedWithDefaults(dailyShowCount, responseInfo2, "app_open", "app_open", s, adUnitId);
                    manager.destroyAd(target);
                    return;
                }
                // Another app open ad from this manager is still on screen.
                if (manager.showingAd != null) {
                    String s = "already_showing";
                    int dailyShowCount = 16;
                    ResponseInfo responseInfo3 = null;
                    if (target != null) {
                        Ad ad4 = (Ad) target;
                        responseInfo3 = ad4.getResponseInfo();
                    }
                    AdDiagnostics.logShowSkippedWithDefaults(dailyShowCount, responseInfo3, "app_open", "app_open", s, adUnitId);
                    return;
                }
                VpnManager2 vpn = VpnManager2.INSTANCE;
                // Skipped while the VPN is starting or stopping.
                if (vpn.isStartInProgress() || vpn.isStopInProgress()) {
                    String s = "vpn_transition";
                    int dailyShowCount = 16;
                    ResponseInfo responseInfo4 = null;
                    if (target != null) {
                        Ad ad5 = (Ad) target;
                        responseInfo4 = ad5.getResponseInfo();
                    }
                    AdDiagnostics.logShowSkippedWithDefaults(dailyShowCount, responseInfo4, "app_open", "app_open", s, adUnitId);
                    return;
                }
                // Skipped during the cooldown after an interrupting ad; the loaded ad is kept.
                if (AdRequestGate.INSTANCE.isInterstitialSuppressed(context)) {
                    String s = "interrupting_ad_cooldown";
                    int dailyShowCount = 16;
                    ResponseInfo responseInfo5 = null;
                    if (target != null) {
                        Ad ad6 = (Ad) target;
                        responseInfo5 = ad6.getResponseInfo();
                    }
                    AdDiagnostics.logShowSkippedWithDefaults(dailyShowCount, responseInfo5, "app_open", "app_open", s, adUnitId);
                    return;
                }
                String unavailableReason = AdRequestGate.INSTANCE.getAdUnavailableReason(context);
                // Any non-null reason string is logged verbatim as the skip reason.
                if (unavailableReason != null) {
                    String s = unavailableReason;
                    int dailyShowCount = 16;
                    ResponseInfo responseInfo6 = null;
                    if (target != null) {
                        Ad ad7 = (Ad) target;
                        responseInfo6 = ad7.getResponseInfo();
                    }
                    AdDiagnostics.logShowSkippedWithDefaults(dailyShowCount, responseInfo6, "app_open", "app_open", s, adUnitId);
                    manager.destroyAd(target);
                    return;
                }
                // Premium users never see the ad, and the loaded one is discarded.
                if (flag) {
                    String s = "premium_user";
                    int dailyShowCount = 16;
                    ResponseInfo responseInfo6 = null;
                    if (target != null) {
                        Ad ad8 = (Ad) target;
                        responseInfo6 = ad8.getResponseInfo();
                    }
                    AdDiagnostics.logShowSkippedWithDefaults(dailyShowCount, responseInfo6, "app_open", "app_open", s, adUnitId);
                    manager.destroyAd(target);
                    return;
                }
                int adEnabled = RemoteConfig.getAppOpenDailyCap();
                int dailyShowCount2 = manager.getDailyShowCount();
                // The check uses >=, so with a cap of 3 a count of 3 skips with detail "3/3",
                // while a count of 2 goes on. A cap of 0 blocks every show.
                if (dailyShowCount2 >= adEnabled) {
                    String s = "daily_cap";
                    int dailyShowCount = dailyShowCount2;
                    String str2 = dailyShowCount + "/" + adEnabled;
                    ResponseInfo responseInfo6 = null;
                    if (target != null) {
                        Ad ad9 = (Ad) target;
                        responseInfo6 = ad9.getResponseInfo();
                    }
                    AdDiagnostics.logShowSkipped("app_open", "app_open", s, adUnitId, str2, responseInfo6);
                    manager.destroyAd(target);
                    return;
                }
                if (manager.isAdAvailable()) {
                    // currentAd is read again after isAdAvailable(). If it is null, the task
                    // returns without logging a skip.
                    AppOpenAd pendingAd = manager.currentAd;
                    if (pendingAd == null)
                        return;
                    ActiveAdHolder holder = ActiveAdHolder.INSTANCE;
                    Object current2 = holder.activeAd;
                    // Only one full-screen ad may be active across the app. If another is claimed,
                    // this one is kept and the skip is logged with its own unit id.
                    if (current2 != null) {
                        Ad ad10 = (Ad) pendingAd;
                        String pendingAdUnitId = ad10.getAdUnitId();
                        String s = "fullscreen_ad_showing";
                        int dailyShowCount = 16;
                        ResponseInfo responseInfo7 = ad10.getResponseInfo();
                        AdDiagnostics.logShowSkippedWithDefaults(dailyShowCount, responseInfo7, "app_open", "app_open", s, pendingAdUnitId);
                        return;
                    }
                    // The ad is claimed globally and moved from currentAd to showingAd before the
                    // show call, so the showingAd and activeAd checks above turn away any other
                    // show while it is up.
                    holder.activeAd = pendingAd;
                    manager.showingAd = pendingAd;
                    manager.currentAd = null;
                    manager.adLoadTime = 0L;
                    // A throwable from installing the callbacks or from the call below is caught
                    // and logged, the ad is destroyed and a fresh load is started.
                    try {
                        // The manager's listener is wrapped in the full-screen listener for this
                        // ad and set as its event callback.
                        AppOpenAdListener listener = new AppOpenAdListener(manager, pendingAd);
                        FullScreenAdListener fullScreen = new FullScreenAdListener(listener, pendingAd);
                        pendingAd.setAdEventCallback(fullScreen);
                        Activity safeActivity = attachedActivity;
                        pendingAd.b.a(safeActivity);
                        return;
                    } catch (Throwable thrown) {
                        Throwable throwable = thrown;
                        String str3 = "app_open";
                        String str4 = "app_open";
                        Log.e("AppOpenAdManager", "App open ad show crashed", throwable);
                        Ad ad12 = (Ad) pendingAd;
                        String adUnitId3 = ad12.getAdUnitId();
                        ResponseInfo responseInfo8 = ad12.getResponseInfo();
                        AdDiagnostics.logShowException(str4, str3, adUnitId3, throwable, responseInfo8);
                        manager.destroyAd(pendingAd);
                        manager.loadAd();
                        return;
                    }
                }
                // Reached only when isAdAvailable() is false. The skip is logged and a new load is
                // started.
                String s = "ad_not_available";
                int dailyShowCount = 16;
                ResponseInfo responseInfo8 = null;
                if (target != null) {
                    Ad ad11 = (Ad) target;
                    responseInfo8 = ad11.getResponseInfo();
                }
                AdDiagnostics.logShowSkippedWithDefaults(dailyShowCount, responseInfo8, "app_open", "app_open", s, adUnitId);
                manager.loadAd();
                return;
            }
            case 1: {
                // Restores the profile list scroll position after a layout change.
                MainActivity activity = (MainActivity) payload1;
                ClockSource onLayoutApplied = (ClockSource) payload2;
                RecyclerAnchor anchor = (RecyclerAnchor) payload3;

                // Only a LinearLayoutManager can be repositioned. Any other layout manager returns
                // here without invoking onLayoutApplied.
                androidx.recyclerview.widget.a layoutManager = activity.getBinding().recyclerView.getLayoutManager();
                LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                if (linearLayoutManager == null) {
                    return;
                }

                int itemCount = activity.getAdapter().getItemCount();
                // An empty list has nothing to scroll to, but the callback still runs.
                if (itemCount <= 0) {
                    if (onLayoutApplied != null) {
                        onLayoutApplied.invoke();
                    }
                    return;
                }

                Integer selectedGuidPosition = null;
                // With flag set and a guid in the anchor, the list is searched for the first item
                // whose guid equals it. For item guids [a, b, c] and guid b, the index is 1. With
                // no match, the index is -1.
                if (flag) {
                    String guid = anchor.guid;
                    if (guid != null) {
                        ProfileOwner adapter = activity.getAdapter();
                        Iterator iterator = adapter.items.iterator();
                        int index = 0;

                        while (true) {
                            boolean found = iterator.hasNext();
                            if (!found) {
                                index = -1;
                                break;
                            }
                            Object next = iterator.next();
                            if (CheckUtils.isEqual(((ListItem) next).guid, guid)) {
                                break;
                            }
                            index += 1;
                        }

                        // The item index is mapped to an adapter position. A result of -1 counts
                        // as not found and leads to the saved position.
                        selectedGuidPosition = adapter.toAdapterPosition(index);
                        if (selectedGuidPosition.intValue() == -1) {
                            selectedGuidPosition = null;
                        }
                    }
                }

                // A guid match wins; otherwise the saved adapter position is passed through
                // MathUtils.clamp with bounds 0 and the last index. The item count is read again
                // here.
                int score = selectedGuidPosition != null ? selectedGuidPosition.intValue() : MathUtils.clamp(anchor.adapterPosition, 0, activity.getAdapter().getItemCount() - 1);
                // The anchor's top offset goes to the layout manager along with the chosen
                // position.
                linearLayoutManager.m1(score, anchor.topOffset);
                // The callback runs only after the position has been applied.
                if (onLayoutApplied != null) {
                    onLayoutApplied.invoke();
                }
                return;
            }
            default: {
                // Every kind other than 0 and 1 lands here. The payloads must be the crash
                // reporter holder, the log event and the marker name.
                CrashReporterHolder holder = (CrashReporterHolder) payload1;
                LogEvent2 event = (LogEvent2) payload2;
                String markerName = (String) payload3;
                Log.isLoggable("FirebaseCrashlytics", 3);
                CrashHandler crashHandler = (CrashHandler) holder.handler;
                CrashHandler exposed = crashHandler;
                // The holder's handler must be a CrashHandler. The flag is forwarded unchanged
                // with the event and marker name.
                exposed.writeEvent(event, markerName, flag);
                return;
            }
        }
    }

    /**
     * Nothing is validated here; payload types are checked only by the casts in run() for the
     * given kind.
     */
    public TaskRunnable4(int kind, Object payload1, Object payload2, Object payload3, boolean flag) {
        this.kind = kind;
        this.payload1 = payload1;
        this.payload2 = payload2;
        this.payload3 = payload3;
        this.flag = flag;
    }
}
