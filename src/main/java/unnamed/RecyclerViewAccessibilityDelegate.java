/*
 * Accessibility delegate for a RecyclerView. The e3 base handles events, node info and actions
 * first, and each is then forwarded to the view's layout manager. Forwarding is skipped while
 * recyclerView.O() is true or no layout manager is set.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAccessibilityDelegate extends e3 {

    public final an3 itemDelegate;
    public final RecyclerView recyclerView;

    public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // getItemDelegate runs before itemDelegate is assigned, so in this class it returns null
        // and a new an3 is made. A subclass override that returns an an3 is reused instead.
        e3 delegate = getItemDelegate();
        if (delegate != null && (delegate instanceof an3)) {
            this.itemDelegate = (an3) delegate;
        } else {
            this.itemDelegate = new an3(this);
        }
    }

    @Override // unnamed.e3
    public final void c(View view, AccessibilityEvent accessibilityEvent) {
        super.c(view, accessibilityEvent);
        if (!(view instanceof RecyclerView)) {
            return;
        }
        // The O() check uses this delegate's recyclerView, but the event goes to the layout
        // manager of the view that was passed in.
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView.O()) {
            return;
        }
        RecyclerView source = (RecyclerView) view;
        if (source.getLayoutManager() == null) {
            return;
        }
        source.getLayoutManager().f0(accessibilityEvent);
    }

    @Override // unnamed.e3
    public void d(View view, m3 info) {
        a.onInitializeAccessibilityNodeInfo(view, info.a);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView.O() || recyclerView.getLayoutManager() == null) {
            return;
        }
        androidx.recyclerview.widget.a layoutManager = recyclerView.getLayoutManager();
        RecyclerView recyclerView2 = layoutManager.b;
        // The layout manager fills info using its own RecyclerView's c and g0.
        layoutManager.g0(recyclerView2.c, recyclerView2.g0, info);
    }

    @Override // unnamed.e3
    public final boolean g(View view, int action, Bundle bundle) {
        // The base handler sees the action first. The layout manager's u0 is asked only if the
        // base returns false, and the result is false when forwarding is skipped.
        if (!super.g(view, action, bundle)) {
            RecyclerView recyclerView = this.recyclerView;
            if (!recyclerView.O() && recyclerView.getLayoutManager() != null) {
                return recyclerView.getLayoutManager().u0(action, bundle);
            }
            return false;
        }
        return true;
    }

    public e3 getItemDelegate() {
        return this.itemDelegate;
    }
}
