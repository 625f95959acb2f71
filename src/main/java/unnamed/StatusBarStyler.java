/*
 * Styles a window's system bars edge to edge. It stops the decor from fitting system windows and
 * picks the status and navigation bar colours from the dark or light variant. It then sets light
 * or dark bar icons through a controller chosen by API level.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class StatusBarStyler extends BaseWindowStyle {

  @Override
  public void applyToWindow(BarColors statusColors, BarColors navigationColors, Window window,
      View view, boolean requestDarkStatus, boolean requestDarkNavigation) {
    // The getClass calls reject null arguments early with NullPointerException.
    statusColors.getClass();
    navigationColors.getClass();
    window.getClass();
    view.getClass();
    WindowUtils.setDecorFits(window, false);
    window.setStatusBarColor(requestDarkStatus ? statusColors.darkColor : statusColors.lightColor);
    window.setNavigationBarColor(requestDarkNavigation ? navigationColors.darkColor : navigationColors.lightColor);
    ViewWrapper viewWrapper = new ViewWrapper(view);
    // The controller is picked by SDK level: 35 and up, 30 and up, 26 and up, and otherwise the
    // legacy one.
    CoroutineUtils windowInsetsController =
        Build.VERSION.SDK_INT >= 35 ? new Api35Controller(window, viewWrapper) :
            Build.VERSION.SDK_INT >= 30 ? new Api30Controller(window, viewWrapper) :
                Build.VERSION.SDK_INT >= 26 ? new WindowKeepScreenOnHandler(window,
                    viewWrapper) : new LegacyController(window, viewWrapper);
    // The flags are the inverse of the request: a dark status bar turns light-bar mode off, so its
    // icons are drawn light.
    windowInsetsController.setLightStatusBars(!requestDarkStatus);
    windowInsetsController.setLightNavigationBars(!requestDarkNavigation);
  }
}
