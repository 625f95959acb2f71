/*
 * Reads a timeout scale factor from the image loader's default request extras when constructed,
 * and 1.0 when none is set. register subscribes to activity lifecycle callbacks and multiplies the
 * interval of the loader's sequence updater by that factor. unregister unsubscribes and passes the
 * interval it reads back unchanged. Starting any activity calls unregister. With a factor of 1.0,
 * both calls return at once. Both calls reach the loader only through the holder's weak reference.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class TimeoutScaleLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * Holds the loader weakly; it is released here once that reference has been cleared.
     */
    public final ImageLoaderHolder owner;
    /**
     * Fixed at construction and never changed afterwards.
     */
    public final double timeoutScale;

    public TimeoutScaleLifecycle(ImageLoaderHolder owner, RealImageLoader imageLoader) {
        this.owner = owner;
        ImageLoaderConfig config = imageLoader.config;
        ImageRequest baseKey = RequestExtras.baseKey;
        Extras extras = config.defaults.extras;
        ImageRequest scaleKey = RequestExtras.timeoutScaleKey;
        Object value = extras.entries.get(scaleKey);
        // A missing entry falls back to 1.0, and a stored value must be a Number or the cast
        // fails; e.g. a stored integer 2 gives 2.0.
        this.timeoutScale = ((Number) (value == null ? Double.valueOf(1.0) : value)).doubleValue();
    }

    public final void register(Context context) {
        double timeoutScale = this.timeoutScale;
        if (timeoutScale == 1.0) return;
        Context applicationContext = context.getApplicationContext();
        ((Application) applicationContext).registerActivityLifecycleCallbacks(this);
        ImageLoaderHolder owner = this.owner;
        RealImageLoader element = (RealImageLoader) ((WeakReference) owner.ref).get();
        // If the loader has already been collected, the holder is released and no interval is
        // touched.
        if (element == null) {
            owner.release();
            return;
        }
        SequenceUpdater imageLoader = element.getLazyValue();
        if (imageLoader == null) return;
        long current;
        // The interval is read under the updater's lock, and the new value is passed on after the
        // lock is released.
        synchronized (imageLoader.lock) {
            current = imageLoader.service.interval;
        }
        // The scaled product is truncated by the long cast; e.g. scale 0.5 on an interval of 2001
        // passes 1000.
        imageLoader.updateSequence((long) (timeoutScale * current));
    }

    public final void unregister(Context context) {
        if (this.timeoutScale == 1.0) return;
        Context applicationContext = context.getApplicationContext();
        ((Application) applicationContext).unregisterActivityLifecycleCallbacks(this);
        ImageLoaderHolder owner = this.owner;
        RealImageLoader element = (RealImageLoader) ((WeakReference) owner.ref).get();
        if (element == null) {
            owner.release();
            return;
        }
        SequenceUpdater imageLoader = element.getLazyValue();
        if (imageLoader == null) return;
        long current;
        synchronized (imageLoader.lock) {
            current = imageLoader.service.interval;
        }
        // Passes the interval it just read back to the updater as it is.
        imageLoader.updateSequence(current);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {}
    @Override
    public final void onActivityDestroyed(Activity activity) {}
    @Override
    public final void onActivityPaused(Activity activity) {}
    @Override
    public final void onActivityResumed(Activity activity) {}
    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public final void onActivityStarted(Activity activity) {
        // The first activity start after register removes this callback, so it fires at most once
        // per registration.
        unregister(activity);
    }
    @Override
    public final void onActivityStopped(Activity activity) {}
}
