/*
 * Window controller that, when the flag is true, swaps two window flags and sets system UI flag
 * 16, and otherwise only clears that flag.
 */
package unnamed;

import android.view.Window;

public final class WindowKeepScreenOnHandler extends LegacyController {

    @Override
    public final void setLightNavigationBars(boolean isInFullscreen) {
        if (isInFullscreen) {
            Window window = this.window;
            window.clearFlags(134217728);
            window.addFlags(Integer.MIN_VALUE);
            setSystemUiFlag(16);
        } else {
            unsetSystemUiFlag(16);
        }
    }

    public WindowKeepScreenOnHandler(Window window, MultiTypeDelegate typeDelegate) {
        super(window, typeDelegate);
    }

}
