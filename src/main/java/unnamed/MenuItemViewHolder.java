package unnamed;

import android.view.View;

public final class MenuItemViewHolder extends MenuViewHolder {
    public final MenuAdapter adapter;
    public final MatchHolder binding;

    public MenuItemViewHolder(MenuAdapter adapter, MatchHolder binding) {
        super((View) binding.first);
        this.adapter = adapter;
        this.binding = binding;
    }
}
