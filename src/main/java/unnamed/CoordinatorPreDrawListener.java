/*
 * Pre-draw listener that calls q(0) on its coordinator layout before each draw and always returns
 * true, so drawing goes ahead.
 */
package unnamed;

import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final CoordinatorLayout co;

    public CoordinatorPreDrawListener(CoordinatorLayout coordinatorLayout) {
        this.co = coordinatorLayout;
    }

    @Override
    public final boolean onPreDraw() {
        this.co.q(0);
        return true;
    }
}
