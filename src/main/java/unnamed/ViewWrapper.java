/*
 * Thin subclass of BaseViewWrapper that only passes its View up to the parent constructor.
 */
package unnamed;

import android.view.View;

public final class ViewWrapper extends BaseViewWrapper {
    public ViewWrapper(View v) {
        super(v);
    }
}
