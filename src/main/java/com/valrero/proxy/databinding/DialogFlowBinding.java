package com.valrero.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.valrero.proxy.R;

public final class DialogFlowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView flowCode;

  @NonNull
  public final LinearLayout flowCodeBox;

  @NonNull
  public final TextView flowCodeCaption;

  @NonNull
  public final ImageButton flowCopy;

  @NonNull
  public final ImageView flowIcon;

  @NonNull
  public final FrameLayout flowIconBackground;

  @NonNull
  public final TextView flowMessage;

  @NonNull
  public final MaterialButton flowPrimary;

  @NonNull
  public final Button flowSecondary;

  @NonNull
  public final TextView flowTitle;

  private DialogFlowBinding(@NonNull LinearLayout rootView, @NonNull TextView flowCode, @NonNull LinearLayout flowCodeBox, @NonNull TextView flowCodeCaption, @NonNull ImageButton flowCopy, @NonNull ImageView flowIcon, @NonNull FrameLayout flowIconBackground, @NonNull TextView flowMessage, @NonNull MaterialButton flowPrimary, @NonNull Button flowSecondary, @NonNull TextView flowTitle) {
    this.rootView = rootView;
    this.flowCode = flowCode;
    this.flowCodeBox = flowCodeBox;
    this.flowCodeCaption = flowCodeCaption;
    this.flowCopy = flowCopy;
    this.flowIcon = flowIcon;
    this.flowIconBackground = flowIconBackground;
    this.flowMessage = flowMessage;
    this.flowPrimary = flowPrimary;
    this.flowSecondary = flowSecondary;
    this.flowTitle = flowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFlowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.flow_code;
      TextView flowCode = ViewBindings.findChildViewById(rootView, id);
      if (flowCode == null) {
        break missingId;
      }

      id = R.id.flow_code_box;
      LinearLayout flowCodeBox = ViewBindings.findChildViewById(rootView, id);
      if (flowCodeBox == null) {
        break missingId;
      }

      id = R.id.flow_code_caption;
      TextView flowCodeCaption = ViewBindings.findChildViewById(rootView, id);
      if (flowCodeCaption == null) {
        break missingId;
      }

      id = R.id.flow_copy;
      ImageButton flowCopy = ViewBindings.findChildViewById(rootView, id);
      if (flowCopy == null) {
        break missingId;
      }

      id = R.id.flow_icon;
      ImageView flowIcon = ViewBindings.findChildViewById(rootView, id);
      if (flowIcon == null) {
        break missingId;
      }

      id = R.id.flow_icon_background;
      FrameLayout flowIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (flowIconBackground == null) {
        break missingId;
      }

      id = R.id.flow_message;
      TextView flowMessage = ViewBindings.findChildViewById(rootView, id);
      if (flowMessage == null) {
        break missingId;
      }

      id = R.id.flow_primary;
      MaterialButton flowPrimary = ViewBindings.findChildViewById(rootView, id);
      if (flowPrimary == null) {
        break missingId;
      }

      id = R.id.flow_secondary;
      Button flowSecondary = ViewBindings.findChildViewById(rootView, id);
      if (flowSecondary == null) {
        break missingId;
      }

      id = R.id.flow_title;
      TextView flowTitle = ViewBindings.findChildViewById(rootView, id);
      if (flowTitle == null) {
        break missingId;
      }

      return new DialogFlowBinding((LinearLayout) rootView, flowCode, flowCodeBox, flowCodeCaption, flowCopy, flowIcon, flowIconBackground, flowMessage, flowPrimary, flowSecondary, flowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
