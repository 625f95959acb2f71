/*
 * Binds the menu_item_vip_badge layout: inflate builds it, and bind finds one LinearLayout and one
 * TextView by id and stores them with the root in final fields. Either both are found or an
 * exception names the missing one.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrero.proxy.R;

public final class MenuItemVipBadgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout proTagContainer;

  @NonNull
  public final TextView proText;

  private MenuItemVipBadgeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout proTagContainer, @NonNull TextView proText) {
    this.rootView = rootView;
    this.proTagContainer = proTagContainer;
    this.proText = proText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemVipBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemVipBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root is returned; addView attaches it
    // afterwards only if asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.menu_item_vip_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemVipBadgeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // pro_tag_container is checked before pro_text, so if both are absent only pro_tag_container
    // is reported.
    missingId: {
      id = R.id.pro_tag_container;
      LinearLayout proTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (proTagContainer == null) {
        break missingId;
      }

      id = R.id.pro_text;
      TextView proText = ViewBindings.findChildViewById(rootView, id);
      if (proText == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new MenuItemVipBadgeBinding((LinearLayout) rootView, proTagContainer, proText);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
