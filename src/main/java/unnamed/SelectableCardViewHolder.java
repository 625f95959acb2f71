package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.valrero.proxy.R;

public final class SelectableCardViewHolder extends BaseViewHolder implements Bindable {
    public final ScannerBinding binding;

    public SelectableCardViewHolder(ScannerBinding scannerBinding) {
        super((LinearLayout) scannerBinding.root);
        this.binding = scannerBinding;
    }

    @Override
    public final void deselect() {
        this.itemView.setBackgroundColor(0);
    }

    @Override
    public final void select() {
        View view = this.itemView;
        view.setBackgroundColor(view.getContext().getColor(R.color.colorCardSelected));
    }
}
