/*
 * Keeps one process-wide TintManager whose TintDelegate receives getDrawable calls; it is created
 * lazily under the class lock with a TintHook installed. applyTint separately turns a TintInfo's
 * list and mode into a PorterDuff color filter for a given state set.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public final class TintManager {
    public static final PorterDuff.Mode DEFAULT_MODE;
    public static TintManager instance;
    public TintDelegate delegate;

    static {
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
        DEFAULT_MODE = mode;
    }

    /**
     * The synchronized modifier and the inner block lock the same class monitor, so the null check
     * and createInstance run as one step.
     */
    public static synchronized TintManager getInstance() {
        TintManager tintManager;
        synchronized (TintManager.class) {
            if (instance == null) {
                createInstance();
            }
            tintManager = instance;
        }
        return tintManager;
    }

    public static synchronized PorterDuffColorFilter createColorFilter(int color, PorterDuff.Mode mode) {
        PorterDuffColorFilter createColorFilter;
        synchronized (TintManager.class) {
            createColorFilter = TintDelegate.createColorFilter(color, mode);
        }
        return createColorFilter;
    }

    public static synchronized void createInstance() {
        synchronized (TintManager.class) {
            // The repeated null check keeps the first instance when createInstance is called
            // directly.
            if (instance == null) {
                TintManager tintManager = new TintManager();
                instance = tintManager;
                tintManager.delegate = TintDelegate.create();
                TintDelegate tintDelegate = instance.delegate;
                TintHook tintHook = new TintHook(2);
                // The hook is written while holding the delegate's own monitor.
                synchronized (tintDelegate) {
                    tintDelegate.hook = tintHook;
                }
            }
        }
    }

    public static void applyTint(Drawable drawable, TintInfo tintInfo, int[] stateSet) {
        PorterDuffColorFilter porterDuffColorFilter;
        PorterDuff.Mode mode = TintDelegate.DEFAULT_MODE;
        int[] state = drawable.getState();
        // Only a drawable whose mutate returns itself is changed; otherwise the call does nothing.
        if (drawable.mutate() == drawable) {
            // Setting an empty state and then the saved one makes setState see a change, so a
            // stateful layer drawable reapplies its state.
            if ((drawable instanceof LayerDrawable) && drawable.isStateful()) {
                drawable.setState(new int[0]);
                drawable.setState(state);
            }
            if (tintInfo.hasTintList || tintInfo.hasTintMode) {
                ColorStateList colorStateList = tintInfo.hasTintList ? (ColorStateList) tintInfo.tintList : null;
                // Without a tint mode DEFAULT_MODE is used; without a tint list the filter is
                // null, which clears it. A state set the list does not match yields color 0.
                PorterDuff.Mode tintMode = tintInfo.hasTintMode ? (PorterDuff.Mode) tintInfo.tintMode : TintDelegate.DEFAULT_MODE;
                if (colorStateList == null || tintMode == null) {
                    porterDuffColorFilter = null;
                } else {
                    porterDuffColorFilter = TintDelegate.createColorFilter(colorStateList.getColorForState(stateSet, 0), tintMode);
                }
                drawable.setColorFilter(porterDuffColorFilter);
            } else {
                drawable.clearColorFilter();
            }
        }
    }

    public final synchronized Drawable getDrawable(Context context, int resId) {
        return this.delegate.getDrawable(context, resId);
    }
}
