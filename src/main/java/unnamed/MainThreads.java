package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreads {
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(ClockSource clockSource) {
        if (Objects2.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            clockSource.invoke();
            return;
        }

        MAIN_HANDLER.post(new MainThreadTask(1, clockSource));
    }

    public static ResponseInfo responseInfoOf(ResponseHolder rh) {
        return ((dramerex.yu) rh).getResponseInfo();
    }
}
