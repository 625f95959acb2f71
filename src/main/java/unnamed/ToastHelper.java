package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Posts toasts to the main thread. */
public final class ToastHelper {
    public static final Handler a = new Handler(Looper.getMainLooper());

    /** The context a queued toast is shown with. */
    public static Context b(Context context) {
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
