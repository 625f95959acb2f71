/*
 * Base window-insets behaviour around a WindowInsetsWrapper. In this class every query gives an
 * empty answer (NONE insets, no cutout, empty rect lists, not round, not consumed), the consume
 * methods hand back the wrapped object unchanged, and every setter or view hook does nothing. The
 * gesture, mandatory-gesture and waterfall queries fall back to getSystemWindowInsets, so
 * overriding that one method changes all three. equals and hashCode use the same five values, so
 * equal objects hash equally.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class InsetsCompat {

    public static final WindowInsetsWrapper CONSUMED;
    public final WindowInsetsWrapper mImpl;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        // CONSUMED is built once, when the class loads. The builder for the running SDK level (36,
        // 35, 34, 31, 30, 29 or older) builds insets, and then the display cutout, stable insets
        // and system window insets are consumed in turn, each step reached through the impl of the
        // previous result.
        WindowInsetsWrapper consumed = (sdkInt >= 36 ? new InsetsBuilderApi36() : sdkInt >= 35 ? new InsetsBuilderApi35() : sdkInt >= 34 ? new InsetsBuilderApi34() : sdkInt >= 31 ? new InsetsBuilderApi31() : sdkInt >= 30 ? new InsetsBuilderApi30() : sdkInt >= 29 ? new InsetsBuilderApi29() : new InsetsBuilderBase()).build().impl.consumeDisplayCutout().impl.consumeStableInsets().impl.consumeSystemWindowInsets();
        CONSUMED = consumed;
    }

    public InsetsCompat(WindowInsetsWrapper impl) {
        this.mImpl = impl;
    }

    public void applyToView(View view) {
    }

    public WindowInsetsWrapper consumeDisplayCutout() {
        return mImpl;
    }

    public WindowInsetsWrapper consumeStableInsets() {
        return mImpl;
    }

    public WindowInsetsWrapper consumeSystemWindowInsets() {
        return mImpl;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InsetsCompat)) {
            return false;
        }
        InsetsCompat insetsCompat = (InsetsCompat) obj;
        // The comparison goes through the getters, not mImpl, so objects wrapping different impls
        // are equal when those five values match.
        return isRound() == insetsCompat.isRound() && isConsumed() == insetsCompat.isConsumed() && Objects.equals(getSystemWindowInsets(), insetsCompat.getSystemWindowInsets()) && Objects.equals(getTappableElementInsets(), insetsCompat.getTappableElementInsets()) && Objects.equals(getDisplayCutout(), insetsCompat.getDisplayCutout());
    }

    public List<Rect> getBoundingRects(int typeMask) {
        return Collections.emptyList();
    }

    public List<Rect> getBoundingRectsForSide(int typeMask) {
        return Collections.emptyList();
    }

    public DisplayCutoutInfo getDisplayCutout() {
        return null;
    }

    public EdgeInsets getInsets(int typeMask) {
        return EdgeInsets.NONE;
    }

    public EdgeInsets getMandatorySystemGestureInsets() {
        return getSystemWindowInsets();
    }

    public EdgeInsets getMaxInsetsForIme(int typeMask) {
        // Only a mask containing bit value 8 reaches Checks.fail with the IME message; the null
        // return is reached only if that call returns.
        if ((typeMask & 8) == 0) {
            return EdgeInsets.NONE;
        }
        Checks.fail("Unable to query the maximum insets for IME");
        return null;
    }

    public EdgeInsets getSystemGestureInsets() {
        return getSystemWindowInsets();
    }

    public EdgeInsets getSystemWindowInsets() {
        return EdgeInsets.NONE;
    }

    public EdgeInsets getTappableElementInsets() {
        return EdgeInsets.NONE;
    }

    public EdgeInsets getWaterfallInsets() {
        return getSystemWindowInsets();
    }

    public int hashCode() {
        return Objects.hash(Boolean.valueOf(isRound()), Boolean.valueOf(isConsumed()), getSystemWindowInsets(), getTappableElementInsets(), getDisplayCutout());
    }

    /**
     * In this class any inset amount gives the shared CONSUMED insets, and the four arguments are
     * ignored.
     */
    public WindowInsetsWrapper inset(int left, int top, int right, int bottom) {
        return CONSUMED;
    }

    public boolean isConsumed() {
        return false;
    }

    public boolean isRound() {
        return false;
    }

    public void onViewAttached(View view) {
    }

    public void applyAnimationCallback(InsetsCallback callback) {
    }

    public void setBoundingRects(Rect[][] rects) {
    }

    public void setBoundingRectsForSide(Rect[][] rects) {
    }

    public void copyFrom(WindowInsetsWrapper other) {
    }

    public void setSystemInsets(EdgeInsets insets) {
    }

    public void setTypeInsets(EdgeInsets[] insets) {
    }

    public void setTypes(int types) {
    }

    public void reset() {
    }
}
