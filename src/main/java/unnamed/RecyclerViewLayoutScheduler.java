/*
 * Schedules layout for the wrapped RecyclerView: when its t and s flags are both set it posts its
 * i task to the next animation frame, otherwise it sets A and calls requestLayout.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

public final class RecyclerViewLayoutScheduler {
    public final RecyclerView recyclerView;

    public RecyclerViewLayoutScheduler(RecyclerView recyclerView2) {
        this.recyclerView = recyclerView2;
    }

    public final void scheduleLayout() {
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2.t && recyclerView2.s) {
            RecyclerLayoutTask recyclerViewLayout = recyclerView2.i;
            WeakHashMap weakHashMap = ViewRegistry.viewMap;
            recyclerView2.postOnAnimation(recyclerViewLayout);
            return;
        }
        recyclerView2.A = true;
        recyclerView2.requestLayout();
    }
}
