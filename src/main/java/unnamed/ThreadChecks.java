package unnamed;

import android.os.Looper;

public final class ThreadChecks {
    private ThreadChecks() {
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
