/*
 * Gives typed access to the three text fields of an address, port and remarks form. inflate
 * creates the view and forwards it to bind, which looks up each field by ID in order. It stops at
 * the first absent field and reports its name rather than building a binding.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrero.proxy.R;

import unnamed.BindingErrors;

public final class LayoutAddressPortBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final EditText etAddress;
    @NonNull
    public final EditText etPort;
    @NonNull
    public final EditText etRemarks;

    private LayoutAddressPortBinding(@NonNull LinearLayout rootView, @NonNull EditText etAddress,
                                     @NonNull EditText etPort, @NonNull EditText etRemarks) {
        this.rootView = rootView;
        this.etAddress = etAddress;
        this.etPort = etPort;
        this.etRemarks = etRemarks;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAddressPortBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAddressPortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflates unattached and adds the view to the parent afterwards, so bind receives the
        // inflated root itself.
        View root = inflater.inflate(R.layout.layout_address_port, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAddressPortBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.et_address;
            // Lookups search only below the root; a null result leaves id naming the missing field
            // and skips the remaining lookups.
            EditText etAddress = ViewBindings.findChildViewById(rootView, id);
            if (etAddress == null) {
                break missingId;
            }

            id = R.id.et_port;
            EditText etPort = ViewBindings.findChildViewById(rootView, id);
            if (etPort == null) {
                break missingId;
            }

            id = R.id.et_remarks;
            EditText etRemarks = ViewBindings.findChildViewById(rootView, id);
            if (etRemarks == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout, even
            // when all three fields were found.
            return new LayoutAddressPortBinding((LinearLayout) rootView, etAddress, etPort, etRemarks);
        }
        // id holds the first failed lookup; with et_port and et_remarks both absent, only et_port
        // appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        BindingErrors.throwNullPointer("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
