/*
 * Implements a lifecycle callback that runs one of two behaviours, chosen by which constructor
 * built it and recorded in kind. Kind 0 holds a menu handler, a menu listener and a lifecycle. On
 * start it hands any stored bottom-menu selection to the listener, and on destroy it unregisters
 * itself and drops the handler's listener. Kind 1 holds a lifecycle, a pending continuation and a
 * value supplier. It waits for resume, then resumes the continuation with the supplier's result,
 * or resumes it with a failure if the lifecycle is destroyed first.
 */
package unnamed;

import android.os.Bundle;

import java.util.Map;

public final class StateObserver implements ScheduledCallback {
    public final int kind;
    public final ObservedLifecycle lifecycle;
    public final Object callback;
    public final Object target;

    public StateObserver(ObservedLifecycle observer, PendingContinuation continuation, Clock function0) {
        kind = 1;
        lifecycle = observer;
        callback = continuation;
        target = function0;
    }

    public StateObserver(MenuHandler specialMenus, MainMenuListener menuHandler, ObservedLifecycle navigatorManager) {
        kind = 0;
        target = specialMenus;
        callback = menuHandler;
        lifecycle = navigatorManager;
    }

    @Override
    public final void onResult(LifecycleSource lifecycleOwner, LifecycleEvent lifecycleEvent) {
        // kind 0 delivers a pending menu selection; kind 1 resumes the continuation on resume or destroy.
        switch (kind) {
            case 0:
                // The selection is removed after delivery, so a later ON_START without a new
                // selection passes nothing to the listener.
                MenuHandler handler = (MenuHandler) target;
                Map map = handler.results;
                if (lifecycleEvent == LifecycleEvent.ON_START) {
                    Bundle bundle = (Bundle) map.get("bottom_menu_selection");
                    if (bundle != null) {
                        ((MainMenuListener) callback).handleMenuItem(bundle);
                        map.remove("bottom_menu_selection");
                        MenuHandlerBase.isLoggable(2);
                    }
                }
                if (lifecycleEvent == LifecycleEvent.ON_DESTROY) {
                    ((ObservedLifecycle) lifecycle).removeObserver(this);
                    handler.listeners.remove("bottom_menu_selection");
                    break;
                }
                break;
            default:
                PendingContinuation cancellableContinuation = (PendingContinuation) callback;
                LifecycleEvent.Companion.getClass();
                // Events other than ON_RESUME and ON_DESTROY are ignored, and the observer stays
                // registered.
                if (lifecycleEvent != LifecycleEvent.ON_RESUME) {
                    if (lifecycleEvent == LifecycleEvent.ON_DESTROY) {
                        ((ObservedLifecycle) lifecycle).removeObserver(this);
                        cancellableContinuation.resumeWith(new FailureResult(new DestroyedException(null)));
                    }
                } else {
                    ((ObservedLifecycle) lifecycle).removeObserver(this);
                    Object result;
                    try {
                        result = ((Clock) target).invoke();
                    } catch (Throwable th) {
                        result = new FailureResult(th);
                    }
                    cancellableContinuation.resumeWith(result);
                }
                break;
        }
    }
}
