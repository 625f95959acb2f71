/*
 * A single function object whose behaviour is chosen by kind, with three untyped slots whose
 * meaning depends on that kind. Kind 0 removes a PreDrawObserver from a ViewTreeObserver. Every
 * other kind removes a StateObserver from a LifecycleOwnerHolder, either directly or by
 * dispatching the removal. Both paths ignore the invoke argument and return Unit.
 */
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.Unit;
import android.view.ViewTreeObserver;

public final class ResultHandler implements SuspendFunction1 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ResultHandler(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.first;
        Object obj3 = this.second;
        Object obj4 = this.third;
        switch (i) {
            case 0:
                ViewRef viewRef = (ViewRef) obj2;
                ViewTreeObserver viewTreeObserver = (ViewTreeObserver) obj3;
                PreDrawObserver preDrawObserver = (PreDrawObserver) obj4;
                // Calling a ViewTreeObserver that is no longer alive throws IllegalStateException,
                // so the view's current observer is used instead.
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.removeOnPreDrawListener(preDrawObserver);
                } else {
                    viewRef.view.getViewTreeObserver().removeOnPreDrawListener(preDrawObserver);
                }
                return unit;
            default:
                StateObserver stateObserver = (StateObserver) obj4;
                LifecycleOwnerHolder lifecycleOwnerHolder = (LifecycleOwnerHolder) obj3;
                ScopeHolder2 scopeHolder2 = (ScopeHolder2) obj2;
                EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
                // The observer is removed directly only when no dispatch is needed; otherwise a
                // DispatchRunnable carrying the holder, 10 and the observer is handed to dispatch.
                if (scopeHolder2.isDispatchNeeded(emptyCoroutineContext)) {
                    scopeHolder2.dispatch(emptyCoroutineContext, new DispatchRunnable(lifecycleOwnerHolder, 10, stateObserver));
                } else {
                    lifecycleOwnerHolder.removeObserver(stateObserver);
                }
                return unit;
        }
    }
}
