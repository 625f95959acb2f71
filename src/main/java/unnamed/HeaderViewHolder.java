package unnamed;

import android.view.View;
import android.widget.TextView;

public final class HeaderViewHolder extends MenuViewHolder {
    public final TextView title;

    public HeaderViewHolder(View view) {
        super(view);
        this.title = (TextView) view;
    }
}
