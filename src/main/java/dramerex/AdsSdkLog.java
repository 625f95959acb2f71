package dramerex;

import android.util.Log;

public final class AdsSdkLog {
    private AdsSdkLog() {
    }

    public static void a(String message, Throwable error, int priority) {
        Log.println(priority, "Ads", error == null ? message : message + '\n' + Log.getStackTraceString(error));
    }

    public static void b(String message, Throwable error) {
        a(message, error, Log.ERROR);
    }

    public static void c(String message, Throwable error) {
        a(message, error, Log.WARN);
    }
}
