/*
 * Switches an app component on or off through PackageManager, skipping the write when its current
 * setting already matches.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

public abstract class PackageManagerHelper {
   static {
      androidx.work.Logger.tagWithPrefix("PackageManagerHelper");
   }

   public static void setComponentEnabled(Context context, Class<?> componentClass, boolean enabled) {
      try {
         String className = componentClass.getName();
         int currentState = context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, className));
         // Only the explicit enabled state (1) counts as on. The default state (0) is treated as
         // off, so enabling a default-state component still writes.
         boolean currentlyEnabled = currentState != 0 && currentState == 1;
         if (enabled == currentlyEnabled) {
            androidx.work.Logger.get().getClass();
            return;
         }

         context.getPackageManager()
            .setComponentEnabledSetting(new ComponentName(context, componentClass.getName()), enabled ? 1 : 2, 1);
         androidx.work.Logger.get().getClass();
      } catch (Exception e) {
         androidx.work.Logger.get().getClass();
      }
   }
}
