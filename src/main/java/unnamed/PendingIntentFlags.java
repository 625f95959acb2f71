/*
 * Holds a PendingIntent flag value that is computed once, at class load, from the device SDK
 * level.
 */
package unnamed;

import android.os.Build;

public abstract class PendingIntentFlags
{
    public static final int PENDING_INTENT_FLAGS;

    static
    {
        // PendingIntent.FLAG_MUTABLE on Android 12 and later
        PENDING_INTENT_FLAGS = Build.VERSION.SDK_INT >= 31 ? 33554432 : 0;
    }
}
