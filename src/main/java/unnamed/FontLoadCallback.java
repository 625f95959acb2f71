/*
 * Receives an asynchronously loaded typeface, may restyle it, and applies it to a weakly held text
 * view, but only while the owning TextHelper still has an async font pending.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class FontLoadCallback extends DelayKt {
    public final TextHelper holder;
    public final int style;
    public final WeakReference viewRef;
    public final int weight;

    public FontLoadCallback(TextHelper holder, int style, int weight, WeakReference viewRef) {
        this.holder = holder;
        this.style = style;
        this.weight = weight;
        this.viewRef = viewRef;
    }

    @Override
    public final void onFailed(int reason) {
    }

    @Override
    public final void onRetrieved(Typeface typeface) {
        // On API 28 and later, any style other than -1 rebuilds the typeface. The boolean is bit 2
        // of weight, so weight 3 passes true and weight 1 passes false.
        if (Build.VERSION.SDK_INT >= 28) {
            int i = this.style;
            if (i != -1) {
                typeface = TypefaceApi28.create(typeface, i, (this.weight & 2) != 0);
            }
        }
        TextHelper helper = this.holder;
        if (helper.asyncFontPending) {
            helper.fontTypeface = typeface;
            TextView textView = (TextView) this.viewRef.get();
            if (textView != null) {
                // An attached view gets the typeface through a posted task, and a detached one is
                // updated at once. A view that has been collected is skipped.
                if (textView.isAttachedToWindow()) {
                    textView.post(new DeferredTask(textView, typeface, helper.style));
                } else {
                    textView.setTypeface(typeface, helper.style);
                }
            }
        }
    }
}
