package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

/** Group headers take the whole row of the 4-column menu grid. */
public final class MenuSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final MenuAdapter adapter;

    public MenuSpanSizeLookup(MenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.getItemViewType(position) == 0 ? 4 : 1;
    }
}
