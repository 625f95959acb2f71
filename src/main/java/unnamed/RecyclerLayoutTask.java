/*
 * Runnable that performs one of two deferred actions on a RecyclerView, chosen by the int given at
 * construction. Mode 0 may request a layout, set a flag or call a method, depending on the view's
 * flags. Any other mode runs pending item animations and then clears a flag.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerLayoutTask implements Runnable {
    public final int switching_field;
    public final RecyclerView recyclerView;

    public RecyclerLayoutTask(RecyclerView recyclerView, int i2) {
        this.switching_field = i2;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        ItemAnimatorBase itemAnimatorBase;
        RecyclerView recyclerView = this.recyclerView;
        switch (this.switching_field) {
            case 0:
                // Mode 0 does nothing when the first flag is off or a layout request is already
                // pending.
                if (!recyclerView.u || recyclerView.isLayoutRequested()) {
                    return;
                }
                if (!recyclerView.s) {
                    recyclerView.requestLayout();
                    return;
                } else if (recyclerView.x) {
                    recyclerView.w = true;
                    return;
                } else {
                    recyclerView.o();
                    return;
                }
            default:
                if ((itemAnimatorBase = recyclerView.M) != null) {
                    itemAnimatorBase.runPendingAnimations();
                }
                recyclerView.m0 = false;
                return;
        }
    }
}
