/*
 * Holds typed references to the twelve views of the routing rule editing layout: a toolbar, seven
 * EditText fields, a locked switch, two image buttons and an outbound tag input. The inflate
 * overloads produce the view tree and delegate to bind. bind finds each view by ID in a fixed
 * order and passes them all to the private constructor. The first ID that cannot be found sends
 * control to an error path, which names that resource.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrero.proxy.R;

import unnamed.BindingErrors;

/**
 * Every public field is final and marked NonNull, and bind only constructs an instance when all of
 * them were found.
 */
public final class ActivityRoutingEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnOutboundTagDropdown;

  @NonNull
  public final ImageButton btnProcessPicker;

  /**
   * A SwitchCompat rather than a CheckBox, so callers read and set its state through the
   * CompoundButton checked API.
   */
  @NonNull
  public final SwitchCompat chkLocked;

  @NonNull
  public final EditText etDomain;

  @NonNull
  public final EditText etIp;

  @NonNull
  public final EditText etNetwork;

  @NonNull
  public final EditText etPort;

  @NonNull
  public final EditText etProcess;

  @NonNull
  public final EditText etProtocol;

  @NonNull
  public final EditText etRemarks;

  /**
   * Declared as AutoCompleteTextView, so its value is read through getText rather than through a
   * selected position.
   */
  @NonNull
  public final AutoCompleteTextView spOutboundTag;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so the only way to build an instance is through bind, which has already checked every
   * reference for null.
   */
  private ActivityRoutingEditBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnOutboundTagDropdown, @NonNull ImageButton btnProcessPicker,
      @NonNull SwitchCompat chkLocked, @NonNull EditText etDomain, @NonNull EditText etIp,
      @NonNull EditText etNetwork, @NonNull EditText etPort, @NonNull EditText etProcess,
      @NonNull EditText etProtocol, @NonNull EditText etRemarks,
      @NonNull AutoCompleteTextView spOutboundTag, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnOutboundTagDropdown = btnOutboundTagDropdown;
    this.btnProcessPicker = btnProcessPicker;
    this.chkLocked = chkLocked;
    this.etDomain = etDomain;
    this.etIp = etIp;
    this.etNetwork = etNetwork;
    this.etPort = etPort;
    this.etProcess = etProcess;
    this.etProtocol = etProtocol;
    this.etRemarks = etRemarks;
    this.spOutboundTag = spOutboundTag;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutingEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutingEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent while
    // still returning the root itself; addView then attaches it only when attachToParent is true,
    // and a null parent in that case would be dereferenced.
    View root = inflater.inflate(R.layout.activity_routing_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutingEditBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id and then breaks out on a null lookup, so the error path
    // always sees the ID that failed. Because btn_outbound_tag_dropdown is checked first, a layout
    // missing both it and toolbar reports only btn_outbound_tag_dropdown.
    missingId: {
      id = R.id.btn_outbound_tag_dropdown;
      ImageButton btnOutboundTagDropdown = ViewBindings.findChildViewById(rootView, id);
      if (btnOutboundTagDropdown == null) {
        break missingId;
      }

      id = R.id.btn_process_picker;
      ImageButton btnProcessPicker = ViewBindings.findChildViewById(rootView, id);
      if (btnProcessPicker == null) {
        break missingId;
      }

      id = R.id.chk_locked;
      SwitchCompat chkLocked = ViewBindings.findChildViewById(rootView, id);
      if (chkLocked == null) {
        break missingId;
      }

      id = R.id.et_domain;
      EditText etDomain = ViewBindings.findChildViewById(rootView, id);
      if (etDomain == null) {
        break missingId;
      }

      id = R.id.et_ip;
      EditText etIp = ViewBindings.findChildViewById(rootView, id);
      if (etIp == null) {
        break missingId;
      }

      id = R.id.et_network;
      EditText etNetwork = ViewBindings.findChildViewById(rootView, id);
      if (etNetwork == null) {
        break missingId;
      }

      id = R.id.et_port;
      EditText etPort = ViewBindings.findChildViewById(rootView, id);
      if (etPort == null) {
        break missingId;
      }

      id = R.id.et_process;
      EditText etProcess = ViewBindings.findChildViewById(rootView, id);
      if (etProcess == null) {
        break missingId;
      }

      id = R.id.et_protocol;
      EditText etProtocol = ViewBindings.findChildViewById(rootView, id);
      if (etProtocol == null) {
        break missingId;
      }

      id = R.id.et_remarks;
      EditText etRemarks = ViewBindings.findChildViewById(rootView, id);
      if (etRemarks == null) {
        break missingId;
      }

      id = R.id.sp_outbound_tag;
      AutoCompleteTextView spOutboundTag = ViewBindings.findChildViewById(rootView, id);
      if (spOutboundTag == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All twelve child views exist at this point; casting rootView to LinearLayout here means a
      // root of any other type fails with a ClassCastException.
      return new ActivityRoutingEditBinding((LinearLayout) rootView, btnOutboundTagDropdown,
          btnProcessPicker, chkLocked, etDomain, etIp, etNetwork, etPort, etProcess, etProtocol,
          etRemarks, spOutboundTag, toolbar);
    }
    // Converts the failing numeric ID into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    BindingErrors.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
