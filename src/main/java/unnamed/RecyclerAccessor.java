/*
 * Subclasses the RecyclerView accessibility delegate so getItemDelegate returns scrollAnimator, an
 * ItemAccessibilityDelegate built with 5 and this instance. The inherited itemDelegate stays
 * reachable as layoutAdapter.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerAccessor extends RecyclerViewAccessibilityDelegate {
    public final RecyclerItemDelegate layoutAdapter = itemDelegate;
    public final ItemAccessibilityDelegate scrollAnimator = new ItemAccessibilityDelegate(5, this);
    public final RecyclerView recyclerView2;

    public RecyclerAccessor(RecyclerView recyclerView) {
        super(recyclerView);
        this.recyclerView2 = recyclerView;
    }

    @Override
    public final AccessibilityDelegate getItemDelegate() {
        return scrollAnimator;
    }

}
