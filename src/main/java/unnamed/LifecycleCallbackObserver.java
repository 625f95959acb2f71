/*
 * Lifecycle observer whose kind selects one of three reactions to events on its target. Kind 0
 * cancels pending input on an activity's window when it stops. Kind 1 tears down an activity's
 * state when it is destroyed. Any other kind tracks started state on an ActiveStateHolder. The
 * target must be of the type that matches the kind, or the cast throws.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.Window;

public final class LifecycleCallbackObserver implements LifecycleStateObserver {
    public final int kind;
    public final Object target;

    public LifecycleCallbackObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onStateChanged(LifecycleSource source, LifecycleEvent event) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                BaseComponentActivity componentActivity = (BaseComponentActivity) obj;
                if (event == LifecycleEvent.ON_STOP) {
                    Window window = componentActivity.getWindow();
                    // peekDecorView returns null when no decor view has been created yet, and then
                    // nothing is cancelled.
                    View peekDecorView = window != null ? window.peekDecorView() : null;
                    if (peekDecorView != null) {
                        peekDecorView.cancelPendingInputEvents();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                BaseComponentActivity destroyedActivity = (BaseComponentActivity) obj;
                if (event == LifecycleEvent.ON_DESTROY) {
                    destroyedActivity.contextHelper.context = null;
                    // The ViewModelStore is kept across a configuration change, so view models
                    // survive the recreated activity. It is cleared only on a real destroy.
                    if (!destroyedActivity.isChangingConfigurations()) {
                        destroyedActivity.getViewModelStore().clear();
                    }
                    FullyDrawnExecutor executor = destroyedActivity.fullyDrawnExecutor;
                    Activity activity = executor.activity;
                    // Both the posted callback and the draw listener of the fully drawn executor
                    // are detached from the decor view, so neither fires after destroy.
                    activity.getWindow().getDecorView().removeCallbacks(executor);
                    activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(executor);
                    return;
                }
                return;
            default:
                ActiveStateHolder holder = (ActiveStateHolder) obj;
                // Events other than start and stop leave started unchanged.
                if (event == LifecycleEvent.ON_START) {
                    holder.started = true;
                    return;
                } else {
                    if (event == LifecycleEvent.ON_STOP) {
                        holder.started = false;
                        return;
                    }
                    return;
                }
        }
    }
}
