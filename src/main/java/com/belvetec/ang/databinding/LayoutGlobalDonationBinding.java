/*
 * Binds a screen layout holding a text console, a progress text, three buttons and a toolbar to
 * typed final fields. inflate builds the view tree and hands its root to bind. bind looks up each
 * of the six children by id and either returns a fully populated instance or throws, naming the
 * first id it could not find. The fields are fixed at construction, so an instance always reflects
 * a single inflated tree.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrero.proxy.R;

public final class LayoutGlobalDonationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView console;

    @NonNull
    public final Button donate1;

    @NonNull
    public final Button donate2;

    @NonNull
    public final Button donate3;

    @NonNull
    public final TextView progress;

    @NonNull
    public final Toolbar toolbar;

    private LayoutGlobalDonationBinding(@NonNull LinearLayout rootView, @NonNull TextView console,
            @NonNull Button donate1, @NonNull Button donate2, @NonNull Button donate3,
            @NonNull TextView progress, @NonNull Toolbar toolbar) {
        // Only bind calls this, after checking that every argument is non-null.
        this.rootView = rootView;
        this.console = console;
        this.donate1 = donate1;
        this.donate2 = donate2;
        this.donate3 = donate3;
        this.progress = progress;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGlobalDonationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller must place getRoot() into a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGlobalDonationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false so the inflater returns the layout's own root instead of the
        // parent, which bind needs. Attaching then happens by hand below, and that requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.layout_global_donation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGlobalDonationBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, and a failed lookup breaks out of this block. The
        // first missing view, in the order console, donate1, donate2, donate3, progress, toolbar,
        // is the one reported.
        missingId: {
            id = R.id.console;
            TextView console = ViewBindings.findChildViewById(rootView, id);
            if (console == null) {
                break missingId;
            }

            id = R.id.donate1;
            Button donate1 = ViewBindings.findChildViewById(rootView, id);
            if (donate1 == null) {
                break missingId;
            }

            id = R.id.donate2;
            Button donate2 = ViewBindings.findChildViewById(rootView, id);
            if (donate2 == null) {
                break missingId;
            }

            id = R.id.donate3;
            Button donate3 = ViewBindings.findChildViewById(rootView, id);
            if (donate3 == null) {
                break missingId;
            }

            id = R.id.progress;
            TextView progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only on success, and the cast throws
            // ClassCastException if the layout root has another type.
            return new LayoutGlobalDonationBinding((LinearLayout) rootView, console, donate1,
                    donate2, donate3, progress, toolbar);
        }
        // Converts the failed id to its resource name and reports it in a NullPointerException,
        // not a Resources exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
