/*
 * Insets implementation that adds display-cutout support on top of wrapped platform WindowInsets.
 * It returns wrapped copies after consuming the cutout and reports the cutout itself.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class DisplayCutoutInsets extends ConsumableInsetsImpl {
    public DisplayCutoutInsets(WindowInsetsWrapper wrapper, WindowInsets windowInsets) {
        super(wrapper, windowInsets);
    }

    @Override
    public WindowInsetsWrapper consumeDisplayCutout() {
        // The platform returns new insets with the cutout consumed, and these are rewrapped with a
        // null second argument.
        return WindowInsetsWrapper.wrap(this.insets.consumeDisplayCutout(), null);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof DisplayCutoutInsets)) {
            return false;
        }
        DisplayCutoutInsets displayCutoutInsets = (DisplayCutoutInsets)object;
        // Equality needs the same insets, the same root insets and the same UI state.
        return Objects.equals(this.insets, displayCutoutInsets.insets) && Objects.equals(this.rootInsets, displayCutoutInsets.rootInsets) && InsetsImplBase.sameUiState(this.uiState, displayCutoutInsets.uiState);
    }

    @Override
    public DisplayCutoutWrapper getDisplayCutout() {
        DisplayCutout displayCutout = this.insets.getDisplayCutout();
        // Returns null when the display has no cutout.
        return displayCutout == null ? null : new DisplayCutoutWrapper(displayCutout);
    }

    @Override
    public int hashCode() {
        // The hash uses only the insets, which agrees with equals because equal objects always
        // have equal insets.
        return this.insets.hashCode();
    }
}
