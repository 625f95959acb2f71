/*
 * Binds a list-item layout with two text views and a remove container to typed final fields.
 * inflate builds the tree and passes its root to bind. bind resolves the three children by id and
 * returns an instance only if all are found; otherwise it throws, naming the missing id.
 */
package com.valrero.shadowrocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrero.proxy.R;

public final class ItemRecyclerUserAssetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView assetName;

    @NonNull
    public final TextView assetProperties;

    @NonNull
    public final LinearLayout layoutRemove;

    /**
     * Private constructor; bind is its only caller and passes checked non-null views.
     */
    private ItemRecyclerUserAssetBinding(@NonNull LinearLayout rootView,
            @NonNull TextView assetName, @NonNull TextView assetProperties,
            @NonNull LinearLayout layoutRemove) {
        this.rootView = rootView;
        this.assetName = assetName;
        this.assetProperties = assetProperties;
        this.layoutRemove = layoutRemove;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecyclerUserAssetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecyclerUserAssetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false so the inflater returns this item's root rather than the
        // parent. A true attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.item_recycler_user_asset, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecyclerUserAssetBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run as asset_name, asset_properties, layout_remove, and the first null result
        // breaks out with id still set to that view's id.
        missingId: {
            id = R.id.asset_name;
            TextView assetName = ViewBindings.findChildViewById(rootView, id);
            if (assetName == null) {
                break missingId;
            }

            id = R.id.asset_properties;
            TextView assetProperties = ViewBindings.findChildViewById(rootView, id);
            if (assetProperties == null) {
                break missingId;
            }

            id = R.id.layout_remove;
            LinearLayout layoutRemove = ViewBindings.findChildViewById(rootView, id);
            if (layoutRemove == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, and the cast throws ClassCastException
            // if the layout root differs.
            return new ItemRecyclerUserAssetBinding((LinearLayout) rootView, assetName,
                    assetProperties, layoutRemove);
        }
        // The id is resolved to its resource name, so a missing layout_remove yields a message
        // ending in "id/layout_remove".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
