/*
 * Relays a child drawable's callbacks to a host drawable, so the host invalidates, schedules or
 * unschedules itself; the drawable argument of each callback is ignored.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableCallbackBridge implements Drawable.Callback {
    public final Drawable drawableHost;

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        this.drawableHost.invalidateSelf();
    }

    /**
     * Every relayed call dereferences the host, so it must be non-null.
     */
    public DrawableCallbackBridge(Drawable host) {
        this.drawableHost = host;
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
        this.drawableHost.scheduleSelf(runnable, when);
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        this.drawableHost.unscheduleSelf(runnable);
    }
}
