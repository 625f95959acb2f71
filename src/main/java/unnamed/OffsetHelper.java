package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class OffsetHelper {
    public final View view;
    public int layoutTop;
    public int layoutLeft;
    public int topOffset;

    public OffsetHelper(View view) {
        this.view = view;
    }

    public void applyOffsets() {
        ViewCompat.offsetTopAndBottom(view, topOffset - (view.getTop() - layoutTop));
        ViewCompat.offsetLeftAndRight(view, layoutLeft - view.getLeft());
    }
}
