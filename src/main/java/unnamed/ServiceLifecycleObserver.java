/*
 * Links a SubscriptionNativeAd to lifecycle events: on resume its initializer is refreshed, and on
 * destroy the ad is released.
 */
package unnamed;

public final class ServiceLifecycleObserver implements LifecycleCallbacks {
    public final SubscriptionNativeAd service;

    public ServiceLifecycleObserver(SubscriptionNativeAd subscriptionNativeAd) {
        this.service = subscriptionNativeAd;
    }

    @Override
    public final void onDestroy(LifecycleHost lifecycleOwner) {
        this.service.release();
    }

    @Override
    public final void onResume(LifecycleHost lifecycleOwner) {
        this.service.initializer.refresh();
    }
}
