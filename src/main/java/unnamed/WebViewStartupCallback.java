/*
 * Handles a successful WebView startup: it asks StartupTracker to move the session to READY and,
 * only when that transition is accepted, records the total and longest UI-thread times as
 * Crashlytics custom keys. A missing timing is recorded as "unavailable", and Crashlytics is
 * skipped when no instance is held.
 */
package unnamed;

import android.util.Log;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class WebViewStartupCallback implements WebViewCompat.WebViewStartUpCallback {
    public final ResultHolder dispatcher;
    public final StartupSession state;
    public final long startTime;

    public WebViewStartupCallback(long j, StartupSession startupSession, ResultHolder resultHolder) {
        this.startTime = j;
        this.state = startupSession;
        this.dispatcher = resultHolder;
    }

    @Override // androidx.webkit.WebViewCompat.WebViewStartUpCallback
    public final void onSuccess(WebViewStartUpResult webViewStartUpResult) {
        String str;
        // getClass() throws NullPointerException on a null result before any state change.
        webViewStartUpResult.getClass();
        StartupState startupState = StartupState.READY;
        // A false return means the transition did not happen, and nothing is recorded.
        if (StartupTracker.transition(this.startTime, this.state, this.dispatcher, startupState, null)) {
            Long totalTimeInUiThreadMillis = webViewStartUpResult.getTotalTimeInUiThreadMillis();
            if (totalTimeInUiThreadMillis == null || (str = String.valueOf(totalTimeInUiThreadMillis.longValue())) == null) {
                str = "unavailable";
            }
            // Each key is set in its own try block, so a failure setting the total still lets the
            // max time be recorded; failures are logged, not thrown.
            try {
                FirebaseCrashlytics firebaseCrashlytics = CrashReporter.crashlytics;
                if (firebaseCrashlytics != null) {
                    firebaseCrashlytics.setCustomKey("webview_startup_ui_total_ms", str);
                }
            } catch (Exception e) {
                Log.e("FirebaseManager", "Failed to set custom key", e);
            }
            Long maxTimePerTaskInUiThreadMillis = webViewStartUpResult.getMaxTimePerTaskInUiThreadMillis();
            // Same fallback as the total: a null max time becomes "unavailable".
            String str2 = "unavailable";
            if (maxTimePerTaskInUiThreadMillis != null) {
                String maxValue = String.valueOf(maxTimePerTaskInUiThreadMillis.longValue());
                if (maxValue != null) {
                    str2 = maxValue;
                }
            }
            try {
                FirebaseCrashlytics firebaseCrashlytics2 = CrashReporter.crashlytics;
                if (firebaseCrashlytics2 != null) {
                    firebaseCrashlytics2.setCustomKey("webview_startup_ui_max_ms", str2);
                }
            } catch (Exception e2) {
                Log.e("FirebaseManager", "Failed to set custom key", e2);
            }
        }
    }
}
