package unnamed;

import android.os.SystemClock;
import android.util.Log;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;

/** Logs the ad requests of a placement (skipped, sent, failed) and the events of its ads (AdDiagnostics' calls in the ad handlers). */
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

    public static void logLoaded(String placement, String format, String adUnitId, ResponseInfo info, TimeOffset tracker) {
        Log.d("AdEvent", placement + " " + format + " loaded: " + adUnitId);
    }

    public static void logLoadFailed(String placement, String format, String adUnitId, LoadAdError error, TimeOffset tracker) {
        logFailure(placement, format, adUnitId, error.getCode() + " " + error.getMessage(), tracker);
    }

    public static void logShowed(String placement, String format, String adUnitId, ResponseInfo info) { log(placement, format, "showed"); }

    public static void logDismissed(String placement, String format, String adUnitId, ResponseInfo info) { log(placement, format, "dismissed"); }

    public static void logClicked(String placement, String format, String adUnitId, ResponseInfo info) { log(placement, format, "clicked"); }

    public static void logImpression(String placement, String format, String adUnitId, ResponseInfo info) { log(placement, format, "impression"); }

    public static void logShowFailed(String placement, String format, String adUnitId, FullScreenContentError error, ResponseInfo info) {
        log(placement, format, "show failed: " + error.message);
    }

    public static void logRewardEarned(int amount, ResponseInfo info, String placement, String format, String adUnitId, String type) {
        log(placement, format, "reward earned: " + amount + " " + type);
    }

    static void log(String placement, String format, String event) {
        Log.d("AdEvent", placement + " " + format + " " + event);
    }
}
