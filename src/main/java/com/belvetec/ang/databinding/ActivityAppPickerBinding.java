/*
 * Wraps the activity_app_picker layout, whose top element is itself the RecyclerView, so the
 * binding exposes one object twice: through getRoot and through recyclerView. inflate builds the
 * tree, optionally attaches it, and passes it to bind, which checks the root for null and casts
 * it.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valrero.proxy.R;

public final class ActivityAppPickerBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so bind is the only way to create an instance.
   */
  private ActivityAppPickerBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_app_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppPickerBinding bind(@NonNull View rootView) {
    // There are no child lookups that could fail, so the only check is that a root was given at
    // all.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a RecyclerView or this cast throws ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new ActivityAppPickerBinding((RecyclerView) rootView, recyclerView);
  }
}
