/*
 * Combines the view click and touch listener contracts into one type, and exposes a shared default
 * instance.
 */
package unnamed;

import android.view.View;

public interface ClickTouchListener extends View.OnClickListener, View.OnTouchListener {
    public static final dramerex.ClickTouchListenerCompanion DEFAULT = dramerex.ClickTouchListenerCompanion.a;
}
