/*
 * Holds typed references to the scanner screen's toolbar, its scanner container and its hint
 * container. inflate creates the view tree and passes it to bind. bind looks up the three IDs in
 * order and builds an instance only when every lookup succeeds.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrero.proxy.R;

import unnamed.BindingErrors;

public final class ActivityScannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A FrameLayout, so any views that code adds to it stack on top of one another.
   */
  @NonNull
  public final FrameLayout scannerContainer;

  @NonNull
  public final LinearLayout scannerHintContainer;

  @NonNull
  public final Toolbar toolbar;

  private ActivityScannerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout scannerContainer, @NonNull LinearLayout scannerHintContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.scannerContainer = scannerContainer;
    this.scannerHintContainer = scannerHintContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching to parent is left to addView below, so the inflater returns this layout's root
    // rather than parent.
    View root = inflater.inflate(R.layout.activity_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScannerBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup exits this block with id still holding the missing ID. For example, if
    // scanner_container is absent, the later lookups are skipped.
    missingId: {
      id = R.id.scanner_container;
      FrameLayout scannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (scannerContainer == null) {
        break missingId;
      }

      id = R.id.scanner_hint_container;
      LinearLayout scannerHintContainer = ViewBindings.findChildViewById(rootView, id);
      if (scannerHintContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout here means a root of another type fails only after all
      // three children have been found.
      return new ActivityScannerBinding((LinearLayout) rootView, scannerContainer,
          scannerHintContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    BindingErrors.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
