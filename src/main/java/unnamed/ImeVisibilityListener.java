/*
 * Copies bit 8 of the controllable insets mask into a shared AtomicBoolean each time the
 * controllable types change, so code holding the same flag can read the latest state from any
 * thread.
 */
package unnamed;

import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ImeVisibilityListener
implements WindowInsetsController.OnControllableInsetsChangedListener {
    public final AtomicBoolean imeVisible;

    public ImeVisibilityListener(AtomicBoolean atomicBoolean) {
        this.imeVisible = atomicBoolean;
    }

    @Override
    public final void onControllableInsetsChanged(WindowInsetsController windowInsetsController, int n) {
        boolean bl = (n & 8) != 0;
        this.imeVisible.set(bl);
    }
}
