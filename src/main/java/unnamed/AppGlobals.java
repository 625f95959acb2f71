/*
 * Holds process-wide statics created once at class load: a Handler that posts to the main thread's
 * Looper and a shared map registry.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 进程内共享的静态对象.
 */
public abstract class AppGlobals {

    /**
     * 主线程 Handler ({@code Looper.getMainLooper()}).
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A plain HashMap, so callers on several threads must synchronize their own access.
     */
    public static final HashMap registry = new HashMap();

    static {
        new ConcurrentHashMap();
        Runtime.getRuntime().availableProcessors();
        new Timer();
    }
}
