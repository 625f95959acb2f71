/*
 * PopupWindow subclass that only forwards the four-argument constructor, taking both style
 * attribute and resource.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupWindow;

public final class StyledPopupWindow extends PopupWindow {

    public StyledPopupWindow(Context context, AttributeSet attrs, int defStyle, int defStyleRest) {
        super(context, attrs, defStyle, defStyleRest);
    }

}
