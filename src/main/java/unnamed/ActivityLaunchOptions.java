/*
 * Wraps ActivityOptions and sets how background activity starts are handled, depending on the
 * platform version.
 */
package unnamed;

import android.app.ActivityOptions;
import android.os.Build;

public final class ActivityLaunchOptions extends OptionsBase {
   public final ActivityOptions options;

   public ActivityLaunchOptions(ActivityOptions options) {
      this.options = options;
   }

   public final ActivityLaunchOptions setBackgroundStartMode(int mode) {
      // API 34 takes the mode as given, API 33 only takes allow or deny, and older versions change
      // nothing; this is returned in every case so calls can be chained.
      if (Build.VERSION.SDK_INT >= 34) {
         this.options.setPendingIntentBackgroundActivityStartMode(mode);
      } else if (Build.VERSION.SDK_INT >= 33) {
         // Mode 2 means background starts are denied
         this.options.setPendingIntentBackgroundActivityLaunchAllowed(mode != 2);
      }

      return this;
   }
}
