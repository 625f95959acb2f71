/*
 * Named feature flags that add themselves to one static registry when constructed. A flag counts
 * as enabled when its key is in EnabledFlagKeys.KEYS, or when its ":dev" key is there on a
 * qualifying build.
 */
package unnamed;

import android.os.Build;

import java.util.HashSet;

public abstract class ExperimentFlag {
    public static final HashSet registry = new HashSet();
    public final String label;
    public final String key;

    public ExperimentFlag(String str, String str2) {
        this.label = str;
        this.key = str2;
        registry.add(this);
    }

    public abstract boolean isAvailable();

    public boolean isEnabled() {
        HashSet hashSet = EnabledFlagKeys.KEYS;
        String str = this.key;
        // For key "x": if KEYS holds "x", the flag is on. Otherwise it is on only when KEYS holds
        // "x:dev" and Build.TYPE is "userdebug" or empty.
        if (!hashSet.contains(str)) {
            String str2 = Build.TYPE;
            // Development keys only count on userdebug builds or when the build type is empty.
            if (!"".equals(str2) && !"userdebug".equals(str2) || !hashSet.contains(str + ":dev")) {
                return false;
            }
        }
        return true;
    }
}
