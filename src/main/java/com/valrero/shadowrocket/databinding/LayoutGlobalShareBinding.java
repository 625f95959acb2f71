/*
 * Binds a screen layout with four cards, a check-update card, version texts, images, two Space
 * spacers and a toolbar to typed final fields. inflate creates the tree and passes its root to
 * bind. bind resolves all thirteen children by id in a fixed order, then either builds the
 * instance or throws, naming the first id it could not find. The fields never change after
 * construction.
 */
package com.valrero.shadowrocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrero.shadowrocket.R;

public final class LayoutGlobalShareBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot. No other field refers to it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final CardView cardView2;

    @NonNull
    public final CardView cardView3;

    @NonNull
    public final CardView cardView4;

    @NonNull
    public final CardView checkUpdate;

    @NonNull
    public final TextView historyVersion;

    @NonNull
    public final ImageView qrcode;

    @NonNull
    public final Space space;

    @NonNull
    public final Space space1;

    @NonNull
    public final TextView text10;

    @NonNull
    public final ImageView tg;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView version;

    /**
     * Private; bind is the only caller, so every argument has already been found in the tree.
     */
    private LayoutGlobalShareBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
            @NonNull CardView cardView2, @NonNull CardView cardView3, @NonNull CardView cardView4,
            @NonNull CardView checkUpdate, @NonNull TextView historyVersion,
            @NonNull ImageView qrcode, @NonNull Space space, @NonNull Space space1,
            @NonNull TextView text10, @NonNull ImageView tg, @NonNull Toolbar toolbar,
            @NonNull TextView version) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.cardView2 = cardView2;
        this.cardView3 = cardView3;
        this.cardView4 = cardView4;
        this.checkUpdate = checkUpdate;
        this.historyVersion = historyVersion;
        this.qrcode = qrcode;
        this.space = space;
        this.space1 = space1;
        this.text10 = text10;
        this.tg = tg;
        this.toolbar = toolbar;
        this.version = version;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGlobalShareBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller must add getRoot() to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGlobalShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false so the inflater returns this layout's root rather than the
        // parent that bind must not search. When attachToParent is true, parent must be non-null
        // for addView.
        View root = inflater.inflate(R.layout.layout_global_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGlobalShareBinding bind(@NonNull View rootView) {
        int id;
        // Each check updates id before the lookup, and a null result breaks out of this block. Of
        // several missing views, only the first in the order below is reported.
        missingId: {
            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.cardView2;
            CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
            if (cardView2 == null) {
                break missingId;
            }

            id = R.id.cardView3;
            CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
            if (cardView3 == null) {
                break missingId;
            }

            id = R.id.cardView4;
            CardView cardView4 = ViewBindings.findChildViewById(rootView, id);
            if (cardView4 == null) {
                break missingId;
            }

            id = R.id.check_update;
            CardView checkUpdate = ViewBindings.findChildViewById(rootView, id);
            if (checkUpdate == null) {
                break missingId;
            }

            id = R.id.history_version;
            TextView historyVersion = ViewBindings.findChildViewById(rootView, id);
            if (historyVersion == null) {
                break missingId;
            }

            id = R.id.qrcode;
            ImageView qrcode = ViewBindings.findChildViewById(rootView, id);
            if (qrcode == null) {
                break missingId;
            }

            // The Space views are required like every other child, so removing even a spacer from
            // the layout makes bind throw.
            id = R.id.space;
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.space1;
            Space space1 = ViewBindings.findChildViewById(rootView, id);
            if (space1 == null) {
                break missingId;
            }

            id = R.id.text10;
            TextView text10 = ViewBindings.findChildViewById(rootView, id);
            if (text10 == null) {
                break missingId;
            }

            id = R.id.tg;
            ImageView tg = ViewBindings.findChildViewById(rootView, id);
            if (tg == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.version;
            TextView version = ViewBindings.findChildViewById(rootView, id);
            if (version == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded. The root cast throws
            // ClassCastException if the layout root is not a LinearLayout.
            return new LayoutGlobalShareBinding((LinearLayout) rootView, cardView, cardView2,
                    cardView3, cardView4, checkUpdate, historyVersion, qrcode, space, space1, text10,
                    tg, toolbar, version);
        }
        // Converts the failed id to its resource name. For example, a missing version view gives a
        // message ending in "id/version".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
