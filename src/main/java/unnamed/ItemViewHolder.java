/*
 * A RecyclerView holder whose item view is the binding's content, which must be a LinearLayout;
 * the binding is kept for later use.
 */
package unnamed;

import android.widget.LinearLayout;

public final class ItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final BindingHolder binding;

    public ItemViewHolder(BindingHolder binding) {
        super((LinearLayout) binding.content);
        this.binding = binding;
    }
}
