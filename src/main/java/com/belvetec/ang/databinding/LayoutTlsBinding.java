/*
 * Binds the views of the layout_tls layout to typed fields. Either inflate method builds the view
 * tree from R.layout.layout_tls and hands its root to bind. bind looks up eighteen child views by
 * id and passes them, with the root, to the private constructor. The five EditText, nine
 * LinearLayout and four Spinner fields are final and assigned once, so the references never
 * change. A caller either inflates through this class or calls bind on a view it already has, and
 * in both cases an absent required id stops construction with an exception.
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
 * Instances exist only after every lookup in bind has succeeded, so each public field can be read
 * without a null check.
 */
public final class LayoutTlsBinding implements ViewBinding {
  /**
   * The outermost view of the layout, kept private and handed out only by getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etMldsa65Verify;

  @NonNull
  public final EditText etPublicKey;

  @NonNull
  public final EditText etShortId;

  @NonNull
  public final EditText etSni;

  @NonNull
  public final EditText etSpiderX;

  /**
   * Each lay* field is a LinearLayout container found by its own id; this class only stores it and
   * never changes its visibility or children.
   */
  @NonNull
  public final LinearLayout layAllowInsecure;

  @NonNull
  public final LinearLayout layMldsa65Verify;

  @NonNull
  public final LinearLayout layPublicKey;

  @NonNull
  public final LinearLayout layShortId;

  @NonNull
  public final LinearLayout laySni;

  @NonNull
  public final LinearLayout laySpiderX;

  @NonNull
  public final LinearLayout layStreamAlpn;

  @NonNull
  public final LinearLayout layStreamFingerprint;

  @NonNull
  public final LinearLayout layStreamSecurity;

  @NonNull
  public final Spinner spAllowInsecure;

  @NonNull
  public final Spinner spStreamAlpn;

  @NonNull
  public final Spinner spStreamFingerprint;

  @NonNull
  public final Spinner spStreamSecurity;

