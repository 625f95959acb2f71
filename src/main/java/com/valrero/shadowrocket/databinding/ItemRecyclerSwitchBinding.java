/*
 * Binds a compact list item, with a card, an info container and name and ping text views, to typed
 * final fields. inflate creates the tree and passes its root to bind. bind resolves each child by
 * id, reuses the root for itemBg, and throws if any required view is absent.
 */
package com.valrero.shadowrocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrero.proxy.R;

public final class ItemRecyclerSwitchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout infoContainer;

    @NonNull
    public final LinearLayout itemBg;

    @NonNull
    public final CardView itemCardview;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPing;

    /**
     * Private, so bind alone creates instances, and only with references it has checked.
     */
    private ItemRecyclerSwitchBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout infoContainer, @NonNull LinearLayout itemBg,
            @NonNull CardView itemCardview, @NonNull TextView tvName, @NonNull TextView tvPing) {
        this.rootView = rootView;
        this.infoContainer = infoContainer;
        this.itemBg = itemBg;
        this.itemCardview = itemCardview;
        this.tvName = tvName;
        this.tvPing = tvPing;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecyclerSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent; the caller is responsible for adding getRoot() to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecyclerSwitchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false so the inflater returns the item's own root. When
        // attachToParent is true, parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.item_recycler_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecyclerSwitchBinding bind(@NonNull View rootView) {
        int id;
        // Children are checked in the order info_container, item_cardview, tv_name, tv_ping, and a
        // break on the first null one skips the constructor.
        missingId: {
            id = R.id.info_container;
            LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
            if (infoContainer == null) {
                break missingId;
            }

            // The root doubles as itemBg without a lookup. The cast throws ClassCastException if
            // the root is not a LinearLayout.
            LinearLayout itemBg = (LinearLayout) rootView;

            id = R.id.item_cardview;
            CardView itemCardview = ViewBindings.findChildViewById(rootView, id);
            if (itemCardview == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_ping;
            TextView tvPing = ViewBindings.findChildViewById(rootView, id);
            if (tvPing == null) {
                break missingId;
            }

            return new ItemRecyclerSwitchBinding((LinearLayout) rootView, infoContainer, itemBg,
                    itemCardview, tvName, tvPing);
        }
        // Reports the first missing id by its resource name inside a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
