/*
 * Holds the main layout's root LinearLayout and its progress indicator, recycler view and toolbar,
 * each assigned once in the constructor so callers reach them through final fields.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class MainLayoutBinding {
    public final LinearLayout rootView;
    public final LinearProgressIndicator progressIndicator;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    public MainLayoutBinding(LinearLayout linearLayout, LinearProgressIndicator linearProgressIndicator, RecyclerView recyclerView, Toolbar toolbar) {
        this.rootView = linearLayout;
        this.progressIndicator = linearProgressIndicator;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
