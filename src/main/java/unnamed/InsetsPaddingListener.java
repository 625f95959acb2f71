package unnamed;

import android.view.View;
import android.view.ViewGroup;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/** ThemedActivity's content insets: pads the content by the system bars over its own padding and sizes the status strip. */
public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final ThemedActivity activity;
    public final int left, top, right, bottom;

    public InsetsPaddingListener(ThemedActivity activity, int left, int top, int right, int bottom) {
        this.activity = activity;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom);
        View overlay = activity.statusBarOverlay;
        if (overlay != null) {
            ViewGroup.LayoutParams lp = overlay.getLayoutParams();
            lp.height = bars.top;
            overlay.setLayoutParams(lp);
        }
        return WindowInsetsCompat.CONSUMED;
    }
}
