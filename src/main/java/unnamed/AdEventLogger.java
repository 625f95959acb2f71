package unnamed;

import android.os.SystemClock;
import android.util.Log;

/** Logs the ad requests of a placement: skipped, sent, failed. */
public final class AdEventLogger {
    public static void logSkip(String placement, String format, String reason, String adUnitId, String detail, int mask) {
        Log.d("AdEvent", placement + " " + format + " skipped: " + reason);
    }

    public static TimeOffset logRequest(String placement, String format, String adUnitId, int retries) {
        Log.d("AdEvent", placement + " " + format + " requested: " + adUnitId);
        return new TimeOffset(placement, format, adUnitId, "", retries, SystemClock.elapsedRealtime());
    }

    public static void logFailure(String placement, String format, String adUnitId, Object error, TimeOffset tracker) {
        Log.w("AdEvent", placement + " " + format + " failed after " + tracker.adjustedTime(SystemClock.elapsedRealtime()) + "ms: " + error);
    }
}
