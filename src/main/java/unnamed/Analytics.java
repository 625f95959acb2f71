package unnamed;

import android.os.Bundle;
import android.util.Log;

/** App events; no analytics service is linked in, so each event goes to the log. */
public final class Analytics {
    private Analytics() {
    }

    public static void logEvent(String name, Bundle params) {
        Log.i("Analytics", name + " " + params);
    }
}
