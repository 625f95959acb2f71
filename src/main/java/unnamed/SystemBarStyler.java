/*
 * Draws content edge to edge and colors the system bars. The status bar takes the dark or light
 * color of its style, while the navigation bar always takes the dark one. Bar icon appearance is
 * set by a controller chosen by SDK level.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

public final class SystemBarStyler extends BaseSystemBarStyler {

    @Override // unnamed.BaseSystemBarStyler
    public void applyStyle(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark) {
        // Each getClass call rejects a null argument up front with a NullPointerException.
        statusBarStyle.getClass();
        navigationBarStyle.getClass();
        window.getClass();
        view.getClass();
        // Turning off decor fitting lets the content extend behind the system bars.
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(statusBarIsDark ? statusBarStyle.darkColor : statusBarStyle.lightColor);
        window.setNavigationBarColor(navigationBarStyle.darkColor);
        MultiTypeDelegate multiTypeDelegate = new MultiTypeDelegate(view);
        // The controller is chosen by API level: 35 and up, 30 to 34, 26 to 29, then legacy. Light
        // bars are requested only when the status bar is not dark.
        int i = Build.VERSION.SDK_INT;
        (i >= 35 ? new SystemBarController35(window, multiTypeDelegate) : i >= 30 ? new SystemBarController30(window, multiTypeDelegate) : i >= 26 ? new SystemBarController26(window, multiTypeDelegate) : new SystemBarControllerLegacy(window, multiTypeDelegate)).setAppearanceLightBars(!statusBarIsDark);
    }
}