  /**
   * Private, so bind is the only path that creates an instance; each argument is stored unchanged,
   * in the order bind supplies them.
   */
  private LayoutTlsBinding(@NonNull LinearLayout rootView, @NonNull EditText etMldsa65Verify,
      @NonNull EditText etPublicKey, @NonNull EditText etShortId, @NonNull EditText etSni,
      @NonNull EditText etSpiderX, @NonNull LinearLayout layAllowInsecure,
      @NonNull LinearLayout layMldsa65Verify, @NonNull LinearLayout layPublicKey,
      @NonNull LinearLayout layShortId, @NonNull LinearLayout laySni,
      @NonNull LinearLayout laySpiderX, @NonNull LinearLayout layStreamAlpn,
      @NonNull LinearLayout layStreamFingerprint, @NonNull LinearLayout layStreamSecurity,
      @NonNull Spinner spAllowInsecure, @NonNull Spinner spStreamAlpn,
      @NonNull Spinner spStreamFingerprint, @NonNull Spinner spStreamSecurity) {
    this.rootView = rootView;
    this.etMldsa65Verify = etMldsa65Verify;
    this.etPublicKey = etPublicKey;
    this.etShortId = etShortId;
    this.etSni = etSni;
    this.etSpiderX = etSpiderX;
    this.layAllowInsecure = layAllowInsecure;
    this.layMldsa65Verify = layMldsa65Verify;
    this.layPublicKey = layPublicKey;
    this.layShortId = layShortId;
    this.laySni = laySni;
    this.laySpiderX = laySpiderX;
    this.layStreamAlpn = layStreamAlpn;
    this.layStreamFingerprint = layStreamFingerprint;
    this.layStreamSecurity = layStreamSecurity;
    this.spAllowInsecure = spAllowInsecure;
    this.spStreamAlpn = spStreamAlpn;
    this.spStreamFingerprint = spStreamFingerprint;
    this.spStreamSecurity = spStreamSecurity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because inflate would otherwise return the parent
    // instead of the layout's own root; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.layout_tls, parent, false);
    // If attachToParent is true the parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing the exception comes after the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutTlsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup, so when a lookup returns null and breaks out of this
    // labelled block it still holds the id that failed; for example, a layout lacking et_sni
    // passes the first three lookups and leaves id set to R.id.et_sni.
    missingId: {
      id = R.id.et_mldsa65_verify;
      EditText etMldsa65Verify = ViewBindings.findChildViewById(rootView, id);
      if (etMldsa65Verify == null) {
        break missingId;
      }

      id = R.id.et_public_key;
      EditText etPublicKey = ViewBindings.findChildViewById(rootView, id);
      if (etPublicKey == null) {
        break missingId;
      }

      id = R.id.et_short_id;
      EditText etShortId = ViewBindings.findChildViewById(rootView, id);
      if (etShortId == null) {
        break missingId;
      }

      id = R.id.et_sni;
      EditText etSni = ViewBindings.findChildViewById(rootView, id);
      if (etSni == null) {
        break missingId;
      }

      id = R.id.et_spider_x;
      EditText etSpiderX = ViewBindings.findChildViewById(rootView, id);
      if (etSpiderX == null) {
        break missingId;
      }

      id = R.id.lay_allow_insecure;
      LinearLayout layAllowInsecure = ViewBindings.findChildViewById(rootView, id);
      if (layAllowInsecure == null) {
        break missingId;
      }

      id = R.id.lay_mldsa65_verify;
      LinearLayout layMldsa65Verify = ViewBindings.findChildViewById(rootView, id);
      if (layMldsa65Verify == null) {
        break missingId;
      }

      id = R.id.lay_public_key;
      LinearLayout layPublicKey = ViewBindings.findChildViewById(rootView, id);
      if (layPublicKey == null) {
        break missingId;
      }

      id = R.id.lay_short_id;
      LinearLayout layShortId = ViewBindings.findChildViewById(rootView, id);
      if (layShortId == null) {
        break missingId;
      }

      id = R.id.lay_sni;
      LinearLayout laySni = ViewBindings.findChildViewById(rootView, id);
      if (laySni == null) {
        break missingId;
      }

      id = R.id.lay_spider_x;
      LinearLayout laySpiderX = ViewBindings.findChildViewById(rootView, id);
      if (laySpiderX == null) {
        break missingId;
      }

      id = R.id.lay_stream_alpn;
      LinearLayout layStreamAlpn = ViewBindings.findChildViewById(rootView, id);
      if (layStreamAlpn == null) {
        break missingId;
      }

      id = R.id.lay_stream_fingerprint;
      LinearLayout layStreamFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (layStreamFingerprint == null) {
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

      id = R.id.sp_stream_alpn;
      Spinner spStreamAlpn = ViewBindings.findChildViewById(rootView, id);
      if (spStreamAlpn == null) {
        break missingId;
      }

      id = R.id.sp_stream_fingerprint;
      Spinner spStreamFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (spStreamFingerprint == null) {
        break missingId;
      }

      id = R.id.sp_stream_security;
      Spinner spStreamSecurity = ViewBindings.findChildViewById(rootView, id);
      if (spStreamSecurity == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when all
      // eighteen children were found.
      return new LayoutTlsBinding((LinearLayout) rootView, etMldsa65Verify, etPublicKey, etShortId,
          etSni, etSpiderX, layAllowInsecure, layMldsa65Verify, layPublicKey, layShortId, laySni,
          laySpiderX, layStreamAlpn, layStreamFingerprint, layStreamSecurity, spAllowInsecure,
          spStreamAlpn, spStreamFingerprint, spStreamSecurity);
    }
    // Reached only through a break; getResourceName converts the numeric id into its
    // package:type/entry name for the message, and throws Resources.NotFoundException if the id is
    // unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers are not forced to catch it; the message is the fixed prefix followed
    // by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
