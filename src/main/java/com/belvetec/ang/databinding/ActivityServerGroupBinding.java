/*
 * Holds typed references to the policy group editor: two EditText fields, two Spinners and a
 * toolbar. The inflate overloads create the view tree and hand it to bind. bind resolves the five
 * IDs in order and constructs an instance only when all of them are present. Otherwise it sends
 * the name of the first missing ID to the error path.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrero.proxy.R;

import unnamed.BindingErrors;

public final class ActivityServerGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPolicyGroupFilter;

  @NonNull
  public final EditText etRemarks;

  /**
   * Both selectors are Spinners, so callers read the chosen item through its selected position or
   * item rather than through text.
   */
  @NonNull
  public final Spinner spPolicyGroupSubId;

  @NonNull
  public final Spinner spPolicyGroupType;

  @NonNull
  public final Toolbar toolbar;

  private ActivityServerGroupBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etPolicyGroupFilter, @NonNull EditText etRemarks,
      @NonNull Spinner spPolicyGroupSubId, @NonNull Spinner spPolicyGroupType,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.etPolicyGroupFilter = etPolicyGroupFilter;
    this.etRemarks = etRemarks;
    this.spPolicyGroupSubId = spPolicyGroupSubId;
    this.spPolicyGroupType = spPolicyGroupType;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-derived layout params and keeps
    // the returned view as the root; a true attachToParent with a null parent would fail at
    // addView.
    View root = inflater.inflate(R.layout.activity_server_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerGroupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below, and each one assigns id first. A null result breaks out with
    // id on that ID, so for a layout missing et_remarks, the message names et_remarks.
    missingId: {
      id = R.id.et_policy_group_filter;
      EditText etPolicyGroupFilter = ViewBindings.findChildViewById(rootView, id);
      if (etPolicyGroupFilter == null) {
        break missingId;
      }

      id = R.id.et_remarks;
      EditText etRemarks = ViewBindings.findChildViewById(rootView, id);
      if (etRemarks == null) {
        break missingId;
      }

      id = R.id.sp_policy_group_sub_id;
      Spinner spPolicyGroupSubId = ViewBindings.findChildViewById(rootView, id);
      if (spPolicyGroupSubId == null) {
        break missingId;
      }

      id = R.id.sp_policy_group_type;
      Spinner spPolicyGroupType = ViewBindings.findChildViewById(rootView, id);
      if (spPolicyGroupType == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all five lookups have returned a view; the cast requires the root to be
      // a LinearLayout.
      return new ActivityServerGroupBinding((LinearLayout) rootView, etPolicyGroupFilter, etRemarks,
          spPolicyGroupSubId, spPolicyGroupType, toolbar);
    }
    // Resolves the failing ID to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    BindingErrors.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
