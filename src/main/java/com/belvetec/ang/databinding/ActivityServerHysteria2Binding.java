/*
 * Binds a LinearLayout-rooted layout to typed references for six EditText fields and a Toolbar, so
 * callers avoid repeated lookups. Both inflate overloads create the view tree and hand its root to
 * bind. bind resolves each child by id in a fixed order and only then calls the private
 * constructor. If a child is missing, construction stops with a NullPointerException that names
 * the id. After that, every public field is final and non-null for the life of the binding.
 */
package com.belvetec.ang.databinding;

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

public final class ActivityServerHysteria2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etBandwidthDown;

  @NonNull
  public final EditText etBandwidthUp;

  @NonNull
  public final EditText etId;

  @NonNull
  public final EditText etObfsPassword;

  @NonNull
  public final EditText etPortHop;

  @NonNull
  public final EditText etPortHopInterval;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters are positional and six of them share the EditText type. If the call in bind
   * reordered them, it would still compile but would wire fields to the wrong views.
   */
  private ActivityServerHysteria2Binding(@NonNull LinearLayout rootView,
      @NonNull EditText etBandwidthDown, @NonNull EditText etBandwidthUp, @NonNull EditText etId,
      @NonNull EditText etObfsPassword, @NonNull EditText etPortHop,
      @NonNull EditText etPortHopInterval, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.etBandwidthDown = etBandwidthDown;
    this.etBandwidthUp = etBandwidthUp;
    this.etId = etId;
    this.etObfsPassword = etObfsPassword;
    this.etPortHop = etPortHop;
    this.etPortHopInterval = etPortHopInterval;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerHysteria2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerHysteria2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the parent supply layout params. It also
    // keeps the return value as the inflated root rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.activity_server_hysteria2, parent, false);
    if (attachToParent) {
      // Precondition: when attachToParent is true, parent must be non-null, otherwise this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerHysteria2Binding bind(@NonNull View rootView) {
    // Any missing view leaves this block and is reported below.
    int id;
    missingId: {
      id = R.id.et_bandwidth_down;
      EditText etBandwidthDown = ViewBindings.findChildViewById(rootView, id);
      if (etBandwidthDown == null) {
        break missingId;
      }

      id = R.id.et_bandwidth_up;
      EditText etBandwidthUp = ViewBindings.findChildViewById(rootView, id);
      if (etBandwidthUp == null) {
        break missingId;
      }

      id = R.id.et_id;
      EditText etId = ViewBindings.findChildViewById(rootView, id);
      if (etId == null) {
        break missingId;
      }

      id = R.id.et_obfs_password;
      EditText etObfsPassword = ViewBindings.findChildViewById(rootView, id);
      if (etObfsPassword == null) {
        break missingId;
      }

      id = R.id.et_port_hop;
      EditText etPortHop = ViewBindings.findChildViewById(rootView, id);
      if (etPortHop == null) {
        break missingId;
      }

      id = R.id.et_port_hop_interval;
      EditText etPortHopInterval = ViewBindings.findChildViewById(rootView, id);
      if (etPortHopInterval == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null. The cast throws ClassCastException
      // if the root view is not a LinearLayout.
      return new ActivityServerHysteria2Binding((LinearLayout) rootView, etBandwidthDown,
          etBandwidthUp, etId, etObfsPassword, etPortHop, etPortHopInterval, toolbar);
    }
    // id still holds the last id tried. If et_port_hop were absent, the message would name that
    // entry, and the lookups after it would never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
