/*
 * Runs a function at once when the caller is on the main looper, and otherwise posts it to a
 * shared main-looper Handler. Also exposes an ad's response info.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.Ad;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreads {
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(kotlin.jvm.functions.Function0<?> clockSource) {
        if (Objects2.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            clockSource.invoke();
            return;
        }

        // Posted work runs later, so a call made off the main thread returns before the function
        // has run.
        MAIN_HANDLER.post(clockSource::invoke);
    }

    public static ResponseInfo responseInfoOf(Ad rh) {
        return rh.getResponseInfo();
    }
}
