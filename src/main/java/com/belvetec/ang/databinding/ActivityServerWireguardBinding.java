/*
 * Exposes six EditText fields and a Toolbar from a LinearLayout-rooted layout as final, non-null
 * references. Callers can reach it through inflate, which builds the tree and delegates to bind,
 * or call bind directly on a root that is already inflated. bind checks each id in a fixed order
 * before the constructor runs, so a partly bound instance can never be observed.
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

public final class ActivityServerWireguardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etId;

  @NonNull
  public final EditText etLocalAddress;

  @NonNull
  public final EditText etLocalMtu;

  @NonNull
  public final EditText etPresharedKey;

  @NonNull
  public final EditText etPublicKey;

  @NonNull
  public final EditText etReserved1;

  @NonNull
  public final Toolbar toolbar;

  /**
   * All six EditText parameters share one type, and only their position ties each one to etId,
   * etLocalAddress and the rest. Any edit to this signature must be matched by the call in bind.
   */
  private ActivityServerWireguardBinding(@NonNull LinearLayout rootView, @NonNull EditText etId,
      @NonNull EditText etLocalAddress, @NonNull EditText etLocalMtu,
      @NonNull EditText etPresharedKey, @NonNull EditText etPublicKey,
      @NonNull EditText etReserved1, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.etId = etId;
    this.etLocalAddress = etLocalAddress;
    this.etLocalMtu = etLocalMtu;
    this.etPresharedKey = etPresharedKey;
    this.etPublicKey = etPublicKey;
    this.etReserved1 = etReserved1;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout given to the constructor, typed more narrowly than the View
    // that ViewBinding requires.
    return rootView;
  }

  @NonNull
  public static ActivityServerWireguardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerWireguardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_server_wireguard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerWireguardBinding bind(@NonNull View rootView) {
    // Any missing view leaves this block and is reported below.
    int id;
    missingId: {
      id = R.id.et_id;
      EditText etId = ViewBindings.findChildViewById(rootView, id);
      if (etId == null) {
        break missingId;
      }

      id = R.id.et_local_address;
      EditText etLocalAddress = ViewBindings.findChildViewById(rootView, id);
      if (etLocalAddress == null) {
        break missingId;
      }

      id = R.id.et_local_mtu;
      EditText etLocalMtu = ViewBindings.findChildViewById(rootView, id);
      if (etLocalMtu == null) {
        break missingId;
      }

      id = R.id.et_preshared_key;
      EditText etPresharedKey = ViewBindings.findChildViewById(rootView, id);
      if (etPresharedKey == null) {
        break missingId;
      }

      id = R.id.et_public_key;
      EditText etPublicKey = ViewBindings.findChildViewById(rootView, id);
      if (etPublicKey == null) {
        break missingId;
      }

      // Order matters only for reporting. If both et_reserved1 and toolbar were absent, the
      // message would name et_reserved1, because the block exits on the first null.
      id = R.id.et_reserved1;
      EditText etReserved1 = ViewBindings.findChildViewById(rootView, id);
      if (etReserved1 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityServerWireguardBinding((LinearLayout) rootView, etId, etLocalAddress,
          etLocalMtu, etPresharedKey, etPublicKey, etReserved1, toolbar);
    }
    // Throws NullPointerException rather than returning null, so callers of bind and inflate never
    // need a null check on the result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
