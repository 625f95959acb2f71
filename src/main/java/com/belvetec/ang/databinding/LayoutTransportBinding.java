/*
 * Binds the views of the layout_transport layout. inflate builds the tree from
 * R.layout.layout_transport and passes the root to bind. bind looks up eleven children by id
 * (three EditText, two LinearLayout, three Spinner and three TextView) and gives them to the
 * private constructor. Every field is final and set once there. If any id is absent, the lookups
 * stop and an exception names it.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrero.proxy.R;

/**
 * Each public field has exactly the type bind looked it up as, so no cast is needed when reading
 * it.
 */
public final class LayoutTransportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etExtra;

  @NonNull
  public final EditText etPath;

  @NonNull
  public final EditText etRequestHost;

  @NonNull
  public final LinearLayout layoutBrowserDialer;

  @NonNull
  public final LinearLayout layoutExtra;

  @NonNull
  public final Spinner spBrowserDialerMode;

  @NonNull
  public final Spinner spHeaderType;

  /**
   * Despite its sp prefix this field is a TextView, not a Spinner; bind looks it up with that
   * type, so Spinner methods are not available on it.
   */
  @NonNull
  public final TextView spHeaderTypeTitle;

  @NonNull
  public final Spinner spNetwork;

  @NonNull
  public final TextView tvPath;

  @NonNull
  public final TextView tvRequestHost;

  /**
   * Private; only bind calls it, storing the eleven views in the order they were found.
   */
  private LayoutTransportBinding(@NonNull LinearLayout rootView, @NonNull EditText etExtra,
      @NonNull EditText etPath, @NonNull EditText etRequestHost,
      @NonNull LinearLayout layoutBrowserDialer, @NonNull LinearLayout layoutExtra,
      @NonNull Spinner spBrowserDialerMode, @NonNull Spinner spHeaderType,
      @NonNull TextView spHeaderTypeTitle, @NonNull Spinner spNetwork, @NonNull TextView tvPath,
      @NonNull TextView tvRequestHost) {
    this.rootView = rootView;
    this.etExtra = etExtra;
    this.etPath = etPath;
    this.etRequestHost = etRequestHost;
    this.layoutBrowserDialer = layoutBrowserDialer;
    this.layoutExtra = layoutExtra;
    this.spBrowserDialerMode = spBrowserDialerMode;
    this.spHeaderType = spHeaderType;
    this.spHeaderTypeTitle = spHeaderTypeTitle;
    this.spNetwork = spNetwork;
    this.tvPath = tvPath;
    this.tvRequestHost = tvRequestHost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTransportBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTransportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done separately below so the
    // returned view is the layout's root.
    View root = inflater.inflate(R.layout.layout_transport, parent, false);
    if (attachToParent) {
      // Throws NullPointerException here if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTransportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order and id always holds the one being tried; the first null exits
    // this block, so a later id such as tv_request_host is never searched once an earlier one, say
    // sp_network, is missing.
    missingId: {
      id = R.id.et_extra;
      EditText etExtra = ViewBindings.findChildViewById(rootView, id);
      if (etExtra == null) {
        break missingId;
      }

      id = R.id.et_path;
      EditText etPath = ViewBindings.findChildViewById(rootView, id);
      if (etPath == null) {
        break missingId;
      }

      id = R.id.et_request_host;
      EditText etRequestHost = ViewBindings.findChildViewById(rootView, id);
      if (etRequestHost == null) {
        break missingId;
      }

      id = R.id.layout_browser_dialer;
      LinearLayout layoutBrowserDialer = ViewBindings.findChildViewById(rootView, id);
      if (layoutBrowserDialer == null) {
        break missingId;
      }

      id = R.id.layout_extra;
      LinearLayout layoutExtra = ViewBindings.findChildViewById(rootView, id);
      if (layoutExtra == null) {
        break missingId;
      }

      id = R.id.sp_browser_dialer_mode;
      Spinner spBrowserDialerMode = ViewBindings.findChildViewById(rootView, id);
      if (spBrowserDialerMode == null) {
        break missingId;
      }

      id = R.id.sp_header_type;
      Spinner spHeaderType = ViewBindings.findChildViewById(rootView, id);
      if (spHeaderType == null) {
        break missingId;
      }

      id = R.id.sp_header_type_title;
      TextView spHeaderTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (spHeaderTypeTitle == null) {
        break missingId;
      }

      id = R.id.sp_network;
      Spinner spNetwork = ViewBindings.findChildViewById(rootView, id);
      if (spNetwork == null) {
        break missingId;
      }

      id = R.id.tv_path;
      TextView tvPath = ViewBindings.findChildViewById(rootView, id);
      if (tvPath == null) {
        break missingId;
      }

      id = R.id.tv_request_host;
      TextView tvRequestHost = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestHost == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout throws ClassCastException if the layout's root is
      // some other type.
      return new LayoutTransportBinding((LinearLayout) rootView, etExtra, etPath, etRequestHost,
          layoutBrowserDialer, layoutExtra, spBrowserDialerMode, spHeaderType, spHeaderTypeTitle,
          spNetwork, tvPath, tvRequestHost);
    }
    // Only a break reaches here; the numeric id becomes its resource name for the message, and
    // getResourceName throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
