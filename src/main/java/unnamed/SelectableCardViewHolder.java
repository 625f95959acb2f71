/*
 * RecyclerView view holder for a main-list row whose background shows selection: the card-selected
 * color when selected, transparent when not.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belvetec.ang.databinding.ItemRecyclerMainBinding;

import com.valrero.proxy.R;

public final class SelectableCardViewHolder extends RecyclerView.ViewHolder implements Bindable {
    public final ItemRecyclerMainBinding binding;

    public SelectableCardViewHolder(ItemRecyclerMainBinding scannerBinding) {
        // The binding's root must be a LinearLayout or this cast throws.
        super((LinearLayout) scannerBinding.getRoot());
        this.binding = scannerBinding;
    }

    @Override
    public final void deselect() {
        // Color 0 is fully transparent ARGB, which clears the highlight.
        this.itemView.setBackgroundColor(0);
    }

    @Override
    public final void select() {
        View view = this.itemView;
        view.setBackgroundColor(view.getContext().getColor(R.color.colorCardSelected));
    }
}
