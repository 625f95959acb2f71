/*
 * Static helpers over the platform back-invoked dispatcher: they fetch an activity's dispatcher,
 * register a wrapped callback, and later unregister it. registerCallback returns the wrapper it
 * registered, and that same object must be passed back to unregisterCallback, which casts it to
 * OnBackInvokedCallback.
 */
package unnamed;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackInvokedCompat {
    public static OnBackInvokedDispatcher getDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback registerCallback(Object obj, DelegatingActivity onBackInvokedCallback) {
        Objects.requireNonNull(onBackInvokedCallback);
        CallbackWrapper callback = new CallbackWrapper(0, onBackInvokedCallback);
        // Priority 1000000 is the platform's overlay priority, so this callback is offered the
        // back event ahead of default-priority (0) callbacks.
        BackDispatchers.asDispatcher(obj).registerOnBackInvokedCallback(1000000, callback);
        return callback;
    }

    public static void unregisterCallback(Object obj, Object obj2) {
        BackDispatchers.asDispatcher(obj).unregisterOnBackInvokedCallback((OnBackInvokedCallback) obj2);
    }
}
