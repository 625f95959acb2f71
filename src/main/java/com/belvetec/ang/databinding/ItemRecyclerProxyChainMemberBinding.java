/*
 * Gives typed access to the views of the proxy chain member list item, so callers skip repeated ID
 * lookups. A caller either inflates the layout through inflate, which hands the new view to bind,
 * or passes an already inflated view straight to bind. bind looks up six required child views by
 * ID in a fixed order and takes the root itself as the item background. It builds an instance only
 * when every lookup succeeds; otherwise it reports the first ID it could not find. All fields are
 * final and set once, so a binding always reflects the view tree it was built from.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrero.proxy.R;

import unnamed.BindingErrors;

public final class ItemRecyclerProxyChainMemberBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView btnMemberDrag;
    @NonNull
    public final ImageView btnMemberDropdown;
    @NonNull
    public final LinearLayout infoContainer;
    @NonNull
    public final LinearLayout itemBg;
    @NonNull
    public final ImageView layoutRemove;
    @NonNull
    public final AutoCompleteTextView spMemberRemark;
    @NonNull
    public final TextView tvMemberIndex;

    /**
     * Private, so instances come only from bind, which has already checked that every view
     * argument is non-null.
     */
    private ItemRecyclerProxyChainMemberBinding(@NonNull LinearLayout rootView,
                                                @NonNull ImageView btnMemberDrag,
                                                @NonNull ImageView btnMemberDropdown,
                                                @NonNull LinearLayout infoContainer,
                                                @NonNull LinearLayout itemBg,
                                                @NonNull ImageView layoutRemove,
                                                @NonNull AutoCompleteTextView spMemberRemark,
                                                @NonNull TextView tvMemberIndex) {
        this.rootView = rootView;
        this.btnMemberDrag = btnMemberDrag;
        this.btnMemberDropdown = btnMemberDropdown;
        this.infoContainer = infoContainer;
        this.itemBg = itemBg;
        this.layoutRemove = layoutRemove;
        this.spMemberRemark = spMemberRemark;
        this.tvMemberIndex = tvMemberIndex;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecyclerProxyChainMemberBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecyclerProxyChainMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                              boolean attachToParent) {
        // Passes false to the inflater and attaches by hand below, so the returned view is the
        // inflated root; with true the inflater would return the parent instead.
        View root = inflater.inflate(R.layout.item_recycler_proxy_chain_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecyclerProxyChainMemberBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.btn_member_drag;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself, and returns null when the root is not a ViewGroup; the first null result
            // breaks out with id still naming that view.
            ImageView btnMemberDrag = ViewBindings.findChildViewById(rootView, id);
            if (btnMemberDrag == null) {
                break missingId;
            }

            id = R.id.btn_member_dropdown;
            ImageView btnMemberDropdown = ViewBindings.findChildViewById(rootView, id);
            if (btnMemberDropdown == null) {
                break missingId;
            }

            id = R.id.info_container;
            LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
            if (infoContainer == null) {
                break missingId;
            }

            // Taken directly because findChildViewById never matches the root's own ID; the cast
            // throws ClassCastException if the layout's root is not a LinearLayout.
            LinearLayout itemBg = (LinearLayout) rootView;

            id = R.id.layout_remove;
            ImageView layoutRemove = ViewBindings.findChildViewById(rootView, id);
            if (layoutRemove == null) {
                break missingId;
            }

            id = R.id.sp_member_remark;
            AutoCompleteTextView spMemberRemark = ViewBindings.findChildViewById(rootView, id);
            if (spMemberRemark == null) {
                break missingId;
            }

            id = R.id.tv_member_index;
            TextView tvMemberIndex = ViewBindings.findChildViewById(rootView, id);
            if (tvMemberIndex == null) {
                break missingId;
            }

            return new ItemRecyclerProxyChainMemberBinding((LinearLayout) rootView, btnMemberDrag, btnMemberDropdown,
                    infoContainer, itemBg, layoutRemove, spMemberRemark, tvMemberIndex);
        }
        // Reached only through a break, so id is the first failed lookup; if btn_member_drag and
        // btn_member_dropdown were both absent, only btn_member_drag is named, in the form
        // package:id/btn_member_drag.
        String missingId = rootView.getResources().getResourceName(id);
        BindingErrors.throwNullPointer("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
