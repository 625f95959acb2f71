/*
 * Records one line of a flex layout: its position range, its items, the bounding box of the items'
 * views including margins, and the totals used to grow, shrink and size the line.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class ViewBoundsTracker {
    public int endPosition;

    /**
     * Number of positions in the range, for example 7 - 3 = 4.
     */
    public final int getLength() {
        return this.endPosition - this.startPosition;
    }

    public int startPosition;

    public final ArrayList items = new ArrayList();

    /**
     * The minimums start at Integer.MAX_VALUE and the maximums at Integer.MIN_VALUE, so the first
     * addViewBounds call takes that view's edges as they are.
     */
    public int minTop = Integer.MAX_VALUE;

    public int minLeft = Integer.MAX_VALUE;

    // Grows the tracked bounds to take in the view, its margins and the given offsets.
    public final void addViewBounds(View view, int leftOffset, int topOffset, int rightOffset, int bottomOffset) {
        // The cast throws ClassCastException if the view's layout params are not FlexLayoutParams.
        FlexLayoutParams flexItem = (FlexLayoutParams) view.getLayoutParams();
        // For example, left 50, left margin 8 and offset 2 give 40, which becomes minLeft if it is
        // the smallest so far.
        this.minLeft = Math.min(this.minLeft, view.getLeft() - flexItem.getMarginLeft() - leftOffset);
        this.minTop = Math.min(this.minTop, view.getTop() - flexItem.getMarginTop() - topOffset);
        this.maxRight = Math.max(this.maxRight, view.getRight() + flexItem.getMarginRight() + rightOffset);
        this.maxBottom = Math.max(this.maxBottom, view.getBottom() + flexItem.getMarginBottom() + bottomOffset);
    }

    public int maxBottom = Integer.MIN_VALUE;

    public int maxRight = Integer.MIN_VALUE;

    public float totalFlexGrow;

    public float totalFlexShrink;

    public int sumItemSize;

    public int maxItemSize;

    public int mainSize;

    public int crossSize;

    public boolean isLastLine;

    public boolean isWrapped;

    public int itemCount;

    public int firstIndex;

    public int lastIndex;
}
