package unnamed;

import android.view.View;

public interface ClickTouchListener extends View.OnClickListener, View.OnTouchListener {
    public static final dramerex.cw1 DEFAULT = dramerex.cw1.a;
}
