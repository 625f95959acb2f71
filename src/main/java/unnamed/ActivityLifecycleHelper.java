/*
 * Registers the AndroidX lifecycle reporter's activity callbacks on the given activity.
 */
package unnamed;

import android.app.Activity;

public final class ActivityLifecycleHelper {
   public static void register(Activity activity) {
      activity.registerActivityLifecycleCallbacks(new androidx.lifecycle.ReportFragment.LifecycleCallbacks());
   }
}
