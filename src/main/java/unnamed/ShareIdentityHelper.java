/*
 * Sets whether an activity launch shares the caller's identity with the launched activity.
 */
package unnamed;

import android.app.ActivityOptions;

public abstract class ShareIdentityHelper {
   public static void setShareIdentity(ActivityOptions options, boolean enabled) {
      options.setShareIdentityEnabled(enabled);
   }
}
