package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import com.google.firebase.analytics.FirebaseAnalytics;

/** Counts failed consent requests in the app's preferences; network and time-out failures may be retried. */
public final class ConsentFailures {
    public final boolean shouldRetry;

    public ConsentFailures(boolean shouldRetry) {
        this.shouldRetry = shouldRetry;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ump_failures", 0);
    }

    public static ConsentFailures recordFailure(Context context, int code, String message, boolean canRequestAds) {
        int count = failureCount(context) + 1;
        prefs(context).edit().putInt("count", count).apply();
        logEvent(count, code, canRequestAds ? "failed_ads_allowed" : "failed", message);
        return new ConsentFailures(code == 2 || code == 4);
    }

    public static int failureCount(Context context) {
        return prefs(context).getInt("count", 0);
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }

    public static void refresh(Context context) {
        FirebaseAnalytics.getInstance(context).setUserProperty("ump_failure_count", String.valueOf(failureCount(context)));
    }

    public static void logEvent(int count, Integer code, String result, String message) {
        Log.i("UserMessagingPlatform", "consent " + result + " count=" + count + " code=" + code + (message == null ? "" : " " + message));
    }
}
