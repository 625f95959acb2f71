/*
 * Decides whether an ad request may go ahead, and throttles and defers requests.
 * getAdUnavailableReason returns null when ads may be requested; otherwise it returns the first
 * blocking reason it finds. It checks, in order: consent form, remote block, entitlement, then
 * connection state, WebView, UMP consent and SDK initialization. tryAcquireRequestSlot rate-limits
 * each ad unit. Interstitial suppression uses two deadlines, one in memory and one in shared
 * preferences, and both are consulted on every check. runWhenInitialized runs an action at once or
 * parks it in pendingActions until initialization.
 */
package unnamed;

import kotlin.Result.Failure;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.WebView;

import com.google.android.libraries.ads.mobile.sdk.internal.nativead.InternalNativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.*;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class AdRequestGate {
    public static final AdRequestGate INSTANCE = new AdRequestGate();
    /**
     * Scope on the IO dispatcher in which suppression deadlines are persisted, so the preferences
     * write is kept off the caller's thread.
     */
    public static final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(JobKt.Job(null).plus(Dispatchers.getIO()));
    /**
     * Maps each ad unit id to the elapsedRealtime of its last granted request. It is read and
     * written only inside synchronized(INSTANCE).
     */
    public static final LinkedHashMap lastRequestTimes = new LinkedHashMap();

    public static final StateStore dataStore = ToastUtils.create();
    /**
     * While this is false, getAdUnavailableReason reports sdk_not_initialized and
     * runWhenInitialized queues its actions instead of running them.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static final CopyOnWriteArrayList pendingActions = new CopyOnWriteArrayList();
    /**
     * Wall-clock deadline in milliseconds; 0 means there is no in-memory suppression.
     */
    public static final AtomicLong suppressedUntil = new AtomicLong(0);

    public static String getStringResource(Context context, int resId) {
        String value = context.getString(resId);
        return value;
    }

    /**
     * A finishing, destroyed or reconfiguring activity yields host_inactive. Otherwise the
     * activity's application context is passed on, so no activity reference is held further down.
     */
    public static String describeActivityState(Activity activity) {
        if (activity.isFinishing()) return "host_inactive";
        if (activity.isDestroyed()) return "host_inactive";
        if (activity.isChangingConfigurations()) return "host_inactive";

        Context context = activity.getApplicationContext();
        return getAdUnavailableReason(context);
    }

    /**
     * Because the first match wins, an open consent form gives privacy_settings_open even for a
     * premium user.
     */
    public static String getAdUnavailableReason(Context context) {
        if (ConsentFormController.isLoaded) return "privacy_settings_open";

        String remoteReason = RemoteConfig.getBlockReason(RemoteConfig.INSTANCE);
        if (remoteReason != null) return remoteReason;

        // Ordinal 0 means checking and 1 means premium, and both block. Only ordinal 2 goes on to
        // the device checks; any other ordinal reports noWhenBranchMatched and returns null.
        int ordinal = ConnectivityUtils.getEntitlementStatus().ordinal();
        if (ordinal == 0) {
            return "entitlement_checking";
        } else if (ordinal == 1) {
            return "premium_user";
        } else if (ordinal == 2) {
            if ((ConnectionState2) ConnectionStateHolder.state.value != ConnectionState2.READY) return "";
            else if (!isWebViewAvailable(context)) return "webview_unavailable";
            else if (!hasUmpConsent(context)) return "consent_not_ready";
            else return initialized.get() ? null : "sdk_not_initialized";
        } else {
            ErrorReporter.noWhenBranchMatched();
            return null;
        }
    }

    /**
     * Any throwable from reading canRequestAds is wrapped in a Failure, logged and treated as
     * false. ConsentFailures.refresh runs on both the success and the failure path before the
     * result is returned.
     */
    public static boolean hasUmpConsent(Context context) {
        if (ConsentFormController.isLoaded) return false;

        Context appContext = context.getApplicationContext();

        Object result;
        try {
            result = com.google.android.ump.UserMessagingPlatform.getConsentInformation(appContext).canRequestAds();
        } catch (Throwable t) {
            result = new Failure(t);
        }
        Throwable error = ResultUtils.exceptionOrNull(result);
        if (error != null) {
            Log.w("Lumen", "Unable to read UMP consent state", error);
        }

        boolean canRequest = (Boolean) (result instanceof Failure ? Boolean.FALSE : result);
        ConsentFailures.refresh(appContext);
        return canRequest;
    }

    public static boolean isWebViewAvailable(Context context) {
        // WebView.getCurrentWebViewPackage exists only from API 26, so older devices are assumed
        // to have a provider.
        if (Build.VERSION.SDK_INT < 26) return true;

        try {
            if (WebView.getCurrentWebViewPackage() != null) return true;
            Log.w("Lumen", "Skip ad request: no WebView provider installed");
            return false;
        } catch (Throwable e) {
            Log.w("Lumen", "Skip ad request: WebView provider is unavailable", e);
            return false;
        }
    }

    /**
     * Example: a grant at 10000 ms stores 10000. A call at 12500 is refused (2500 < 4000) and
     * leaves the stored time unchanged. A call at 14000 is granted and stores 14000. A missing
     * entry, or a stored 0, always grants.
     */
    public static boolean tryAcquireRequestSlot(String adUnitId) {
        synchronized (INSTANCE) {
            long now = SystemClock.elapsedRealtime();
            long last = ((Long) lastRequestTimes.get(adUnitId)) != null ? ((Long) lastRequestTimes.get(adUnitId)).longValue() : 0;
            if (last > 0 && now - last < 4000) return false;
            lastRequestTimes.put(adUnitId, Long.valueOf(now));
            return true;
        }
    }

    /**
     * The in-memory deadline is checked first, so the preferences read is skipped while it alone
     * suppresses.
     */
    public static boolean isInterstitialSuppressed(Context context) {
        return System.currentTimeMillis() < suppressedUntil.get()
                || System.currentTimeMillis() < Math.max(
                suppressedUntil.get(),
                context.getApplicationContext()
                        .getSharedPreferences("interrupting_ad_prefs", 0)
                        .getLong("interrupting_ad_suppressed_until", 0L)
        );
    }

    public static void suppressInterstitialsFor(long durationMillis, Context context) {
        // The suppression window is capped at one day
        long until = System.currentTimeMillis()
                + MathUtils.clamp(durationMillis, 0L, 86_400_000L);
        suppressedUntil.updateAndGet(new LowerBoundLongOperator(until));

        SuppressionPersistTask task = new SuppressionPersistTask(until, null, context);
        CoroutineUtils.launch(scope, null, null, task, 3);
    }

    /**
     * Returns true if the action ran synchronously, false if it was left queued. The action is
     * removed from the queue before it runs, so it cannot also be run later from the queue.
     */
    public static boolean runWhenInitialized(kotlin.jvm.functions.Function0 action) {
        if (initialized.get()) {
            action.invoke();
            return true;
        }
        pendingActions.add(action);
        // Re-check in case initialization finished while the action was being queued
        if (initialized.get() && pendingActions.remove(action)) {
            action.invoke();
            return true;
        }
        return false;
    }

    /**
     * Proceeds only when adState.e is set and a tracker exists. tracker.d and tracker.j are read
     * together under the tracker.f lock, and only then is a task launched in the tracker's own
     * scope. Any throwable from the launch is swallowed.
     */
    public static void flushPendingImpressions(NativeAdHandle ad) {
        InternalNativeAd nativeAd = (InternalNativeAd) ((dramerex.c7) ad).a;
        dramerex.te1 adState = nativeAd.s;

        if (!adState.e) return;
        dramerex.sy0 tracker = adState.d;
        if (tracker == null) return;

        boolean isReady;
        synchronized (tracker.f) {
            isReady = tracker.d && tracker.j;
        }

        if (isReady) {
            try {
                CoroutineScope scope = tracker.a;
                dramerex.x task = new dramerex.x(tracker, null, 18);
                kotlin.coroutines.EmptyCoroutineContext emptyCoroutineContext = kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
                kotlin.jvm.functions.Function2 flowTask = task;
                CoroutineUtils.launch(scope, emptyCoroutineContext, null, flowTask, 2);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Builds a config for the given ad unit with NATIVE as its only format and fixed defaults.
     * Each call creates new, empty collections and a new Bundle.
     */
    public static NativeAdRequestConfig createEmptyNativeAd(String adUnitId) {
        return new NativeAdRequestConfig(
                adUnitId,
                new LinkedHashSet(),
                null,
                new LinkedHashMap(),
                new Bundle(),
                new HashSet(),
                new HashSet(),
                new LinkedHashMap(),
                null,
                ListUtil.toList(kotlin.collections.CollectionsKt.listOf(AdFormatKind.NATIVE)),
                java.util.Collections.emptyList(),
                false,
                MediaAspectKind.UNKNOWN,
                AdPosition.TOP_RIGHT,
                new MediaOptions(true, true, false, 3),
                null,
                false,
                false,
                null,
                java.util.Collections.emptyList(),
                false,
                false
        );
    }
}
