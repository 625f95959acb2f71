/*
 * Gives typed, ready-made references to the children of the activity_about layout, so callers need
 * not look each one up by id. The inflate overloads build the view tree and pass its root to bind.
 * bind finds fourteen required children in a fixed order and builds the holder, or throws naming
 * the first child it could not find. After construction every field is final, and getRoot returns
 * the same object that bind was given.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrero.proxy.R;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Backs getRoot; bind casts the root it receives to LinearLayout, so the layout's top element
   * must be a LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutBackup;

  @NonNull
  public final LinearLayout layoutFeedback;

  @NonNull
  public final LinearLayout layoutOssLicenses;

  @NonNull
  public final LinearLayout layoutPrivacyOptions;

  @NonNull
  public final LinearLayout layoutPrivacyPolicy;

  @NonNull
  public final LinearLayout layoutRestore;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final LinearLayout layoutSoureCcode;

  @NonNull
  public final LinearLayout layoutTgChannel;

  @NonNull
  public final LinearLayout layoutWebdavConfigSetting;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAppId;

  @NonNull
  public final TextView tvBackupSummary;

  @NonNull
  public final TextView tvVersion;

  public ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutBackup,
      @NonNull LinearLayout layoutFeedback, @NonNull LinearLayout layoutOssLicenses,
      @NonNull LinearLayout layoutPrivacyOptions, @NonNull LinearLayout layoutPrivacyPolicy, @NonNull LinearLayout layoutRestore,
      @NonNull LinearLayout layoutShare, @NonNull LinearLayout layoutSoureCcode,
      @NonNull LinearLayout layoutTgChannel, @NonNull LinearLayout layoutWebdavConfigSetting,
      @NonNull Toolbar toolbar, @NonNull TextView tvAppId, @NonNull TextView tvBackupSummary,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.layoutBackup = layoutBackup;
    this.layoutFeedback = layoutFeedback;
    this.layoutOssLicenses = layoutOssLicenses;
    this.layoutPrivacyOptions = layoutPrivacyOptions;
    this.layoutPrivacyPolicy = layoutPrivacyPolicy;
    this.layoutRestore = layoutRestore;
    this.layoutShare = layoutShare;
    this.layoutSoureCcode = layoutSoureCcode;
    this.layoutTgChannel = layoutTgChannel;
    this.layoutWebdavConfigSetting = layoutWebdavConfigSetting;
    this.toolbar = toolbar;
    this.tvAppId = tvAppId;
    this.tvBackupSummary = tvBackupSummary;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the inflated root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; the parent, when given, only
    // supplies layout params, and attaching happens on the next step. If attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before the lookups, so if bind throws, the root has already been added to
    // the parent.
    return bind(root);
  }

  /**
   * Looks up the children one after another and stops at the first one that is missing. If every
   * child is missing, the error names only layout_backup.
   */
  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that failed. For
      // example, if layout_backup and layout_feedback are found but layout_oss_licenses is not, id
      // is R.id.layout_oss_licenses when control leaves the block.
      id = R.id.layout_backup;
      LinearLayout layoutBackup = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackup == null) {
        break missingId;
      }

      id = R.id.layout_feedback;
      LinearLayout layoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = R.id.layout_oss_licenses;
      LinearLayout layoutOssLicenses = ViewBindings.findChildViewById(rootView, id);
      if (layoutOssLicenses == null) {
        break missingId;
      }

      id = R.id.layout_privacy_options;
      LinearLayout layoutPrivacyOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivacyOptions == null) {
        break missingId;
      }

      id = R.id.layout_privacy_policy;
      LinearLayout layoutPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.layout_restore;
      LinearLayout layoutRestore = ViewBindings.findChildViewById(rootView, id);
      if (layoutRestore == null) {
        break missingId;
      }

      id = R.id.layout_share;
      LinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.layout_soure_ccode;
      LinearLayout layoutSoureCcode = ViewBindings.findChildViewById(rootView, id);
      if (layoutSoureCcode == null) {
        break missingId;
      }

      id = R.id.layout_tg_channel;
      LinearLayout layoutTgChannel = ViewBindings.findChildViewById(rootView, id);
      if (layoutTgChannel == null) {
        break missingId;
      }

      id = R.id.layout_webdav_config_setting;
      LinearLayout layoutWebdavConfigSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutWebdavConfigSetting == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_app_id;
      TextView tvAppId = ViewBindings.findChildViewById(rootView, id);
      if (tvAppId == null) {
        break missingId;
      }

      id = R.id.tv_backup_summary;
      TextView tvBackupSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvBackupSummary == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view.
      return new ActivityAboutBinding((LinearLayout) rootView, layoutBackup, layoutFeedback,
          layoutOssLicenses, layoutPrivacyOptions, layoutPrivacyPolicy, layoutRestore, layoutShare, layoutSoureCcode,
          layoutTgChannel, layoutWebdavConfigSetting, toolbar, tvAppId, tvBackupSummary, tvVersion);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // "package:type/entry" form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time, so a missing view surfaces here and not later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
