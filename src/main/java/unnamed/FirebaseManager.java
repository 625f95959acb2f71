package unnamed;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/** The crash reporter, null while it is not set up. */
public final class FirebaseManager {
    public static FirebaseCrashlytics c;

    public static void setCustomKey(String key, String value) {
        if (c != null) c.setCustomKey(key, value);
    }
}
