/*
 * Holds typed references into a LinearLayout-rooted layout, including a CoordinatorLayout, a
 * LinearProgressIndicator, a RecyclerView and a Toolbar. inflate builds the view tree, and bind
 * resolves the six children by id in alphabetical order. The constructor runs only if all six are
 * present, so every field is non-null afterwards. Every lookup starts from the root view, so where
 * a child sits in the hierarchy does not affect binding.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.valrero.proxy.R;

public final class ActivityUserAssetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutGeoFilesSources;

  @NonNull
  public final CoordinatorLayout mainContent;

  /**
   * Typed as the Material LinearProgressIndicator rather than a platform ProgressBar, so the
   * layout's pb_waiting view must be that class or a subclass of it.
   */
  @NonNull
  public final LinearProgressIndicator pbWaiting;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvGeoFilesSourcesSummary;

  /**
   * Parameters follow the same alphabetical order as the lookups in bind. The root comes first and
   * is the only one not searched for.
   */
  private ActivityUserAssetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutGeoFilesSources, @NonNull CoordinatorLayout mainContent,
      @NonNull LinearProgressIndicator pbWaiting, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar, @NonNull TextView tvGeoFilesSourcesSummary) {
    this.rootView = rootView;
    this.layoutGeoFilesSources = layoutGeoFilesSources;
    this.mainContent = mainContent;
    this.pbWaiting = pbWaiting;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvGeoFilesSourcesSummary = tvGeoFilesSourcesSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserAssetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserAssetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root, which bind expects to
    // be a LinearLayout.
    View root = inflater.inflate(R.layout.activity_user_asset, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws here, before any view is bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserAssetBinding bind(@NonNull View rootView) {
    // Any missing view leaves this block and is reported below.
    int id;
    missingId: {
      id = R.id.layout_geo_files_sources;
      LinearLayout layoutGeoFilesSources = ViewBindings.findChildViewById(rootView, id);
      if (layoutGeoFilesSources == null) {
        break missingId;
      }

      id = R.id.main_content;
      CoordinatorLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      // If a view with this id exists but is of another class, the assignment throws
      // ClassCastException and the missing-id message is never built.
      id = R.id.pb_waiting;
      LinearProgressIndicator pbWaiting = ViewBindings.findChildViewById(rootView, id);
      if (pbWaiting == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_geo_files_sources_summary;
      TextView tvGeoFilesSourcesSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvGeoFilesSourcesSummary == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast to LinearLayout is the final
      // requirement on the layout.
      return new ActivityUserAssetBinding((LinearLayout) rootView, layoutGeoFilesSources, mainContent,
          pbWaiting, recyclerView, toolbar, tvGeoFilesSourcesSummary);
    }
    // For a missing tv_geo_files_sources_summary, id holds that value because it was assigned just
    // before the failed lookup, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
