package unnamed;

import androidx.activity.OnBackPressedCallback;

/** While enabled, consumes back presses so the screen it is added to can't be left with back. */
public final class BackPressCallback extends OnBackPressedCallback {
    public BackPressCallback(boolean enabled) {
        super(enabled);
    }

    @Override
    public void handleOnBackPressed() {
    }
}
