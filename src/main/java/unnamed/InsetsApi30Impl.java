/*
 * Insets implementation that reads values straight from the platform WindowInsets through
 * getInsets and getInsetsIgnoringVisibility, which Android offers from API 30. The app's type mask
 * is first mapped to the platform type mask, and the platform Insets result is converted back to
 * InsetValues.
 */
package unnamed;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

public class InsetsApi30Impl extends InsetsApi29Impl {

    /**
     * Shared wrapper built once, from the consumed platform insets and with no view.
     */
    public static final InsetsWrapper CONSUMED_INSETS = InsetsWrapper.wrap(InsetsCompatHelper.consumedInsets(), null);

    public InsetsApi30Impl(InsetsWrapper insetsWrapper, WindowInsets windowInsets) {
        super(insetsWrapper, windowInsets);
    }

    @Override // unnamed.InsetsApi29Impl
    public InsetValues getInsets(int typeMask) {
        Insets insets;
        insets = this.platformInsets.getInsets(InsetTypeMapper.toPlatformType(typeMask));
        return InsetValues.fromPlatform(insets);
    }

    @Override // unnamed.InsetsApi29Impl
    public InsetValues getInsetsIgnoringVisibility(int typeMask) {
        Insets insetsIgnoringVisibility;
        insetsIgnoringVisibility = this.platformInsets.getInsetsIgnoringVisibility(InsetTypeMapper.toPlatformType(typeMask));
        return InsetValues.fromPlatform(insetsIgnoringVisibility);
    }

    /**
     * Overridden as a no-op, so attaching a view triggers nothing in this implementation.
     */
    @Override // unnamed.InsetsApi29Impl
    public void onViewAttached(View view) {
    }
}
