/*
 * Auto-size implementation bound to one AppCompatTextView. Each requested text size is applied by
 * forwarding the unit and size to a static method on that view class.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;

public final class TextSizeHelper extends AutoSizeImpl {
    public final AppCompatTextView textView;

    public TextSizeHelper(final AppCompatTextView textView) {
        super(textView);
        this.textView = textView;
    }

    @Override
    public final void applyTextSize(final int unit, final float size) {
        AppCompatTextView.f(textView, unit, size);
    }
}
