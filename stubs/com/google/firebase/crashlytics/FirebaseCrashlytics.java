package com.google.firebase.crashlytics;

/** Stand-in: Crashlytics is not available here; reports go to the log. */
public class FirebaseCrashlytics {
    public void setCustomKey(String key, String value) {
        android.util.Log.i("FirebaseCrashlytics", key + "=" + value);
    }

    public void log(String message) {
        android.util.Log.i("FirebaseCrashlytics", message);
    }

    public void recordException(Throwable throwable) {
        android.util.Log.w("FirebaseCrashlytics", throwable);
    }
}
