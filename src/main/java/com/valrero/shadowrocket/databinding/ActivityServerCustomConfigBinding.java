/*
 * Gives typed access to the views of the activity_server_custom_config layout: a LinearLayout root
 * holding a toolbar and two EditText fields. Both inflate overloads build the view tree and pass
 * it to bind. bind finds each required child by id in a fixed order and throws at the first one
 * that is absent, naming its resource. The private constructor only stores what bind found, so
 * every field is set once and never changes.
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
 * View binding for activity_server_custom_config.xml
 */
public final class ActivityServerCustomConfigBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etRemarks;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final EditText tvContent;

    private ActivityServerCustomConfigBinding(@NonNull LinearLayout rootView,
            @NonNull EditText etRemarks,
            @NonNull Toolbar toolbar,
            @NonNull EditText tvContent) {
        this.rootView = rootView;
        this.etRemarks = etRemarks;
        this.toolbar = toolbar;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityServerCustomConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityServerCustomConfigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater derive layout params from it, while false keeps it from
        // attaching, so attaching happens once, below, and only when asked.
        View root = inflater.inflate(R.layout.activity_server_custom_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityServerCustomConfigBinding bind(@NonNull View view) {
        int id;
        // Each lookup stores its id before searching, so when a null check breaks out of this
        // block, id still holds the missing view's id for the error message.
        missingId: {
            id = R.id.et_remarks;
            EditText etRemarks = ViewBindings.findChildViewById(view, id);
            if (etRemarks == null) break missingId;

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) break missingId;

            id = R.id.tv_content;
            EditText tvContent = ViewBindings.findChildViewById(view, id);
            if (tvContent == null) break missingId;

            // The bound view itself must be a LinearLayout; any other root type fails this cast
            // with a ClassCastException.
            return new ActivityServerCustomConfigBinding((LinearLayout) view, etRemarks,
                    toolbar, tvContent);
        }
        // Reached only through a break, so the exception always names the first view in lookup
        // order that was not found, even if later ones are missing too.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
