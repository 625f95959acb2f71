/*
 * Menu view holder whose item view is the binding's LinearLayout root, keeping that binding and
 * the adapter that created it.
 */
package unnamed;

import android.widget.LinearLayout;

public final class LinearHolder extends MenuViewHolder {
    public final MatchResultHolder binding;
    public final MenuAdapter presenter;

    public LinearHolder(MenuAdapter adapter, MatchResultHolder binding) {
        super((LinearLayout) binding.item);
        this.presenter = adapter;
        this.binding = binding;
    }
}
