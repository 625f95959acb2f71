/*
 * Wraps the activity_server_vless layout in typed fields: eight EditText fields, five Spinners,
 * one TextView label and a toolbar under a LinearLayout root. The inflate overloads build the view
 * tree from that layout and pass it to bind. bind resolves fifteen children by id in a fixed
 * order, breaking out at the first lookup that returns null and throwing with that view's resource
 * name. Only when every lookup succeeds does the private constructor store the views. The result
 * is a binding whose fields never change and always point into the tree that getRoot returns.
 */
package com.valrero.shadowrocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrero.proxy.R;

/**
 * View binding for activity_server_vless.xml
 */
public final class ActivityServerVlessBinding implements ViewBinding {

    /**
     * The bound root; getRoot returns this same instance typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etAddress;

    @NonNull
    public final EditText etId;

    @NonNull
    public final EditText etPath;

    @NonNull
    public final EditText etPort;

    @NonNull
    public final EditText etRemarks;

    @NonNull
    public final EditText etRequestHost;

    /**
     * Security is a free-text EditText here, while stream security just below is chosen with a
     * Spinner.
     */
    @NonNull
    public final EditText etSecurity;

    @NonNull
    public final EditText etSni;

    @NonNull
    public final Spinner spAllowInsecure;

    @NonNull
    public final Spinner spFlow;

    @NonNull
    public final Spinner spHeaderType;

    /**
     * A TextView despite its sp prefix; bind finds and casts it as a TextView, so treating it as a
     * Spinner would not compile.
     */
    @NonNull
    public final TextView spHeaderTypeTitle;

    @NonNull
    public final Spinner spNetwork;

    @NonNull
    public final Spinner spStreamSecurity;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Only bind calls this constructor, after checking each argument for null, which is what makes
     * the NonNull annotations hold.
     */
    private ActivityServerVlessBinding(@NonNull LinearLayout rootView,
            @NonNull EditText etAddress,
            @NonNull EditText etId,
            @NonNull EditText etPath,
            @NonNull EditText etPort,
            @NonNull EditText etRemarks,
            @NonNull EditText etRequestHost,
            @NonNull EditText etSecurity,
            @NonNull EditText etSni,
            @NonNull Spinner spAllowInsecure,
            @NonNull Spinner spFlow,
            @NonNull Spinner spHeaderType,
            @NonNull TextView spHeaderTypeTitle,
            @NonNull Spinner spNetwork,
            @NonNull Spinner spStreamSecurity,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.etAddress = etAddress;
        this.etId = etId;
        this.etPath = etPath;
        this.etPort = etPort;
        this.etRemarks = etRemarks;
        this.etRequestHost = etRequestHost;
        this.etSecurity = etSecurity;
        this.etSni = etSni;
        this.spAllowInsecure = spAllowInsecure;
        this.spFlow = spFlow;
        this.spHeaderType = spHeaderType;
        this.spHeaderTypeTitle = spHeaderTypeTitle;
        this.spNetwork = spNetwork;
        this.spStreamSecurity = spStreamSecurity;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityServerVlessBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the caller gets a detached root, e.g. to pass to
        // setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityServerVlessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplying parent gives the root layout params from that container; false leaves
        // attaching to the addView below, which runs only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_server_vless, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityServerVlessBinding bind(@NonNull View view) {
        int id;
        // Each step stores the id, looks the view up and breaks on null, so after a break id
        // identifies exactly the view that was missing.
        missingId: {
            id = R.id.et_address;
            EditText etAddress = ViewBindings.findChildViewById(view, id);
            if (etAddress == null) break missingId;

            id = R.id.et_id;
            EditText etId = ViewBindings.findChildViewById(view, id);
            if (etId == null) break missingId;

            id = R.id.et_path;
            EditText etPath = ViewBindings.findChildViewById(view, id);
            if (etPath == null) break missingId;

            id = R.id.et_port;
            EditText etPort = ViewBindings.findChildViewById(view, id);
            if (etPort == null) break missingId;

            id = R.id.et_remarks;
            EditText etRemarks = ViewBindings.findChildViewById(view, id);
            if (etRemarks == null) break missingId;

            id = R.id.et_request_host;
            EditText etRequestHost = ViewBindings.findChildViewById(view, id);
            if (etRequestHost == null) break missingId;

            // et_security is checked between et_request_host and et_sni, so when both et_security
            // and et_sni are missing, the error reports et_security.
            id = R.id.et_security;
            EditText etSecurity = ViewBindings.findChildViewById(view, id);
            if (etSecurity == null) break missingId;

            id = R.id.et_sni;
            EditText etSni = ViewBindings.findChildViewById(view, id);
            if (etSni == null) break missingId;

            id = R.id.sp_allow_insecure;
            Spinner spAllowInsecure = ViewBindings.findChildViewById(view, id);
            if (spAllowInsecure == null) break missingId;

            id = R.id.sp_flow;
            Spinner spFlow = ViewBindings.findChildViewById(view, id);
            if (spFlow == null) break missingId;

            id = R.id.sp_header_type;
            Spinner spHeaderType = ViewBindings.findChildViewById(view, id);
            if (spHeaderType == null) break missingId;

            id = R.id.sp_header_type_title;
            TextView spHeaderTypeTitle = ViewBindings.findChildViewById(view, id);
            if (spHeaderTypeTitle == null) break missingId;

            id = R.id.sp_network;
            Spinner spNetwork = ViewBindings.findChildViewById(view, id);
            if (spNetwork == null) break missingId;

            id = R.id.sp_stream_security;
            Spinner spStreamSecurity = ViewBindings.findChildViewById(view, id);
            if (spStreamSecurity == null) break missingId;

            // The toolbar is checked last, so a layout missing only the toolbar passes fourteen
            // lookups before failing here.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) break missingId;

            // All fifteen children were found by this point; the cast requires the root view to be
            // a LinearLayout.
            return new ActivityServerVlessBinding((LinearLayout) view, etAddress, etId, etPath,
                    etPort, etRemarks, etRequestHost, etSecurity, etSni, spAllowInsecure, spFlow,
                    spHeaderType, spHeaderTypeTitle, spNetwork, spStreamSecurity, toolbar);
        }
        // Maps the id held after the break to its resource name, so the message names the first
        // missing view in lookup order.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
