package unnamed;

import android.widget.LinearLayout;

public final class ItemViewHolder extends ListItemHolder {
    public final BindingHolder binding;

    public ItemViewHolder(BindingHolder binding) {
        super((LinearLayout) binding.content);
        this.binding = binding;
    }
}
