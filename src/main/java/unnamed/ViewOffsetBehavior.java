/*
 * Lays out a coordinator child normally, then reapplies a stored top offset through an
 * OffsetHelper created on first layout. The helper re-records the child's laid-out top and left on
 * each pass. A nonzero pendingOffset is applied once after layout and then cleared.
 */
package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewOffsetBehavior extends CoordinatorBehavior {
    public OffsetHelper offsetHelper;
    public int pendingOffset;

    public ViewOffsetBehavior() {
        this.pendingOffset = 0;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        this.layoutChild(parent, child, layoutDirection);
        if (this.offsetHelper == null) {
            this.offsetHelper = new OffsetHelper(child);
        }
        OffsetHelper offsetHelper = this.offsetHelper;
        View view = (View)offsetHelper.view;
        // The laid-out position is recorded again before applyOffsets, so offsets apply relative
        // to where layout just placed the view.
        offsetHelper.layoutTop = view.getTop();
        offsetHelper.layoutLeft = view.getLeft();
        this.offsetHelper.applyOffsets();
        int n = this.pendingOffset;
        // For example, a pendingOffset of 40 with topOffset 0 sets topOffset to 40, applies it,
        // and resets pendingOffset to 0.
        if (n != 0) {
            OffsetHelper offsetHelper2 = this.offsetHelper;
            if (offsetHelper2.topOffset != n) {
                offsetHelper2.topOffset = n;
                offsetHelper2.applyOffsets();
            }
            this.pendingOffset = 0;
        }
        return true;
    }

    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }

    /**
     * Returns 0 before the first layout, when no helper exists yet.
     */
    public final int getOffset() {
        OffsetHelper helper = this.offsetHelper;
        if (helper != null) {
            return helper.topOffset;
        }
        return 0;
    }

    public ViewOffsetBehavior(int n) {
        this.pendingOffset = 0;
    }
}
