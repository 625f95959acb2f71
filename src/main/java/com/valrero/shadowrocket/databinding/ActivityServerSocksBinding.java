/*
 * Binds the activity_server_socks layout to typed fields: a LinearLayout root holding a toolbar
 * and five EditText fields, with security entered as free text rather than chosen from a list.
 * inflate creates the views from that layout and passes the result to bind. bind checks six ids in
 * a set order and either returns a fully populated binding or throws for the first id it could not
 * resolve. Once built, the binding never changes; its fields simply point into the inflated tree.
 */
package com.valrero.shadowrocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrero.proxy.R;

/**
 * View binding for activity_server_socks.xml
 */
public final class ActivityServerSocksBinding implements ViewBinding {

    /**
     * Kept private so callers reach it only through getRoot, which returns it already typed as
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etAddress;

    @NonNull
    public final EditText etId;

    @NonNull
    public final EditText etPort;

    @NonNull
    public final EditText etRemarks;

    @NonNull
    public final EditText etSecurity;

    @NonNull
    public final Toolbar toolbar;

    private ActivityServerSocksBinding(@NonNull LinearLayout rootView,
            @NonNull EditText etAddress,
            @NonNull EditText etId,
            @NonNull EditText etPort,
            @NonNull EditText etRemarks,
            @NonNull EditText etSecurity,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.etAddress = etAddress;
        this.etId = etId;
        this.etPort = etPort;
        this.etRemarks = etRemarks;
        this.etSecurity = etSecurity;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityServerSocksBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the caller receives a detached root and
        // decides where it goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityServerSocksBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent but with false means layout params come from the parent while
        // the addView below does the single attach when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_server_socks, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityServerSocksBinding bind(@NonNull View view) {
        int id;
        // The labelled block gives one shared exit: any failed lookup breaks to the throw after
        // it, with id left at the view that was missing.
        missingId: {
            id = R.id.et_address;
            EditText etAddress = ViewBindings.findChildViewById(view, id);
            if (etAddress == null) break missingId;

            id = R.id.et_id;
            EditText etId = ViewBindings.findChildViewById(view, id);
            if (etId == null) break missingId;

            id = R.id.et_port;
            EditText etPort = ViewBindings.findChildViewById(view, id);
            if (etPort == null) break missingId;

            id = R.id.et_remarks;
            EditText etRemarks = ViewBindings.findChildViewById(view, id);
            if (etRemarks == null) break missingId;

            // In this layout et_security is looked up as an EditText, so the security value is
            // read as typed text.
            id = R.id.et_security;
            EditText etSecurity = ViewBindings.findChildViewById(view, id);
            if (etSecurity == null) break missingId;

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) break missingId;

            // Every lookup above returned non-null by this point, so every field of the new
            // binding is non-null; the root must also be a LinearLayout for the cast to succeed.
            return new ActivityServerSocksBinding((LinearLayout) view, etAddress, etId, etPort,
                    etRemarks, etSecurity, toolbar);
        }
        // Resolves the id to its resource name for the message; only the first missing view is
        // reported even if several are absent.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
