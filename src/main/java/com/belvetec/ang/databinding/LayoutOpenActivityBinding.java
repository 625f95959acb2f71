/*
 * Gives typed access to a loading screen made of a Lottie animation and a status text inside a
 * ConstraintLayout root. inflate creates the layout and passes it to bind, which looks up the two
 * views by ID. If either is absent, bind reports that ID instead of returning a binding.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valrero.proxy.R;

import unnamed.BindingErrors;

public final class LayoutOpenActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final LottieAnimationView loadingBar;
    @NonNull
    public final TextView status;

    private LayoutOpenActivityBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull LottieAnimationView loadingBar, @NonNull TextView status) {
        this.rootView = rootView;
        this.loadingBar = loadingBar;
        this.status = status;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutOpenActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutOpenActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Inflated unattached and added to the parent by hand, so bind always receives the
        // inflated root.
        View root = inflater.inflate(R.layout.layout_open_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutOpenActivityBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.loading_bar;
            // Looked up first, so when both views are absent the message names loading_bar, not
            // status.
            LottieAnimationView loadingBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }

            id = R.id.status;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            // The ConstraintLayout cast throws ClassCastException if the given root is of another
            // type, even with both views found.
            return new LayoutOpenActivityBinding((ConstraintLayout) rootView, loadingBar, status);
        }
        // id holds whichever lookup failed, turned into a name of the form package:id/loading_bar.
        String missingId = rootView.getResources().getResourceName(id);
        BindingErrors.throwNullPointer("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
