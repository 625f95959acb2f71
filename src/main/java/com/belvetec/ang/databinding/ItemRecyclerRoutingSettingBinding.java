/*
 * Gives typed access to the views of a routing rule list item: an enable switch, lock icon, edit
 * area and three text fields. inflate creates the view and passes it to bind; callers holding an
 * inflated view call bind directly. bind resolves seven child views by ID in a fixed sequence and
 * uses the root itself as the item background. If any lookup comes back empty it stops at that
 * point, builds nothing, and reports that ID by its resource name.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrero.proxy.R;

import unnamed.BindingErrors;

public final class ItemRecyclerRoutingSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final SwitchCompat chkEnable;
    @NonNull
    public final TextView domainIp;
    @NonNull
    public final ImageView imgLocked;
    @NonNull
    public final LinearLayout infoContainer;
    /**
     * The root view again, not a separate child: bind passes rootView for both this field and
     * rootView.
     */
    @NonNull
    public final LinearLayout itemBg;
    @NonNull
    public final LinearLayout layoutEdit;
    @NonNull
    public final TextView outboundTag;
    @NonNull
    public final TextView remarks;

    /**
     * Private; bind is the only path that creates an instance, and only after all seven lookups
     * returned views.
     */
    private ItemRecyclerRoutingSettingBinding(@NonNull LinearLayout rootView,
                                              @NonNull SwitchCompat chkEnable,
                                              @NonNull TextView domainIp,
                                              @NonNull ImageView imgLocked,
                                              @NonNull LinearLayout infoContainer,
                                              @NonNull LinearLayout itemBg,
                                              @NonNull LinearLayout layoutEdit,
                                              @NonNull TextView outboundTag,
                                              @NonNull TextView remarks) {
        this.rootView = rootView;
        this.chkEnable = chkEnable;
        this.domainIp = domainIp;
        this.imgLocked = imgLocked;
        this.infoContainer = infoContainer;
        this.itemBg = itemBg;
        this.layoutEdit = layoutEdit;
        this.outboundTag = outboundTag;
        this.remarks = remarks;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecyclerRoutingSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the root is sized without a
        // container's layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecyclerRoutingSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // The inflater never attaches the view here; attachment happens below so that the inflated
        // root, not the parent, reaches bind.
        View root = inflater.inflate(R.layout.item_recycler_routing_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecyclerRoutingSettingBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.chk_enable;
            // Each lookup searches below the root only; on the first null, id is left holding that
            // lookup's ID and control leaves the block.
            SwitchCompat chkEnable = ViewBindings.findChildViewById(rootView, id);
            if (chkEnable == null) {
                break missingId;
            }

            // IDs mix snake_case and camelCase (domainIp, outboundTag) and must match the layout's
            // IDs exactly as spelled.
            id = R.id.domainIp;
            TextView domainIp = ViewBindings.findChildViewById(rootView, id);
            if (domainIp == null) {
                break missingId;
            }

            id = R.id.img_locked;
            ImageView imgLocked = ViewBindings.findChildViewById(rootView, id);
            if (imgLocked == null) {
                break missingId;
            }

            id = R.id.info_container;
            LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
            if (infoContainer == null) {
                break missingId;
            }

            // No lookup is possible for the root's own ID, since findChildViewById only searches
            // its children, so the root is cast and used as is.
            LinearLayout itemBg = (LinearLayout) rootView;

            id = R.id.layout_edit;
            LinearLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
            if (layoutEdit == null) {
                break missingId;
            }

            id = R.id.outboundTag;
            TextView outboundTag = ViewBindings.findChildViewById(rootView, id);
            if (outboundTag == null) {
                break missingId;
            }

            id = R.id.remarks;
            TextView remarks = ViewBindings.findChildViewById(rootView, id);
            if (remarks == null) {
                break missingId;
            }

            // Only reached after every lookup returned a view, so every field of the new binding
            // is non-null.
            return new ItemRecyclerRoutingSettingBinding((LinearLayout) rootView, chkEnable, domainIp, imgLocked,
                    infoContainer, itemBg, layoutEdit, outboundTag, remarks);
        }
        // getResourceName turns the failed ID into a name of the form package:id/entry, for
        // example package:id/chk_enable when the switch is absent.
        String missingId = rootView.getResources().getResourceName(id);
        BindingErrors.throwNullPointer("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
