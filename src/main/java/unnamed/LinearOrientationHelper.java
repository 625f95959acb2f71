/*
 * Maps axis-neutral measurements onto the horizontal or vertical coordinates of the layout manager
 * passed in. Orientation 0 uses left and right margins and paddings, and any other value uses top
 * and bottom. Every method switches on the same field. Each margin read casts the child's layout
 * params to ExtendedMarginParams, so children with other params fail with ClassCastException. The
 * inset-aware start and end methods share one cached Rect.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public final class LinearOrientationHelper extends BaseOrientationHelper {
    /**
     * Set once. Only 0 is tested, so every non-zero value behaves as the second axis.
     */
    public final int orientation;

    public LinearOrientationHelper(androidx.recyclerview.widget.a layoutManager, int orientation) {
        super(layoutManager);
        this.orientation = orientation;
    }

    @Override
    public int getDecoratedMeasurement(View view) {
        switch (orientation) {
            case 0:
                // Main-axis size is the view's value from N plus both margins on that axis. For
                // example, 200 with margins 8 and 12 gives 220.
                return androidx.recyclerview.widget.a.N(view) + ((ExtendedMarginParams) view.getLayoutParams()).leftMargin + ((ExtendedMarginParams) view.getLayoutParams()).rightMargin;
            default:
                return androidx.recyclerview.widget.a.M(view) + ((ExtendedMarginParams) view.getLayoutParams()).topMargin + ((ExtendedMarginParams) view.getLayoutParams()).bottomMargin;
        }
    }

    @Override
    public int getDecoratedMeasurementInOther(View view) {
        switch (orientation) {
            case 0:
                // Cross-axis counterpart, with the axes swapped relative to
                // getDecoratedMeasurement.
                return androidx.recyclerview.widget.a.M(view) + ((ExtendedMarginParams) view.getLayoutParams()).topMargin + ((ExtendedMarginParams) view.getLayoutParams()).bottomMargin;
            default:
                return androidx.recyclerview.widget.a.N(view) + ((ExtendedMarginParams) view.getLayoutParams()).leftMargin + ((ExtendedMarginParams) view.getLayoutParams()).rightMargin;
        }
    }

    @Override
    public int getEndAfterPadding() {
        switch (orientation) {
            case 0:
                return ((androidx.recyclerview.widget.a) layoutManager).l;
            default:
                return ((androidx.recyclerview.widget.a) layoutManager).m;
        }
    }

    @Override
    public int getEndPadding() {
        switch (orientation) {
            case 0:
                return ((androidx.recyclerview.widget.a) layoutManager).getPaddingRight();
            default:
                return ((androidx.recyclerview.widget.a) layoutManager).getPaddingBottom();
        }
    }

    @Override
    public int getEnd() {
        switch (orientation) {
            case 0:
                return ((androidx.recyclerview.widget.a) layoutManager).n;
            default:
                return ((androidx.recyclerview.widget.a) layoutManager).o;
        }
    }

    @Override
    public int getStartAfterPadding() {
        switch (orientation) {
            case 0:
                return ((androidx.recyclerview.widget.a) layoutManager).m;
            default:
                return ((androidx.recyclerview.widget.a) layoutManager).l;
        }
    }

    @Override
    public int getStartPadding() {
        switch (orientation) {
            case 0:
                return ((androidx.recyclerview.widget.a) layoutManager).getPaddingLeft();
            default:
                return ((androidx.recyclerview.widget.a) layoutManager).getPaddingTop();
        }
    }

    @Override
    public int getDecoratedStart(View view) {
        switch (orientation) {
            case 0:
                // Subtracting the leading margin moves the start outward: 40 from L with
                // leftMargin 8 gives 32. getDecoratedEnd adds the trailing margin instead.
                return androidx.recyclerview.widget.a.L(view) - ((ExtendedMarginParams) view.getLayoutParams()).leftMargin;
            default:
                return androidx.recyclerview.widget.a.P(view) - ((ExtendedMarginParams) view.getLayoutParams()).topMargin;
        }
    }

    @Override
    public int getDecoratedEnd(View view) {
        switch (orientation) {
            case 0:
                return androidx.recyclerview.widget.a.O(view) + ((ExtendedMarginParams) view.getLayoutParams()).rightMargin;
            default:
                return androidx.recyclerview.widget.a.J(view) + ((ExtendedMarginParams) view.getLayoutParams()).bottomMargin;
        }
    }

    @Override
    public int getTotalSpace() {
        switch (orientation) {
            case 0:
                // Field n minus the right padding, so 1080 minus 16 gives 1064. The left padding
                // is not subtracted here.
                return ((androidx.recyclerview.widget.a) layoutManager).n - ((androidx.recyclerview.widget.a) layoutManager).getPaddingRight();
            default:
                return ((androidx.recyclerview.widget.a) layoutManager).o - ((androidx.recyclerview.widget.a) layoutManager).getPaddingBottom();
        }
    }

    @Override
    public int getTotalSpaceChange() {
        switch (orientation) {
            case 0:
                // Subtracts both paddings, so 1080 with 16 on each side gives 1048.
                return ((androidx.recyclerview.widget.a) layoutManager).n - ((androidx.recyclerview.widget.a) layoutManager).getPaddingLeft() - ((androidx.recyclerview.widget.a) layoutManager).getPaddingRight();
            default:
                return ((androidx.recyclerview.widget.a) layoutManager).o - ((androidx.recyclerview.widget.a) layoutManager).getPaddingTop() - ((androidx.recyclerview.widget.a) layoutManager).getPaddingBottom();
        }
    }

    @Override
    public void offsetChildren(int amount) {
        // The amount is passed unchanged to Z for orientation 0 and to a0 otherwise.
        switch (orientation) {
            case 0:
                ((androidx.recyclerview.widget.a) layoutManager).Z(amount);
                return;
            default:
                ((androidx.recyclerview.widget.a) layoutManager).a0(amount);
                return;
        }
    }

    @Override
    public int getDecoratedEndWithInsets(View view) {
        switch (orientation) {
            case 0:
                ((androidx.recyclerview.widget.a) layoutManager).U(view, (Rect) rectCache);
                return ((Rect) rectCache).right;
            default:
                ((androidx.recyclerview.widget.a) layoutManager).U(view, (Rect) rectCache);
                return ((Rect) rectCache).bottom;
        }
    }

    @Override
    public int getDecoratedStartWithInsets(View view) {
        switch (orientation) {
            case 0:
                ((androidx.recyclerview.widget.a) layoutManager).U(view, (Rect) rectCache);
                return ((Rect) rectCache).left;
            default:
                ((androidx.recyclerview.widget.a) layoutManager).U(view, (Rect) rectCache);
                return ((Rect) rectCache).top;
        }
    }
}
