/*
 * Runs one action on a ManagedSurface when executed: mode 0 forces access to the surface and any
 * other mode releases it.
 */
package unnamed;

/**
 * A {@link Runnable} that performs one of two operations on a {@link ManagedSurface}.
 */
public final class SurfaceTaskRunnable implements Runnable {
    public final int mode;
    public final ManagedSurface surface;

    public SurfaceTaskRunnable(ManagedSurface surface, int mode) {
        this.mode = mode;
        this.surface = surface;
    }

    @Override
    public final void run() {
        // The mode is fixed at construction, so each instance always performs the same action.
        switch (mode) {
            case 0:
                surface.forceAccessSurface();
                break;
            default:
                surface.releaseSurface();
                break;
        }
    }
}
