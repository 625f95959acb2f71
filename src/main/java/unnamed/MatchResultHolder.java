package unnamed;

import android.view.View;

/** An item layout's binding: its root and two of its views. */
public final class MatchResultHolder {
    public final int kind;
    public final Object item;
    public final View primaryView;
    public final View secondaryView;

    public MatchResultHolder(int kind, View item, View primaryView, View secondaryView, boolean unused) {
        this.kind = kind;
        this.item = item;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }
}
