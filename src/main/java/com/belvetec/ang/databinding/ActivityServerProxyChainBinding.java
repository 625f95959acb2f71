/*
 * Holds typed, non-null references into a LinearLayout-rooted layout: etRemarks as an EditText, a
 * MaterialButton, a RecyclerView, a Toolbar and a TextView. Inflation always goes through bind,
 * which resolves the five children by id one after another and fails fast on the first one that is
 * absent. The private constructor is the only way to build an instance, so no binding can exist
 * with an unresolved field.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valrero.proxy.R;

public final class ActivityServerProxyChainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etRemarks;

  @NonNull
  public final MaterialButton fabAddProxyChainMember;

  @NonNull
  public final RecyclerView recyclerProxyChainMembers;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvProxyChainEmpty;

  private ActivityServerProxyChainBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etRemarks, @NonNull MaterialButton fabAddProxyChainMember,
      @NonNull RecyclerView recyclerProxyChainMembers, @NonNull Toolbar toolbar,
      @NonNull TextView tvProxyChainEmpty) {
    this.rootView = rootView;
    this.etRemarks = etRemarks;
    this.fabAddProxyChainMember = fabAddProxyChainMember;
    this.recyclerProxyChainMembers = recyclerProxyChainMembers;
    this.toolbar = toolbar;
    this.tvProxyChainEmpty = tvProxyChainEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerProxyChainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerProxyChainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root. With true it
    // would return parent, and bind would then search and cast the parent instead.
    View root = inflater.inflate(R.layout.activity_server_proxy_chain, parent, false);
    // With a null parent, only attachToParent false is usable, since true would call addView on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerProxyChainBinding bind(@NonNull View rootView) {
    // Any missing view leaves this block and is reported below.
    int id;
    missingId: {
      id = R.id.et_remarks;
      EditText etRemarks = ViewBindings.findChildViewById(rootView, id);
      if (etRemarks == null) {
        break missingId;
      }

      id = R.id.fab_add_proxy_chain_member;
      // The lookup is generic, so the view under this id must really be a MaterialButton.
      // Otherwise the assignment throws ClassCastException instead of the missing-view error.
      MaterialButton fabAddProxyChainMember = ViewBindings.findChildViewById(rootView, id);
      if (fabAddProxyChainMember == null) {
        break missingId;
      }

      id = R.id.recycler_proxy_chain_members;
      RecyclerView recyclerProxyChainMembers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerProxyChainMembers == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_proxy_chain_empty;
      TextView tvProxyChainEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvProxyChainEmpty == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and each view is passed exactly as
      // found, without further setup.
      return new ActivityServerProxyChainBinding((LinearLayout) rootView, etRemarks,
          fabAddProxyChainMember, recyclerProxyChainMembers, toolbar, tvProxyChainEmpty);
    }
    // getResourceName turns the stored integer id back into its full resource name, so the
    // exception shows the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
