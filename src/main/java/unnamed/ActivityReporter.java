package unnamed;

import android.app.Activity;
import android.util.Log;

/** Notes which screen met a failure it reports itself (SubscriptionsClickHandler: no browser for a payment page); its body is in no file: it logs the screen. */
public final class ActivityReporter {
    public static final ActivityReporter INSTANCE = new ActivityReporter();

    public static void report(Activity activity) {
        Log.w("ActivityReporter", activity.getClass().getSimpleName());
    }
}
