/*
 * Binds the views of the layout_tls_hysteria2 layout to typed fields in the same way. inflate
 * builds the tree from R.layout.layout_tls_hysteria2 and passes the root to bind, which finds
 * seven children by id and hands them to the private constructor. The fields are two EditText,
 * three LinearLayout and two Spinner references, all final. Construction either finds every one of
 * them or throws.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrero.proxy.R;

/**
 * Its field names etSni, laySni, layAllowInsecure and others match those of LayoutTlsBinding, but
 * the two classes share no type beyond ViewBinding, so code that handles both must treat them
 * separately.
 */
public final class LayoutTlsHysteria2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPinsha256;

  @NonNull
  public final EditText etSni;

  @NonNull
  public final LinearLayout layAllowInsecure;

  @NonNull
  public final LinearLayout laySni;

  @NonNull
  public final LinearLayout layStreamSecurity;

  @NonNull
  public final Spinner spAllowInsecure;

  @NonNull
  public final Spinner spStreamSecurity;

  private LayoutTlsHysteria2Binding(@NonNull LinearLayout rootView, @NonNull EditText etPinsha256,
      @NonNull EditText etSni, @NonNull LinearLayout layAllowInsecure,
      @NonNull LinearLayout laySni, @NonNull LinearLayout layStreamSecurity,
      @NonNull Spinner spAllowInsecure, @NonNull Spinner spStreamSecurity) {
    this.rootView = rootView;
    this.etPinsha256 = etPinsha256;
    this.etSni = etSni;
    this.layAllowInsecure = layAllowInsecure;
    this.laySni = laySni;
    this.layStreamSecurity = layStreamSecurity;
    this.spAllowInsecure = spAllowInsecure;
    this.spStreamSecurity = spStreamSecurity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTlsHysteria2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTlsHysteria2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; addView below does that, so the value passed to bind is
    // always the layout's own root.
    View root = inflater.inflate(R.layout.layout_tls_hysteria2, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTlsHysteria2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The id updated before each of the seven lookups is what the code after this block reports;
    // the first null, say for et_sni after et_pinsha256 was found, ends the search there.
    missingId: {
      id = R.id.et_pinsha256;
      EditText etPinsha256 = ViewBindings.findChildViewById(rootView, id);
      if (etPinsha256 == null) {
        break missingId;
      }

      id = R.id.et_sni;
      EditText etSni = ViewBindings.findChildViewById(rootView, id);
      if (etSni == null) {
        break missingId;
      }

      id = R.id.lay_allow_insecure;
      LinearLayout layAllowInsecure = ViewBindings.findChildViewById(rootView, id);
      if (layAllowInsecure == null) {
        break missingId;
      }

      id = R.id.lay_sni;
      LinearLayout laySni = ViewBindings.findChildViewById(rootView, id);
      if (laySni == null) {
        break missingId;
      }

      id = R.id.lay_stream_security;
      LinearLayout layStreamSecurity = ViewBindings.findChildViewById(rootView, id);
      if (layStreamSecurity == null) {
        break missingId;
      }

      id = R.id.sp_allow_insecure;
      Spinner spAllowInsecure = ViewBindings.findChildViewById(rootView, id);
      if (spAllowInsecure == null) {
        break missingId;
      }

      id = R.id.sp_stream_security;
      Spinner spStreamSecurity = ViewBindings.findChildViewById(rootView, id);
      if (spStreamSecurity == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here, so a different root type fails with
      // ClassCastException.
      return new LayoutTlsHysteria2Binding((LinearLayout) rootView, etPinsha256, etSni,
          layAllowInsecure, laySni, layStreamSecurity, spAllowInsecure, spStreamSecurity);
    }
    // Turns the failing id into its resource name and throws; getResourceName itself throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
