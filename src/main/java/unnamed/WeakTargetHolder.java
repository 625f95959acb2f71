/*
 * Holds a target only weakly, so it stays collectable, with a mutable index and dirty flag.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakTargetHolder {
    public boolean dirty;
    public int index;
    public final WeakReference target;

    public WeakTargetHolder(int index, TrackedTarget target) {
        this.target = new WeakReference(target);
        this.index = index;
    }
}
