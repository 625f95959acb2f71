package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.valrero.proxy.R;

public final class DialogSpeedtestBottomsheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton adCloseButton;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final LinearLayout adLoadingLayout;

  @NonNull
  public final ScrollView adScrollContainer;

  @NonNull
  public final LottieAnimationView animationView;

  private DialogSpeedtestBottomsheetBinding(@NonNull FrameLayout rootView, @NonNull ImageButton adCloseButton, @NonNull FrameLayout adContainer, @NonNull FrameLayout adFrame, @NonNull LinearLayout adLoadingLayout, @NonNull ScrollView adScrollContainer, @NonNull LottieAnimationView animationView) {
    this.rootView = rootView;
    this.adCloseButton = adCloseButton;
    this.adContainer = adContainer;
    this.adFrame = adFrame;
    this.adLoadingLayout = adLoadingLayout;
    this.adScrollContainer = adScrollContainer;
    this.animationView = animationView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpeedtestBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpeedtestBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_speedtest_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpeedtestBottomsheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.ad_close_button;
      ImageButton adCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (adCloseButton == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_frame;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.ad_loading_layout;
      LinearLayout adLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLoadingLayout == null) {
        break missingId;
      }

      id = R.id.ad_scroll_container;
      ScrollView adScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (adScrollContainer == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      return new DialogSpeedtestBottomsheetBinding((FrameLayout) rootView, adCloseButton, adContainer, adFrame, adLoadingLayout, adScrollContainer, animationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
