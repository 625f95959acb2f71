/*
 * Drawable constant state with two modes picked by the constructor. Kind 0 wraps another constant
 * state: every newDrawable variant builds a fresh DelegatingDrawable around a drawable made from
 * that state and registers the wrapper's callback on it, while changing configurations and theme
 * support come from the wrapped state. Kind 1 holds one SharedStateDrawable, returns that same
 * instance from the no-argument newDrawable, reports no changing configurations, and leaves the
 * other calls to the platform defaults.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class WrappedDrawableState extends Drawable.ConstantState {
    public final int kind;
    public final Object state;

    public WrappedDrawableState(SharedStateDrawable drawable) {
        this.kind = 1;
        this.state = drawable;
    }

    @Override
    public final Drawable newDrawable() {
        switch (this.kind) {
            case 0:
                DelegatingDrawable wrapper = new DelegatingDrawable(null);
                Drawable newDrawable = ((Drawable.ConstantState) this.state).newDrawable();
                wrapper.delegate = newDrawable;
                // Setting the callback sends the inner drawable's invalidate and schedule requests
                // through the wrapper.
                newDrawable.setCallback(wrapper.callback);
                return wrapper;
            default:
                // No copy is made, so every caller shares this one drawable and its state.
                return (SharedStateDrawable) this.state;
        }
    }

    @Override
    public Drawable newDrawable(Resources resources) {
        switch (this.kind) {
            case 0:
                DelegatingDrawable wrapper = new DelegatingDrawable(null);
                Drawable newDrawable = ((Drawable.ConstantState) this.state).newDrawable(resources);
                wrapper.delegate = newDrawable;
                newDrawable.setCallback(wrapper.callback);
                return wrapper;
            default:
                // The platform default calls the no-argument newDrawable, so kind 1 also returns
                // the shared drawable here.
                return super.newDrawable(resources);
        }
    }

    @Override
    public final int getChangingConfigurations() {
        switch (this.kind) {
            case 0:
                return ((Drawable.ConstantState) this.state).getChangingConfigurations();
            default:
                return 0;
        }
    }

    public WrappedDrawableState(Drawable.ConstantState constantState) {
        this.kind = 0;
        this.state = constantState;
    }

    @Override
    public Drawable newDrawable(Resources resources, Resources.Theme theme) {
        switch (this.kind) {
            case 0:
                DelegatingDrawable wrapper = new DelegatingDrawable(null);
                Drawable newDrawable = ((Drawable.ConstantState) this.state).newDrawable(resources, theme);
                wrapper.delegate = newDrawable;
                newDrawable.setCallback(wrapper.callback);
                return wrapper;
            default:
                return super.newDrawable(resources, theme);
        }
    }

    @Override
    public boolean canApplyTheme() {
        switch (this.kind) {
            case 0:
                return ((Drawable.ConstantState) this.state).canApplyTheme();
            default:
                return super.canApplyTheme();
        }
    }
}
