/*
 * Gives typed access to the views of a share screen: three buttons, a QR code image, a container,
 * a toolbar and two text fields. inflate creates the layout and passes the root to bind, which
 * resolves eight child views by ID in sequence. The first lookup that finds nothing ends the
 * sequence, and that ID's resource name goes into the error message. On success bind passes the
 * root and all eight views to the constructor.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrero.proxy.R;

import unnamed.BindingErrors;

public final class LayoutGlobalShareBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button cardView2;
    @NonNull
    public final Button cardView4;
    @NonNull
    public final Button checkUpdate;
    @NonNull
    public final ImageView qrcode;
    @NonNull
    public final LinearLayout tg;
    /**
     * The androidx.appcompat Toolbar, not the platform one; a view with this ID of the other class
     * fails the cast in bind.
     */
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView version;
    @NonNull
    public final TextView web;

    /**
     * Public, unlike the lookup path in bind, and it checks nothing, so a caller that builds one
     * directly must supply non-null views itself.
     */
    public LayoutGlobalShareBinding(@NonNull LinearLayout rootView, @NonNull Button cardView2,
                                     @NonNull Button cardView4, @NonNull Button checkUpdate, @NonNull ImageView qrcode,
                                     @NonNull LinearLayout tg, @NonNull Toolbar toolbar,
                                     @NonNull TextView version, @NonNull TextView web) {
        this.rootView = rootView;
        this.cardView2 = cardView2;
        this.cardView4 = cardView4;
        this.checkUpdate = checkUpdate;
        this.qrcode = qrcode;
        this.tg = tg;
        this.toolbar = toolbar;
        this.version = version;
        this.web = web;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGlobalShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGlobalShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The inflater only reads the parent's layout params here; attachment, when asked for,
        // happens on the next lines.
        View root = inflater.inflate(R.layout.layout_global_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGlobalShareBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.cardView2;
            // Each lookup searches the root's descendants; the first null result leaves id set to
            // its ID and skips the rest.
            Button cardView2 = ViewBindings.findChildViewById(rootView, id);
            if (cardView2 == null) {
                break missingId;
            }

            id = R.id.cardView4;
            Button cardView4 = ViewBindings.findChildViewById(rootView, id);
            if (cardView4 == null) {
                break missingId;
            }

            id = R.id.check_update;
            Button checkUpdate = ViewBindings.findChildViewById(rootView, id);
            if (checkUpdate == null) {
                break missingId;
            }

            id = R.id.qrcode;
            ImageView qrcode = ViewBindings.findChildViewById(rootView, id);
            if (qrcode == null) {
                break missingId;
            }

            id = R.id.tg;
            LinearLayout tg = ViewBindings.findChildViewById(rootView, id);
            if (tg == null) {
                break missingId;
            }

            // The toolbar is resolved by ID like the others, so the layout must declare it below
            // the root.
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

            id = R.id.web;
            TextView web = ViewBindings.findChildViewById(rootView, id);
            if (web == null) {
                break missingId;
            }

            // Every one of the eight lookups returned a view by here, so all fields of the binding
            // are set.
            return new LayoutGlobalShareBinding((LinearLayout) rootView, cardView2, cardView4, checkUpdate, qrcode,
                    tg, toolbar, version, web);
        }
        // Names the first missing view; if qrcode and tg were both absent, only qrcode is
        // reported, as package:id/qrcode.
        String missingId = rootView.getResources().getResourceName(id);
        BindingErrors.throwNullPointer("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
