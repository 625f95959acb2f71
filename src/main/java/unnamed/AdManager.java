package unnamed;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;

import java.util.HashMap;

/** When a placement may ask for an ad, and the request it sends. */
public final class AdManager {
    private static final HashMap<String, Long> lastRequest = new HashMap<>();

    public static String getSkipReason(Context context) {
        String reason = AdRequestGate.getAdUnavailableReason(context);
        return reason != null ? reason : SystemClock.elapsedRealtime() < AdCooldownPolicy.holdUntil ? "cooldown" : null;
    }

    public static boolean shouldKeepAd(Context context) {
        return getSkipReason(context) == null;
    }

    // At most one request a minute per placement.
    public static synchronized boolean canRequest(String placement) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastRequest.get(placement);
        if (last != null && now - last < 60_000L) {
            return false;
        }
        lastRequest.put(placement, now);
        return true;
    }

    public static AdRequest buildRequest(String adUnitId) {
        return new AdRequest.Builder(adUnitId).build();
    }
}
