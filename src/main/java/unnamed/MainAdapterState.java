/*
 * Implements web loading, ad-load callbacks and stopping in one class whose kind picks the role
 * and the meaning of the four untyped fields. Kind 0 handles an app-open ad load, kind 2 a
 * main-list native ad, and kind 3 a node-diagnosis native ad. Kind 4 is a plain record of name,
 * origin, params and timestamp, and the other int-constructor kinds drive a WebView through a
 * main-thread Handler and a PollRunnable. Each method casts the fields for the role it serves, so
 * a method used on the wrong kind fails at a cast. Native-ad results are compared with
 * AdSession.currentId to drop stale loads.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.Ad;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaContent;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;

import android.app.Service;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.valrero.proxy.R;
import com.belvetec.ang.ui.MainActivity;
import com.belvetec.ang.ui.NodeDiagnosisActivity;

import java.util.List;

public final class MainAdapterState implements WebLoader, AdLoadCallback, Stoppable {
    public final int kind;
    public Object target;
    /**
     * Not always a timeout. The int constructor sets 30000 for the web role, kinds 2 and 3 hold
     * the ad session id compared with AdSession.currentId, kind 0 forwards it to the loaded task,
     * and kind 4 keeps the request timestamp.
     */
    public long timeoutMs;
    public Object callback;
    public Object holder;

    /**
     * Kind 4 leaves every field empty for restore to fill. Any other kind gets a main-looper
     * Handler in target and a PollRunnable bound to this instance in callback, the pair that
     * loadUrl posts and stop removes.
     */
    public MainAdapterState(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                break;
            default:
                target = new Handler(Looper.getMainLooper());
                timeoutMs = 30_000L;
                callback = new PollRunnable(4, this);
                break;
        }
    }

    /**
     * App-open role, kind 0: holder is the manager, target the ad unit id, and callback the result
     * holder whose value carries the diagnostics listener.
     */
    public MainAdapterState(AppOpenAdManager manager, long timeoutMs, String unitId, ResultHolder loadResult) {
        this.kind = 0;
        holder = manager;
        this.timeoutMs = timeoutMs;
        target = unitId;
        callback = loadResult;
    }

    /**
     * Main-list role, kind 2: holder is the adapter whose activity carries the loading flag and
     * the current native ad.
     */
    public MainAdapterState(ItemAdapter manager, String unitId, AdEventListener metrics, long timeoutMs) {
        kind = 2;
        this.holder = manager;
        this.target = unitId;
        this.callback = metrics;
        this.timeoutMs = timeoutMs;
    }

    /**
     * Node-diagnosis role, kind 3, handled by the default branches of both ad callbacks.
     */
    public MainAdapterState(long timeoutMs, NodeDiagnosisActivity nodeDiagnosisActivity, String purchase, AdEventListener metrics) {
        kind = 3;
        this.timeoutMs = timeoutMs;
        this.holder = nodeDiagnosisActivity;
        this.target = purchase;
        this.callback = metrics;
    }

    /**
     * Rebuilds a kind 4 record from a stored PendingRequest2, unpacking its params into a Bundle.
     * Snapshot does the reverse and copies that Bundle again, so the returned request and this
     * state hold separate Bundle instances.
     */
    public static MainAdapterState restore(PendingRequest2 entry) {
        String name = entry.name;
        String origin = entry.origin;
        Bundle bundle = entry.params.toBundle();
        long timestamp = entry.timestamp;
        MainAdapterState state = new MainAdapterState(4);
        state.target = name;
        state.holder = origin;
        state.callback = bundle;
        state.timeoutMs = timestamp;
        return state;
    }

    @Override
    public void loadUrl(Service userConfig, String connectionEndpointCfg) {
        // A WebView left from an earlier call is torn down first, which also unposts the poll
        // runnable, so only one page is tracked at a time.
        if (holder != null) {
            stop();
        }
        // An empty endpoint creates no WebView and posts nothing.
        if (connectionEndpointCfg.length() == 0) {
            return;
        }
        String url = StringConcat.of("http://", connectionEndpointCfg, "/");
        // Built from the application context rather than from the service itself.
        WebView webView = new WebView(userConfig.getApplicationContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // -1 is WebSettings.LOAD_DEFAULT, the normal cache behaviour.
        settings.setCacheMode(-1);
        webView.setWebViewClient(new PlainWebViewClient());
        webView.loadUrl(url);
        // Kept so that stop can destroy it; the PollRunnable is posted to the main handler right
        // after.
        holder = webView;
        ((Handler) target).post((PollRunnable) callback);
    }

    /**
     * Meaningful only for kind 4, because the casts assume restore-style contents. The params
     * Bundle is copied before it is wrapped.
     */
    public PendingRequest2 snapshot() {
        return new PendingRequest2(
                (String) target,
                new EventParams(new Bundle((Bundle) callback)),
                (String) holder,
                timeoutMs);
    }

    /**
     * Kind 2 takes the main-list path and every other kind is handled as the node-diagnosis
     * screen. Each path either destroys the ad, logging a skip reason unless it is stale, or
     * installs it on its host.
     */
    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        int mode = kind;
        RatingBar rb = null;
        switch (mode) {
            case 2: {
                ItemAdapter mainRecyclerAdapter = (ItemAdapter) holder;
                // Cleared before any check, so every outcome below, including a stale or rejected
                // ad, lets a new load start.
                mainRecyclerAdapter.activity.isNativeAdLoading = false;

                Handler mainHandler = MainThreads.MAIN_HANDLER;
                AdDiagnostics.logLoaded("main_list_native", "native", (String) target, ad.getResponseInfo(), (AdEventListener) callback);
                AdCallback mainAdapter = ConnectivityUtils.getEntitlement();

                // Stale case: the ad was requested under an older session id, so it is destroyed
                // with no skip reason logged.
                if (timeoutMs != AdSession.currentId) {
                    ad.destroy();
                } else if (!((ItemAdapter) holder).activity.isDestroyed() && !((ItemAdapter) holder).activity.isFinishing() && mainAdapter == AdCallback.NOT_ENTITLED) {
                    AdCooldownPolicy adCooldownPolicy = AdCooldownPolicy.INSTANCE;
                    String canShowAd = AdCooldownPolicy.getBlockReason(((ItemAdapter) holder).activity);
                    // A non-null reason from the cooldown policy blocks display and is logged as
                    // the skip reason.
                    if (canShowAd != null) {
                        AdDiagnostics.logShowSkippedDefault(16, ad.getResponseInfo(), "main_list_native", "native", canShowAd, (String) target);
                        ad.destroy();
                    } else if (!NativeAdValidator.isValid(ad.getHeadline(), ad.getBody())) {
                        Log.w("MainRecyclerAdapter", "preloadNativeAd: rejected invalid native ad content");
                        AdDiagnostics.logShowSkippedDefault(16, ad.getResponseInfo(), "main_list_native", "native", "invalid_content", (String) target);
                        ad.destroy();
                    } else {
                        NativeAdEventHandler eventHandler = new NativeAdEventHandler(
                                (String) target,
                                ad,
                                0);
                        NativeAdEventTrackingListener trackingListener = new NativeAdEventTrackingListener(
                                eventHandler,
                                "main_list_native",
                                (String) target,
                                ad);
                        ad.setAdEventCallback(trackingListener);
                        // Only one native ad is kept on the activity: the previous one is
                        // destroyed before the new one replaces it, and the adapter's pendingAd is
                        // cleared.
                        Ad nativeAdHolder = ((ItemAdapter) holder).activity.nativeAd;
                        if (nativeAdHolder != null) {
                            nativeAdHolder.destroy();
                        }
                        ((ItemAdapter) holder).activity.nativeAd = ad;
                        ((ItemAdapter) holder).pendingAd = null;
                        // Entitlement is read a second time after the ad is installed. This block
                        // only picks a not-shown reason for diagnostics, and refreshAd still runs
                        // afterwards unless the ordinal is outside 0 to 2, which reports
                        // unreachable and returns early.
                        AdCallback adCallback = ConnectivityUtils.getEntitlement();
                        int adCallback2 = adCallback.ordinal();
                        Pair2 retryConfig = null;

                        // Ordinal 0 logs entitlement_checking and 1 logs premium_user. Only
                        // ordinal 2 goes on to the consent, install-age and server-count checks.
                        if (adCallback2 != 0) {
                            if (adCallback2 != 1) {
                                if (adCallback2 != 2) {
                                    ErrorReporter.unreachable();
                                    return;
                                } else {
                                    MainActivity mainActivity = ((ItemAdapter) holder).activity;
                                    if (!AdCooldownPolicy.isConsentReady(mainActivity)) {
                                        retryConfig = new Pair2("consent_not_ready", null);
                                    } else {
                                        SharedPrefsCache repository = SharedPrefsCache.of("");
                                        AppScope installFlow = AppScopes.DEFAULT;
                                        long now = System.currentTimeMillis();
                                        long installTimestamp = repository.prefs.getLong("install_date", 0L);
                                        // A missing install date is written as now, so the grace
                                        // period is measured from this first check.
                                        if (installTimestamp == 0L) {
                                            repository.prefs.edit().putLong("install_date", now).apply();
                                            installTimestamp = now;
                                        }
                                        // Ads stay hidden for the first 20 minutes after install.
                                        long remainingGrace = 1200000L - (now - installTimestamp);
                                        // Example: an install date 5 minutes ago gives 1200000 -
                                        // 300000 = 900000 ms still to wait, logged as
                                        // install_grace_period with that remainder.
                                        if (remainingGrace > 0) {
                                            retryConfig = new Pair2("install_grace_period", LongStrings.concat(remainingGrace, "remaining_ms="));
                                        } else {
                                            int count = mainActivity.getViewModel().getServerCount();
                                            // Zero servers gives insufficient_nodes along with the
                                            // count. One or more leaves retryConfig null, so
                                            // nothing is logged.
                                            if (count < 1) {
                                                retryConfig = new Pair2("insufficient_nodes", StringHelpers.concatIntString(count, "count="));
                                            } else {
                                                retryConfig = null;
                                            }
                                        }
                                    }
                                }
                            } else {
                                retryConfig = new Pair2("premium_user", null);
                            }
                        } else {
                            retryConfig = new Pair2("entitlement_checking", null);
                        }
                        // A non-null pair logs its first element as the reason and its second as
                        // detail text, which may be null.
                        if (retryConfig != null) {
                            AdDiagnostics.logNotShown(
                                    "main_list_native",
                                    "native",
                                    (String) retryConfig.first,
                                    (String) target,
                                    (String) retryConfig.second,
                                    ad.getResponseInfo());
                        }
                        ((ItemAdapter) holder).refreshAd(null);
                    }
                } else {
                    String canShowAd;
                    // The reason comes from the entitlement ordinal alone: 0 gives
                    // entitlement_checking, 1 premium_user and 2 host_destroyed, even when the
                    // activity is also finishing.
                    switch (mainAdapter.ordinal()) {
                        case 0:
                            canShowAd = "entitlement_checking";
                            break;
                        case 1:
                            canShowAd = "premium_user";
                            break;
                        case 2:
                            canShowAd = "host_destroyed";
                            break;
                        default:
                            ErrorReporter.unreachable();
                            return;
                    }
                    AdDiagnostics.logShowSkippedDefault(16, ad.getResponseInfo(), "main_list_native", "native", canShowAd, (String) target);
                    ad.destroy();
                }
                break;
            }
            default:
                // Stale session: unlike the main-list path, nothing is logged as loaded; the
                // loading flag is cleared and the ad destroyed.
                if (timeoutMs != AdSession.currentId) {
                    ((NodeDiagnosisActivity) holder).isAdLoading = false;
                    ad.destroy();
                } else {
                    Handler mainHandler = MainThreads.MAIN_HANDLER;
                    AdDiagnostics.logLoaded("node_diagnosis_native", "native", (String) target, ad.getResponseInfo(), (AdEventListener) callback);

                    // The host must be alive and not recreating for a configuration change;
                    // otherwise the ad is destroyed with host_destroyed.
                    if (!((NodeDiagnosisActivity) holder).isDestroyed()
                            && !((NodeDiagnosisActivity) holder).isFinishing()
                            && !((NodeDiagnosisActivity) holder).isChangingConfigurations()) {
                        // The premium case and each rejection below clear the loading flag,
                        // destroy the ad and hide the ad card with visibility 8, GONE.
                        if (ConnectivityUtils.isPremium()) {
                            ((NodeDiagnosisActivity) holder).isAdLoading = false;
                            AdDiagnostics.logShowSkippedDefault(16, ad.getResponseInfo(), "node_diagnosis_native", "native", "premium_user", (String) target);
                            ad.destroy();
                            ((NodeDiagnosisActivity) holder).getBinding().adCard.setVisibility(8);
                        } else {
                            AdCooldownPolicy policy = AdCooldownPolicy.INSTANCE;
                            String blockReason = AdCooldownPolicy.getBlockReason((NodeDiagnosisActivity) holder);
                            if (blockReason != null) {
                                ((NodeDiagnosisActivity) holder).isAdLoading = false;
                                AdDiagnostics.logShowSkippedDefault(16, ad.getResponseInfo(), "node_diagnosis_native", "native", blockReason, (String) target);
                                ad.destroy();
                                ((NodeDiagnosisActivity) holder).getBinding().adCard.setVisibility(8);
                            } else if (!NativeAdValidator.isValid(ad.getHeadline(), ad.getBody())) {
                                ((NodeDiagnosisActivity) holder).isAdLoading = false;
                                AdDiagnostics.logShowSkippedDefault(16, ad.getResponseInfo(), "node_diagnosis_native", "native", "invalid_content", (String) target);
                                ad.destroy();
                                ((NodeDiagnosisActivity) holder).getBinding().adCard.setVisibility(8);
                            } else {
                                // Same handler and listener pairing as the main list, but passing
                                // 1 where the main list passes 0, under the node_diagnosis_native
                                // label.
                                NativeAdEventHandler eventHandler = new NativeAdEventHandler((String) target, ad, 1);
                                NativeAdEventTrackingListener trackingListener = new NativeAdEventTrackingListener(eventHandler, "node_diagnosis_native", (String) target, ad);
                                ad.setAdEventCallback(trackingListener);
                                // The previous ad is destroyed before the new one and its session
                                // id are stored on the activity.
                                Ad previousAd = ((NodeDiagnosisActivity) holder).nativeAd;
                                if (previousAd != null) {
                                    previousAd.destroy();
                                }

                                ((NodeDiagnosisActivity) holder).nativeAd = ad;
                                ((NodeDiagnosisActivity) holder).adSessionId = timeoutMs;
                                // Inflated without attaching (false), so it can be bound before
                                // being added to the container below.
                                View inflated = ((NodeDiagnosisActivity) holder).getLayoutInflater()
                                        .inflate(R.layout.ad_dialog_unified, ((NodeDiagnosisActivity) holder).getBinding().adContainer, false);
                                inflated.getClass();
                                NativeAdView adView = (NativeAdView) inflated;
                                AdDiagnostics.logRendering("node_diagnosis_native", "native", (String) target, ad.getResponseInfo());
                                MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
                                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                                adView.setBodyView(adView.findViewById(R.id.ad_body));
                                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                                adView.setPriceView(adView.findViewById(R.id.ad_price));
                                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                                adView.setStoreView(adView.findViewById(R.id.ad_store));
                                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                                View headlineView = adView.getHeadlineView();
                                TextView headlineText;
                                // A headline view that is not a TextView is left untouched instead
                                // of failing a cast; the icon and rating views are guarded the
                                // same way.
                                if (headlineView instanceof TextView) {
                                    headlineText = (TextView) headlineView;
                                } else {
                                    headlineText = null;
                                }

                                if (headlineText != null) {
                                    headlineText.setText(ad.getHeadline());
                                }

                                MediaContent mediaContent = ad.getMediaContent();
                                NativeAd.Image icon = ad.getIcon();
                                // Media content is set and passed to the cooldown policy only when
                                // the ad has some.
                                if (mediaContent != null) {
                                    mediaView.setMediaContent(mediaContent);
                                    AdCooldownPolicy.trackMediaContent(mediaContent);
                                }

                                NodeDiagnosisActivity.setTextOrHide(adView.getBodyView(), ad.getBody());
                                NodeDiagnosisActivity.setTextOrHide(adView.getCallToActionView(), ad.getCallToAction());
                                NodeDiagnosisActivity.setTextOrHide(adView.getPriceView(), ad.getPrice());
                                NodeDiagnosisActivity.setTextOrHide(adView.getStoreView(), ad.getStore());
                                NodeDiagnosisActivity.setTextOrHide(adView.getAdvertiserView(), ad.getAdvertiser());
                                // A missing icon hides its view with GONE (8); a present one gets
                                // the drawable and is made VISIBLE (0).
                                if (icon == null) {
                                    View iconView = adView.getIconView();
                                    if (iconView != null) {
                                        iconView.setVisibility(8);
                                    }
                                } else {
                                    View iconView = adView.getIconView();
                                    ImageView iconImage;
                                    if (iconView instanceof ImageView) {
                                        iconImage = (ImageView) iconView;
                                    } else {
                                        iconImage = null;
                                    }

                                    if (iconImage != null) {
                                        iconImage.setImageDrawable(icon.getDrawable());
                                    }

                                    View shownIconView = adView.getIconView();
                                    if (shownIconView != null) {
                                        shownIconView.setVisibility(0);
                                    }
                                }

                                Double rating = ad.getStarRating();
                                View starRatingView;
                                // A missing rating uses INVISIBLE (4), which keeps the space the
                                // stars occupy, unlike the icon, which collapses with GONE.
                                if (rating == null) {
                                    starRatingView = adView.getStarRatingView();
                                    if (starRatingView != null) {
                                        starRatingView.setVisibility(4);
                                    }
                                } else {
                                    View ratingView = adView.getStarRatingView();
                                    if (ratingView instanceof RatingBar) {
                                        rb = (RatingBar) ratingView;
                                    }

                                    if (rb != null) {
                                        rb.setRating((float) rating.doubleValue());
                                    }

                                    starRatingView = adView.getStarRatingView();
                                    if (starRatingView != null) {
                                        starRatingView.setVisibility(0);
                                    }
                                }

                                // After this call the container is emptied and given only this
                                // view, the card is shown, and the loading flag is cleared last.
                                adView.b(ad, mediaView);
                                ((NodeDiagnosisActivity) holder).getBinding().adContainer.removeAllViews();
                                ((NodeDiagnosisActivity) holder).getBinding().adContainer.addView(adView);
                                ((NodeDiagnosisActivity) holder).getBinding().adCard.setVisibility(0);
                                ((NodeDiagnosisActivity) holder).isAdLoading = false;
                            }
                        }
                    } else {
                        ((NodeDiagnosisActivity) holder).isAdLoading = false;
                        // Host gone: the ad is destroyed with the host_destroyed reason, and the
                        // card's visibility is left unchanged.
                        AdDiagnostics.logShowSkippedDefault(16, ad.getResponseInfo(), "node_diagnosis_native", "native", "host_destroyed", (String) target);
                        ad.destroy();
                    }
                }
                break;
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Kind 0 clears the manager's loading flag, reports and logs the error, then schedules a
        // retry. Kind 2 clears the activity's flag and logs only while the activity is alive.
        // Every other kind is treated as node diagnosis.
        switch (kind) {
            case 0:
                AppOpenAdManager appOpenAdManager = (AppOpenAdManager) holder;
                appOpenAdManager.isLoading = false;
                List list = CompletionStageHandler.entries;
                // The error code's enum name and the message become the reported failure, with
                // null for the third value.
                appOpenAdManager.reportError(CompletionStageHandler.create(adError.getCode().name(), adError.getMessage(), null));
                String string2 = "App open ad failed to load: ";
                FormatUtils.logMessage(string2, adError.getMessage(), "AppOpenAdManager");

                string2 = (String) target;
                // The diagnostics listener is taken from the result holder's value, not from
                // callback directly as in the native-ad kinds.
                AdDiagnostics.logLoadFailed("app_open", "app_open", string2, adError, (AdEventListener) ((ResultHolder) callback).value);
                // Passes the manager's current retryCount as it stands.
                appOpenAdManager.scheduleRetry(appOpenAdManager.retryCount);
                break;
            case 2:
                MainActivity activityMain = ((ItemAdapter) holder).activity;
                activityMain.isNativeAdLoading = false;
                AdDiagnostics.logLoadFailed("main_list_native", "native", (String) target, adError, (AdEventListener) callback);
                if (!activityMain.isDestroyed() && !activityMain.isFinishing()) {
                    Log.e("MainRecyclerAdapter", "Native ad failed to load: " + adError.getMessage());
                }
                break;
            default: {
                AdDiagnostics.logLoadFailed("node_diagnosis_native", "native", (String) target, adError, (AdEventListener) callback);
                NodeDiagnosisActivity activityNode = (NodeDiagnosisActivity) holder;
                // The card is hidden only while the activity is alive; the loading flag is cleared
                // either way.
                if (!activityNode.isDestroyed() && !activityNode.isFinishing()) {
                    Log.e("Shadowrocket", "Node diagnosis native ad failed: " + adError.getMessage());
                    activityNode.getBinding().adCard.setVisibility(8);
                    activityNode.isAdLoading = false;
                } else {
                    activityNode.isAdLoading = false;
                }
                break;
            }
        }
    }

    @Override
    public void onAdLoaded(Object loaded) {
        // Valid only for kind 0. A null ad fails immediately at getClass with
        // NullPointerException.
        AppOpenAd appOpenAd = (AppOpenAd) loaded;
        appOpenAd.getClass();

        AppOpenAdManager manager = (AppOpenAdManager) holder;
        // Handling continues in a coroutine on the manager's scope, carrying the session id, unit
        // id, ad and result holder.
        CoroutineUtils.launch(manager.scope, null, null, new AppOpenAdLoadedTask(manager, timeoutMs, (String) target, appOpenAd, (ResultHolder) callback, null), 3);
    }

    /**
     * Unposts the poll runnable and, when a WebView exists, stops loading, pauses timers and the
     * view, then destroys it. Clearing holder means a later loadUrl skips this teardown.
     */
    @Override
    public void stop() {
        ((Handler) target).removeCallbacks((PollRunnable) callback);
        WebView webView = (WebView) holder;
        if (webView != null) {
            webView.stopLoading();
            webView.pauseTimers();
            webView.onPause();
            webView.destroy();
        }
        holder = null;
    }

    @Override
    public String toString() {
        // Only kind 4 has a custom form, origin, name and then params in the Bundle's own string
        // form; other kinds use Object.toString.
        switch (kind) {
            case 4: {
                String params = String.valueOf((Bundle) callback);
                return StringHelpers.builder("origin=", (String) holder, ",name=", (String) target, ",params=")
                        .append(params)
                        .toString();
            }
            default:
                return super.toString();
        }
    }
}
