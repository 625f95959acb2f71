/*
 * Default callbacks for a child view inside a CoordinatorLayout, covering attachment,
 * dependencies, nested scrolling, touch, layout, measuring, rectangle requests and saved state.
 * Every default does nothing, returns false or returns an empty state, so a subclass overrides
 * only the callbacks it needs.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class CoordinatorBehavior extends CoordinatorLayout.Behavior {
    public void onAttachedToLayoutParams(final CoordinatorLayout.LayoutParams layoutParams) {
    }

    public void onDetachedFromLayoutParams() {
    }

    public boolean blocksInteractionBelow(final View view) {
        return false;
    }

    public boolean onDependencyChanged(final CoordinatorLayout coordinatorLayout, final View view, final View view2) {
        return false;
    }

    public boolean isDirectDependency(final View view, final View view2) {
        return false;
    }

    public boolean onStartNestedScroll(final CoordinatorLayout coordinatorLayout, final View view, final View view2, final View view3, int i, int n) {
        return false;
    }

    public void onNestedPreScroll(final CoordinatorLayout coordinatorLayout, final View view, final View view2, int i, int n, final int[] array, final int n2) {
    }

    /**
     * The only default that has an effect. It adds the third and fourth int arguments to array[0]
     * and array[1], so array must have at least two elements; for example, n3 = 5 and n4 = -2
     * applied to {1, 1} give {6, -1}.
     */
    public void onNestedScroll(final CoordinatorLayout coordinatorLayout, final View view, final View view2, int n, final int n2, final int n3, final int n4, final int n5, final int[] array) {
        array[0] += n3;
        array[1] += n4;
    }

    public void onStopNestedScroll(final CoordinatorLayout coordinatorLayout, final View view, final View view2, final int n) {
    }

    public boolean onTouchEvent(final CoordinatorLayout coordinatorLayout, final View view, final MotionEvent motionEvent) {
        return false;
    }

    public boolean onInterceptTouchEvent(final CoordinatorLayout coordinatorLayout, final View view, final MotionEvent motionEvent) {
        return false;
    }

    public boolean onLayoutChild(final CoordinatorLayout coordinatorLayout, final View view, final int n) {
        return false;
    }

    public boolean onMeasureChild(final CoordinatorLayout coordinatorLayout, final View view, final int n, final int n2, final int n3) {
        return false;
    }

    public boolean onRequestRectangle(final CoordinatorLayout coordinatorLayout, final View view, final Rect rect, final boolean b) {
        return false;
    }

    public void onChildLaidOut(final CoordinatorLayout coordinatorLayout, final View view) {
    }

    public boolean adjustRect(final View view, final Rect rect) {
        return false;
    }

    /**
     * Returns the shared EMPTY_STATE instead of null, so the default saves nothing of the view's
     * own and onRestoreInstanceState has nothing to restore.
     */
    public Parcelable onSaveInstanceState(final View view) {
        return View.BaseSavedState.EMPTY_STATE;
    }

    public void onRestoreInstanceState(final View view, final Parcelable parcelable) {
    }
}
