/*
 * Auto size listener bound to one text view, built with mode 6 for the base, that forwards both
 * text size hooks to static AppCompatTextView helpers with that view.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoSizeTextViewHelper extends AutoSizeListener {

    public final AppCompatTextView textView;

    public AutoSizeTextViewHelper(AppCompatTextView textView) {
        super(6, textView);
        this.textView = textView;
    }

    @Override
    public final void setTextSizeCompat(int size) {
        AppCompatTextView.e(this.textView, size);
    }

    @Override
    public final void setTextSizeFallback(int size) {
        AppCompatTextView.d(this.textView, size);
    }
}
