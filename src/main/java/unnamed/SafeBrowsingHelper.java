/*
 * Static pass-throughs to WebView's Safe Browsing API: starting it with a callback, setting the
 * host allowlist, and reading the privacy-policy URL.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.ArrayList;

public abstract class SafeBrowsingHelper {
    /**
     * These WebView methods exist from API level 27, so callers must check the level first.
     */
    public static void startBrowsing(Context context, ValueCallback callback) {
        WebView.startSafeBrowsing(context, callback);
    }

    public static void setWhitelist(ArrayList hosts, ValueCallback callback) {
        WebView.setSafeBrowsingWhitelist(hosts, callback);
    }

    public static Uri getPrivacyPolicyUrl() {
        return WebView.getSafeBrowsingPrivacyPolicyUrl();
    }
}
