package com.valrero.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valrero.proxy.R;

public final class ItemPurchaseHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView purchaseCode;

  @NonNull
  public final ImageButton purchaseCopy;

  @NonNull
  public final TextView purchaseOrderNo;

  @NonNull
  public final TextView purchasePlan;

  private ItemPurchaseHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView purchaseCode, @NonNull ImageButton purchaseCopy, @NonNull TextView purchaseOrderNo, @NonNull TextView purchasePlan) {
    this.rootView = rootView;
    this.purchaseCode = purchaseCode;
    this.purchaseCopy = purchaseCopy;
    this.purchaseOrderNo = purchaseOrderNo;
    this.purchasePlan = purchasePlan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchaseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_purchase_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.purchase_code;
      TextView purchaseCode = ViewBindings.findChildViewById(rootView, id);
      if (purchaseCode == null) {
        break missingId;
      }

      id = R.id.purchase_copy;
      ImageButton purchaseCopy = ViewBindings.findChildViewById(rootView, id);
      if (purchaseCopy == null) {
        break missingId;
      }

      id = R.id.purchase_order_no;
      TextView purchaseOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOrderNo == null) {
        break missingId;
      }

      id = R.id.purchase_plan;
      TextView purchasePlan = ViewBindings.findChildViewById(rootView, id);
      if (purchasePlan == null) {
        break missingId;
      }

      return new ItemPurchaseHistoryBinding((LinearLayout) rootView, purchaseCode, purchaseCopy, purchaseOrderNo, purchasePlan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
