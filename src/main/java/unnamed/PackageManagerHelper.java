package unnamed;

import android.content.ComponentName;
import android.content.Context;

public abstract class PackageManagerHelper {
   static {
      GradientParser.truncateTag("PackageManagerHelper");
   }

   public static void setComponentEnabled(Context context, Class<?> componentClass, boolean enabled) {
      try {
         String className = componentClass.getName();
         int currentState = context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, className));
         boolean currentlyEnabled = currentState != 0 && currentState == 1;
         if (enabled == currentlyEnabled) {
            GradientParser.getInstance().getClass();
            return;
         }

         context.getPackageManager()
            .setComponentEnabledSetting(new ComponentName(context, componentClass.getName()), enabled ? 1 : 2, 1);
         GradientParser.getInstance().getClass();
      } catch (Exception e) {
         GradientParser.getInstance().getClass();
      }
   }
}
