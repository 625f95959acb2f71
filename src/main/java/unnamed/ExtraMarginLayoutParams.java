/*
 * Margin layout params with two extra int fields, layoutIndex and layoutOffset. They start at zero
 * and are carried over only by the copy constructor taking this same type.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 带两个额外整型字段的 MarginLayoutParams.
 */
public final class ExtraMarginLayoutParams extends ViewGroup.MarginLayoutParams {

    public int layoutIndex;
    public int layoutOffset;

    public ExtraMarginLayoutParams(int width, int height) {
        super(width, height);
    }

    public ExtraMarginLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Copies margins and both extra fields; the generic LayoutParams constructor below leaves the
     * extras at zero.
     */
    public ExtraMarginLayoutParams(ExtraMarginLayoutParams src) {
        super(src);
        this.layoutIndex = src.layoutIndex;
        this.layoutOffset = src.layoutOffset;
    }

    public ExtraMarginLayoutParams(ViewGroup.LayoutParams src) {
        super(src);
    }
}
