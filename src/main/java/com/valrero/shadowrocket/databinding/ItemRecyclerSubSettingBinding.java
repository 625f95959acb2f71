/*
 * Binds the views of a card-style list item to typed final fields. It covers an update icon, an
 * info area, edit and update containers and four text views. inflate produces the tree and defers
 * to bind, which resolves each child by id in a fixed order and throws on the first one missing.
 * The root LinearLayout is exposed both through getRoot and as itemBg, since bind hands the same
 * object to both fields.
 */
package com.valrero.shadowrocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrero.proxy.R;

public final class ItemRecyclerSubSettingBinding implements ViewBinding {
    /**
     * Holds the tree's root. itemBg refers to the same instance, so changes made through either
     * field affect one view.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgUpdate;

    @NonNull
    public final LinearLayout infoContainer;

    @NonNull
    public final LinearLayout itemBg;

    @NonNull
    public final CardView itemCardview;

    @NonNull
    public final LinearLayout layoutEdit;

    @NonNull
    public final LinearLayout layoutUpdate;

    @NonNull
    public final TextView tvDes;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvRest;

    @NonNull
    public final TextView tvUrl;

    /**
     * Private, with bind as the single caller; bind supplies only references it has already
     * checked.
     */
    private ItemRecyclerSubSettingBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imgUpdate, @NonNull LinearLayout infoContainer,
            @NonNull LinearLayout itemBg, @NonNull CardView itemCardview,
            @NonNull LinearLayout layoutEdit, @NonNull LinearLayout layoutUpdate,
            @NonNull TextView tvDes, @NonNull TextView tvName, @NonNull TextView tvRest,
            @NonNull TextView tvUrl) {
        this.rootView = rootView;
        this.imgUpdate = imgUpdate;
        this.infoContainer = infoContainer;
        this.itemBg = itemBg;
        this.itemCardview = itemCardview;
        this.layoutEdit = layoutEdit;
        this.layoutUpdate = layoutUpdate;
        this.tvDes = tvDes;
        this.tvName = tvName;
        this.tvRest = tvRest;
        this.tvUrl = tvUrl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecyclerSubSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent: the root gets no parent-derived layout parameters
        // and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecyclerSubSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching through the inflater would make it return the parent rather than this item's
        // root. So attach is left false here and addView is used instead when requested; that path
        // needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_recycler_sub_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecyclerSubSettingBinding bind(@NonNull View rootView) {
        int id;
        // A break from any check skips the constructor, and id still names the view that was not
        // found. If tv_des and tv_url were both absent, only tv_des would be reported because it
        // is checked first.
        missingId: {
            id = R.id.img_update;
            ImageView imgUpdate = ViewBindings.findChildViewById(rootView, id);
            if (imgUpdate == null) {
                break missingId;
            }

            id = R.id.info_container;
            LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
            if (infoContainer == null) {
                break missingId;
            }

            // item_bg is the root, so it needs no search and no id update. A root that is not a
            // LinearLayout makes this cast throw ClassCastException.
            LinearLayout itemBg = (LinearLayout) rootView;

            id = R.id.item_cardview;
            CardView itemCardview = ViewBindings.findChildViewById(rootView, id);
            if (itemCardview == null) {
                break missingId;
            }

            id = R.id.layout_edit;
            LinearLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
            if (layoutEdit == null) {
                break missingId;
            }

            id = R.id.layout_update;
            LinearLayout layoutUpdate = ViewBindings.findChildViewById(rootView, id);
            if (layoutUpdate == null) {
                break missingId;
            }

            id = R.id.tv_des;
            TextView tvDes = ViewBindings.findChildViewById(rootView, id);
            if (tvDes == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_rest;
            TextView tvRest = ViewBindings.findChildViewById(rootView, id);
            if (tvRest == null) {
                break missingId;
            }

            id = R.id.tv_url;
            TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
            if (tvUrl == null) {
                break missingId;
            }

            // Runs only once all eight child lookups have succeeded.
            return new ItemRecyclerSubSettingBinding((LinearLayout) rootView, imgUpdate,
                    infoContainer, itemBg, itemCardview, layoutEdit, layoutUpdate, tvDes, tvName,
                    tvRest, tvUrl);
        }
        // The thrown message carries the full resource name of the first missing id, for example
        // one ending in "id/tv_url".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
