/*
 * Static helpers for the platform predictive-back API: they find a view's OnBackInvokedDispatcher,
 * wrap a Runnable as a callback, and register or unregister that callback.
 */
package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackCallbacks {
    public static OnBackInvokedDispatcher findDispatcher(View view) {
        OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
        return dispatcher;
    }
    public static OnBackInvokedCallback toCallback(Runnable onBackPressed) {
        // Fails fast on a null Runnable, rather than failing later when back is invoked.
        Objects.requireNonNull(onBackPressed);
        OnBackInvokedCallback callback =
                onBackPressed::run;
        return callback;
    }
    /**
     * Arguments are typed Object and then cast, so anything other than a dispatcher and a callback
     * throws ClassCastException; registration uses overlay priority.
     */
    public static void registerCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher)
                .registerOnBackInvokedCallback(
                        OnBackInvokedDispatcher.PRIORITY_OVERLAY,
                        (OnBackInvokedCallback) callback);
    }
    /**
     * Pass the same callback object that was registered, or nothing is removed.
     */
    public static void unregisterCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher)
                .unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }
}
