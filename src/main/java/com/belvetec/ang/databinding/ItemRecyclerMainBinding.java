/*
 * Binds the views of one list-item layout to typed final fields, so callers reach each child
 * without repeated lookups. Callers either inflate the layout through an inflate overload or pass
 * an already inflated root to bind, and both routes end in bind. bind looks up every required
 * child by id and builds an instance only when all of them are present; otherwise it throws. Every
 * field is set once in the private constructor, so one instance stays tied to one view tree for
 * its whole life.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrero.proxy.R;

public final class ItemRecyclerMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout adContainer;

    @NonNull
    public final TextView desc;

    @NonNull
    public final ConstraintLayout infoContainer;

    @NonNull
    public final LinearLayout itemBg;

    @NonNull
    public final FrameLayout layoutEdit;

    @NonNull
    public final FrameLayout layoutShare;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final TextView siteName;

    @NonNull
    public final TextView tvArea;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvStatistics;

    @NonNull
    public final TextView tvSubscription;

    @NonNull
    public final TextView tvTestResult;

    @NonNull
    public final TextView tvType;

    /**
     * Private so that bind is the only way in, which means every reference passed here has already
     * been null-checked.
     */
    private ItemRecyclerMainBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout adContainer, @NonNull TextView desc,
            @NonNull ConstraintLayout infoContainer, @NonNull LinearLayout itemBg,
            @NonNull FrameLayout layoutEdit, @NonNull FrameLayout layoutShare,
            @NonNull ImageView logo, @NonNull TextView siteName, @NonNull TextView tvArea,
            @NonNull TextView tvName, @NonNull TextView tvStatistics,
            @NonNull TextView tvSubscription, @NonNull TextView tvTestResult,
            @NonNull TextView tvType) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.desc = desc;
        this.infoContainer = infoContainer;
        this.itemBg = itemBg;
        this.layoutEdit = layoutEdit;
        this.layoutShare = layoutShare;
        this.logo = logo;
        this.siteName = siteName;
        this.tvArea = tvArea;
        this.tvName = tvName;
        this.tvStatistics = tvStatistics;
        this.tvSubscription = tvSubscription;
        this.tvTestResult = tvTestResult;
        this.tvType = tvType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout that is held in itemBg.
        return rootView;
    }

    @NonNull
    public static ItemRecyclerMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflater has no container to derive layout parameters from, and the
        // root is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecyclerMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach set to false even when a parent is given. With attach
        // set to true the inflater would return the parent, and bind would then search the wrong
        // tree. The parent is still used to build suitable layout parameters for the root.
        View root = inflater.inflate(R.layout.item_recycler_main, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecyclerMainBinding bind(@NonNull View rootView) {
        // Always holds the id of the lookup in progress, so the failure path after the block can
        // name the view that was not found.
        int id;
        // Any break leaves this block before the constructor runs and falls through to the error
        // path. The checks run in a fixed order, so only the first missing view is reported. For
        // example, if both desc and logo are absent, the message names desc.
        missingId: {
            id = R.id.ad_container;
            LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.desc;
            TextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.info_container;
            ConstraintLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
            if (infoContainer == null) {
                break missingId;
            }

            // The root itself serves as itemBg, so there is no lookup and id is not updated. The
            // cast throws ClassCastException if the layout's root is not a LinearLayout.
            LinearLayout itemBg = (LinearLayout) rootView;

            id = R.id.layout_edit;
            FrameLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
            if (layoutEdit == null) {
                break missingId;
            }

            id = R.id.layout_share;
            FrameLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
            if (layoutShare == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.site_name;
            TextView siteName = ViewBindings.findChildViewById(rootView, id);
            if (siteName == null) {
                break missingId;
            }

            id = R.id.tv_area;
            TextView tvArea = ViewBindings.findChildViewById(rootView, id);
            if (tvArea == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_statistics;
            TextView tvStatistics = ViewBindings.findChildViewById(rootView, id);
            if (tvStatistics == null) {
                break missingId;
            }

            id = R.id.tv_subscription;
            TextView tvSubscription = ViewBindings.findChildViewById(rootView, id);
            if (tvSubscription == null) {
                break missingId;
            }

            id = R.id.tv_test_result;
            TextView tvTestResult = ViewBindings.findChildViewById(rootView, id);
            if (tvTestResult == null) {
                break missingId;
            }

            id = R.id.tv_type;
            TextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            // Reached only after all thirteen id lookups returned a view. The root is cast again
            // here for the rootView field.
            return new ItemRecyclerMainBinding((LinearLayout) rootView, adContainer, desc,
                    infoContainer, itemBg, layoutEdit, layoutShare, logo, siteName, tvArea, tvName,
                    tvStatistics, tvSubscription, tvTestResult, tvType);
        }
        // getResourceName turns the numeric id into its "package:type/entry" form. If tv_type were
        // the missing view, the message would end with "id/tv_type".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
