/*
 * Runs one of three deferred actions chosen by an integer mode, each acting on the target cast to
 * the type that mode expects. Mode 0 decides whether to start an app open ad load: it walks a
 * chain of gates (remote switch, premium flag, loading or cached state, interrupting ad cooldown,
 * unavailability reason, daily cap, failure cooldown, request throttle), logs the first one that
 * blocks with a reason string, and otherwise starts the load. Mode 1 syncs a controller's active
 * flag with the boolean, failing a waiting completer on deactivation or launching a session config
 * update on activation when one is pending. Any other mode stores the flag on a sheet controller
 * and may update its state.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.valrero.proxy.R;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Fields are final and set once in the constructor; run dispatches on mode, so target must be of
 * the type that mode casts it to, or run throws ClassCastException.
 */
public final class AdLoadTask implements Runnable {

    public final int mode;
    public final Object target;
    public final boolean enabled;

    public AdLoadTask(int mode, Object target, boolean enabled) {
        this.mode = mode;
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        boolean enabled = this.enabled;
        Object target = this.target;
        switch (mode) {
            case 0:
                AppOpenAdManager appOpenAdManager = (AppOpenAdManager) target;
                // isLoadingAd is reset before any gate runs; the gates below read the separate
                // isLoading field.
                appOpenAdManager.isLoadingAd = false;
                appOpenAdManager.isAdAvailable();
                AdRequestGate adRequestGate = AdRequestGate.INSTANCE;
                String adUnitId = appOpenAdManager.application.getString(R.string.app_open_adUnitId);
                // Throws NullPointerException here if the lookup gave null, before any gate or log
                // uses the id.
                adUnitId.getClass();
                RemoteConfig remoteConfig = RemoteConfig.INSTANCE;
                // When the remote switch reads false, the cached ad is destroyed and isLoading
                // cleared, so a later run starts from a clean state.
                if (!RemoteConfig.getBoolean("ad_app_open_enabled", true)) {
                    String sessionId = AdDiagnostics.sessionId;
                    AdDiagnostics.logRequestSkippedWithDefaults("app_open", "app_open", "policy_disabled", adUnitId, null, 16);
                    appOpenAdManager.destroyAd(appOpenAdManager.currentAd);
                    appOpenAdManager.isLoading = false;
                } else if (enabled) {
                    String sessionId = AdDiagnostics.sessionId;
                    AdDiagnostics.logRequestSkippedWithDefaults("app_open", "app_open", "premium_user", adUnitId, null, 16);
                    appOpenAdManager.destroyAd(appOpenAdManager.currentAd);
                } else if (appOpenAdManager.isLoading || appOpenAdManager.isAdAvailable()) {
                    appOpenAdManager.isAdAvailable();
                    String sessionId = AdDiagnostics.sessionId;
                    AdDiagnostics.logRequestSkippedWithDefaults("app_open", "app_open", appOpenAdManager.isLoading ? "already_loading" : "cached_ad_available", adUnitId, null, 16);
                } else if (AdRequestGate.isInterstitialSuppressed(appOpenAdManager.application)) {
                    String sessionId = AdDiagnostics.sessionId;
                    AdDiagnostics.logRequestSkippedWithDefaults("app_open", "app_open", "interrupting_ad_cooldown", adUnitId, null, 16);
                } else {
                    // A non-null reason means ads cannot be served now; it is logged as the skip
                    // reason and state is cleared the same way as for the remote switch.
                    String adUnavailableReason = AdRequestGate.getAdUnavailableReason(appOpenAdManager.application);
                    if (adUnavailableReason != null) {
                        String sessionId = AdDiagnostics.sessionId;
                        AdDiagnostics.logRequestSkippedWithDefaults("app_open", "app_open", adUnavailableReason, adUnitId, null, 16);
                        appOpenAdManager.destroyAd(appOpenAdManager.currentAd);
                        appOpenAdManager.isLoading = false;
                    } else {
                        int dailyCap = RemoteConfig.getDailyCap();
                        int dailyShowCount = appOpenAdManager.getDailyShowCount();
                        // The cap blocks at equality: with a cap of 3 and 3 shows today the
                        // request is skipped and the detail is logged as 3/3.
                        if (dailyShowCount >= dailyCap) {
                            String sessionId = AdDiagnostics.sessionId;
                            AdDiagnostics.logRequestSkipped("app_open", "app_open", "daily_cap", adUnitId, dailyShowCount + "/" + dailyCap);
                            appOpenAdManager.destroyAd(appOpenAdManager.currentAd);
                        } else {
                            // Time left before a failed load may be retried, clamped to zero; e.g.
                            // retryAfterElapsed 5000 and now 3000 leave 2000 ms, so the request is
                            // skipped. elapsedRealtime is monotonic, so wall clock changes don't
                            // shift the cooldown.
                            long remainingMs = appOpenAdManager.retryAfterElapsed - SystemClock.elapsedRealtime();
                            if (remainingMs < 0) {
                                remainingMs = 0;
                            }
                            if (remainingMs > 0) {
                                String sessionId = AdDiagnostics.sessionId;
                                AdDiagnostics.logRequestSkipped("app_open", "app_open", "load_failure_cooldown", adUnitId, "category=" + appOpenAdManager.failureReason + " remaining_ms=" + remainingMs);
                            } else if (!AdRequestGate.tryAcquireRequestSlot("app_open")) {
                                String sessionId = AdDiagnostics.sessionId;
                                AdDiagnostics.logRequestSkippedWithDefaults("app_open", "app_open", "request_throttled", adUnitId, null, 16);
                            } else {
                                // Set before the async load starts, so a run arriving meanwhile is
                                // skipped as already_loading.
                                appOpenAdManager.isLoading = true;
                                // The consent generation read at request time travels to the load
                                // callback together with the unit id and the result holder.
                                long generation = ConsentFormController.globalGeneration;
                                // Created outside the try so the catch can still pass whatever
                                // attempt value was logged, or the holder's initial value if the
                                // failure came before logging.
                                ResultHolder resultHolder = new ResultHolder(0);
                                try {
                                    LinkedHashSet orderedSet = new LinkedHashSet();
                                    LinkedHashMap orderedMap = new LinkedHashMap();
                                    Bundle bundle = new Bundle();
                                    HashSet firstHashSet = new HashSet();
                                    HashSet secondHashSet = new HashSet();
                                    LinkedHashMap secondOrderedMap = new LinkedHashMap();
                                    CacheRequest request = new CacheRequest(adUnitId, orderedSet, null, orderedMap, bundle, firstHashSet, secondHashSet, secondOrderedMap, null);
                                    String sessionId = AdDiagnostics.sessionId;
                                    resultHolder.value = AdDiagnostics.logRequestAttempt("app_open", "app_open", adUnitId, appOpenAdManager.retryCount);
                                    MainAdapterState loadCallback = new MainAdapterState(appOpenAdManager, generation, adUnitId, resultHolder);
                                    Handler mainHandler = MainThreads.MAIN_HANDLER;
                                    // The load callback is wrapped in a listener built with mode 3
                                    // before the load is started.
                                    VpnEventReporter.loadAppOpenAd(request, new AutoSizeListener(3, loadCallback));
                                } catch (Throwable error) {
                                    appOpenAdManager.isLoading = false;
                                    List list = LoadErrors.DEFAULTS;
                                    appOpenAdManager.onLoadFailed(LoadErrors.create(null, error.getMessage(), error));
                                    Log.e("AppOpenAdManager", "App open ad load crashed", error);
                                    String sessionId = AdDiagnostics.sessionId;
                                    AdDiagnostics.logLoadException("app_open", "app_open", adUnitId, error, (TimeOffset) resultHolder.value);
                                    appOpenAdManager.destroyAd(appOpenAdManager.currentAd);
                                }
                            }
                        }
                    }
                }
                break;
            case 1:
                NativeAdController nativeAdController = (NativeAdController) target;
                // Nothing happens when the flag already matches, so repeated runs with the same
                // value do no work.
                if (nativeAdController.active != enabled) {
                    nativeAdController.active = enabled;
                    if (!enabled) {
                        // On deactivation a waiting completer, if any, is failed with this
                        // exception and the controller's reference to it is cleared.
                        ConfigException configException = new ConfigException("The camera control has became inactive.");
                        Completer completer = (Completer) nativeAdController.completer;
                        if (completer != null) {
                            completer.fail(configException);
                            nativeAdController.completer = null;
                            break;
                        }
                    } else if (nativeAdController.pending) {
                        SessionCameraControl cameraControl = (SessionCameraControl) nativeAdController.cameraControl;
                        cameraControl.getClass();
                        Completer completer = new Completer();
                        completer.resolverState = new FutureResolver();
                        CompleterFuture future = new CompleterFuture(completer);
                        completer.future = future;
                        completer.tag = FormatUtils.class;
                        try {
                            cameraControl.executor.execute(new SessionUpdateTask(cameraControl, 4, completer));
                            completer.tag = "updateSessionConfigAsync";
                        } catch (Exception e) {
                            future.setException(e);
                        }
                        EncodedTextDecoder.wrap(future).addCallback(new MainThreadTask(4, nativeAdController), (ListenerExecutor) nativeAdController.cameraInfo);
                        nativeAdController.pending = false;
                        break;
                    }
                }
                break;
            default:
                SheetController sheetController = (SheetController) target;
                // The flag is stored whatever its value; only a true flag with state 4 or 5 calls
                // updateState(false).
                sheetController.pendingFlag = enabled;
                if (enabled) {
                    int state = sheetController.state;
                    if (state == 4 || state == 5) {
                        sheetController.updateState(false);
                        break;
                    }
                }
                break;
        }
    }
}
