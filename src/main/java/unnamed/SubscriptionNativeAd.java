/*
 * Loads a single native ad into a screen's ad container for the subscription placement and tears
 * it down again. load passes through a chain of gates: entitlement status, an ad already loading
 * or held, the activity state reported by AdRequestGate, and a request slot. Each skip is logged
 * through AdDiagnostics, and the container is hidden whenever the ad cannot be shown. Only after
 * every gate passes does load set loading, show the loading view and hand a request to
 * VpnEventReporter.loadNativeAd. release undoes the lifecycle observer and the controller
 * registration that the constructor set up, and destroys any held ad.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.Ad;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valrero.proxy.R;

public final class SubscriptionNativeAd {
    public final ViewEvent activity;
    public final ActivityBinding binding;
    public NativeAd adView;
    public final ServiceLifecycleObserver lifecycleObserver;
    public final NativeAdController initializer;
    public boolean loading;
    public boolean subscribed;

    public SubscriptionNativeAd(ViewEvent activity, ActivityBinding binding) {
        this.activity = activity;
        this.binding = binding;
        // The controller combines TimerConfig(4), a reference to
        // AdRequestGate.removeMobileAdsInitializedListener and two ClickHandlers for this object
        // with ids 0 and 1; load registers it and release unregisters it.
        this.initializer = new NativeAdController(
            new TimerConfig(4),
            new ReferenceInvoker(1, AdRequestGate.INSTANCE, AdRequestGate.class,
                "removeMobileAdsInitializedListener",
                "removeMobileAdsInitializedListener(Lkotlin/jvm/functions/Function0;)V", 0, 29),
            new ClickHandler(this, 0),
            new ClickHandler(this, 1)
        );
        this.lifecycleObserver = new ServiceLifecycleObserver(this);
        // The observer added here is removed again in release.
        activity.lifecycle.addObserver(this.lifecycleObserver);
    }

    /**
     * A null text hides the view with INVISIBLE, so it keeps its layout space; a view that is
     * neither a Button nor a TextView only has its visibility changed.
     */
    public static void setTextOrHide(View view, String text) {
        if (text == null) {
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        } else {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            if (view instanceof Button) {
                ((Button) view).setText(text);
            } else if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
        }
    }

    /**
     * Clears both flags and drops the held ad after destroying it, so a later load() starts again
     * from the entitlement check.
     */
    public final void release() {
        this.subscribed = false;
        this.initializer.unregister();
        this.activity.lifecycle.removeObserver(this.lifecycleObserver);
        this.loading = false;
        Ad ad = this.adView;
        if (ad != null) {
            ad.destroy();
        }
        this.adView = null;
    }

    public final void load() {
        this.subscribed = true;
        AdRequestGate adManager = AdRequestGate.INSTANCE;
        ViewEvent activity = this.activity;
        String adUnitId = activity.getString(R.string.native_adUnitId);
        adUnitId.getClass();
        ConnectivityUtils entitlementManager = ConnectivityUtils.INSTANCE;
        ConsentState status = ConnectivityUtils.getEntitlementStatus();
        // Only NOT_ENTITLED goes on to load; CHECKING is logged as entitlement_checking and any
        // other status as premium_user, and the container is hidden in both cases.
        if (status != ConsentState.NOT_ENTITLED) {
            String str = AdDiagnostics.sessionId;
            String skipReason = status == ConsentState.CHECKING ? "entitlement_checking" : "premium_user";
            AdDiagnostics.logRequestSkippedDefault("subscription_native", "native", skipReason, adUnitId, null, 16);
            this.binding.adContainer.setVisibility(View.GONE);
            return;
        }
        // A pending request or a held ad is reused, and the container's visibility is left as it
        // is.
        if (this.loading || this.adView != null) {
            String str = AdDiagnostics.sessionId;
            String skipReason = this.loading ? "already_loading" : "cached_ad_available";
            AdDiagnostics.logRequestSkippedDefault("subscription_native", "native", skipReason, adUnitId, null, 16);
            return;
        }

        // A non-null reason means the activity cannot request yet; the controller is registered
        // for sdk_not_initialized, or for consent_not_ready while AdRequestGate.initialized is
        // false.
        String describeState = AdRequestGate.describeActivityState(activity);
        if (describeState != null) {
            String str = AdDiagnostics.sessionId;
            AdDiagnostics.logRequestSkippedDefault("subscription_native", "native", describeState, adUnitId, null, 16);
            this.binding.adContainer.setVisibility(View.GONE);
            if (describeState.equals("sdk_not_initialized") ||
                !AdRequestGate.initialized.get() &&
                (describeState.equals("") || describeState.equals("consent_not_ready"))) {
                this.initializer.register();
            }
            return;
        }

        // When AdRequestGate refuses a slot for this placement, the request is logged as throttled
        // and nothing changes on screen.
        if (!AdRequestGate.tryAcquireRequestSlot("subscription_native")) {
            String str = AdDiagnostics.sessionId;
            AdDiagnostics.logRequestSkippedDefault("subscription_native", "native", "request_throttled", adUnitId, null, 16);
            return;
        }

        // Setting loading before the request makes any overlapping load() call stop at the
        // already_loading check.
        this.loading = true;
        this.binding.adContainer.setVisibility(View.VISIBLE);
        this.binding.loadingView.setVisibility(View.VISIBLE);
        String str = AdDiagnostics.sessionId;
        TimeOffset timeOffset = AdDiagnostics.logRequestAttempt("subscription_native", "native", adUnitId, 0);
        // The time offset returned by logRequestAttempt goes into both the callback and the
        // exception log, so both report against the same attempt.
        SelectionGuard callback = new SelectionGuard(9, this, adUnitId, timeOffset);

        try {
            NativeAdRequest request = AdRequestGate.createEmptyNativeAd(adUnitId);
            Handler handler = MainThreads.MAIN_HANDLER;
            VpnEventReporter.loadNativeAd(request, new ResultCallback5(4, callback));
        } catch (Throwable t) {
            // Clearing loading after a synchronous failure lets a later load() try again instead
            // of being skipped.
            this.loading = false;
            this.binding.adContainer.setVisibility(View.GONE);
            Log.e("SubscriptionNativeAd", "Failed to load native ad", t);
            String str2 = AdDiagnostics.sessionId;
            AdDiagnostics.logLoadException("subscription_native", "native", adUnitId, t, timeOffset);
        }
    }
}
