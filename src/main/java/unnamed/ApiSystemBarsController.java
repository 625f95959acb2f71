/*
 * Drives system bar appearance and behavior through the inherited insetsController: each setter
 * changes one appearance bit, and the getter reads the status bar bit back.
 */
package unnamed;

import android.view.Window;

public final class ApiSystemBarsController
extends SystemBarsImpl {
    @Override
    public final void setLightNavigationBars(boolean bl) {
        // The second argument masks the update to bit 16 alone, so other appearance bits set
        // elsewhere are left as they were.
        this.insetsController.setSystemBarsAppearance(bl ? 16 : 0, 16);
    }

    @Override
    public final void setLightStatusBars(boolean bl) {
        this.insetsController.setSystemBarsAppearance(bl ? 8 : 0, 8);
    }

    @Override
    public final void showBarsBySwipe() {
        this.insetsController.setSystemBarsBehavior(2);
    }

    @Override
    public final boolean isLightStatusBars() {
        // True only when bit 8 is set, the same bit that setLightStatusBars writes.
        return (this.insetsController.getSystemBarsAppearance() & 8) != 0;
    }

    public ApiSystemBarsController(Window window, KeyboardController keyboardController) {
        super(window, keyboardController);
    }
}
