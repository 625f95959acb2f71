/*
 * Adds the unsafe-intent-launch exemption to a StrictMode VM policy builder and returns it.
 */
package unnamed;

import android.os.StrictMode;

public abstract class StrictModePolicies {
    public static StrictMode.VmPolicy.Builder allowUnsafeIntentLaunch(StrictMode.VmPolicy.Builder builder) {
        return builder.permitUnsafeIntentLaunch();
    }
}
