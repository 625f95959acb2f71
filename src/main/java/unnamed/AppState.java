package unnamed;

import android.content.Context;

/** Process-wide state for flag reads: the context, once the app sets it; until then flags give their defaults. */
public final class AppState {
    public static volatile Context instance;

    private AppState() {
    }
}
