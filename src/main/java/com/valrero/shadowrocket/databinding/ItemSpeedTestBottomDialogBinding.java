/*
 * Binds a two-text-view row layout to typed final fields. inflate creates the tree and calls bind,
 * which finds both children by id and throws, naming the first one missing, if either is absent.
 */
package com.valrero.shadowrocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrero.proxy.R;

public final class ItemSpeedTestBottomDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView num;

    @NonNull
    public final TextView textView;

    /**
     * Reached only through bind, which has verified both views.
     */
    private ItemSpeedTestBottomDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView num,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.num = num;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSpeedTestBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSpeedTestBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false so the root of this row, not the parent, reaches bind.
        // Attaching afterwards requires a non-null parent.
        View root = inflater.inflate(R.layout.item_speed_test_bottom_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSpeedTestBottomDialogBinding bind(@NonNull View rootView) {
        int id;
        // num is checked before textView, so if both are missing the error names num.
        missingId: {
            id = R.id.num;
            TextView num = ViewBindings.findChildViewById(rootView, id);
            if (num == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // Succeeds only when both lookups returned views. A root that is not a LinearLayout
            // fails this cast.
            return new ItemSpeedTestBottomDialogBinding((LinearLayout) rootView, num, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The missing id is reported by its resource name in a NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
