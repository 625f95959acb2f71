/*
 * Holds typed references to the views of the node diagnosis screen layout, so callers can reach
 * each view without looking it up themselves. An instance comes from one of the two inflate
 * overloads, which inflate the layout and hand the result to bind, or from bind called directly on
 * a view tree that is already inflated. bind resolves twenty-four child IDs in a fixed order and
 * jumps to its error path at the first one that is not found. Otherwise it passes every view to
 * the private constructor. Each field is final and set once, so an instance never changes after
 * construction.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valrero.proxy.R;

import unnamed.BindingErrors;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot, while the root itself
 * stays private.
 */
public final class ActivityNodeDiagnosisBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout. bind casts it to LinearLayout only after every child
   * lookup has succeeded, so a root of another type fails with a ClassCastException rather than
   * the missing-view message.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The WebView and the CardView below are looked up by separate IDs, so both must exist in the
   * layout for bind to succeed.
   */
  @NonNull
  public final WebView browserDiagnosisPreview;

  @NonNull
  public final CardView browserDiagnosisPreviewCard;

  @NonNull
  public final MaterialButton btnBrowserDiagnosis;

  @NonNull
  public final MaterialButton btnOpenSettings;

  @NonNull
  public final MaterialButton btnRetest;

  @NonNull
  public final CardView diagnosisAdCard;

  @NonNull
  public final FrameLayout diagnosisAdContainer;

  /**
   * These metric text views, and the five step status views further down, are checked only for
   * presence by bind, not for their text or visibility.
   */
  @NonNull
  public final TextView metricBaiduValue;

  @NonNull
  public final TextView metricGoogleValue;

  @NonNull
  public final TextView metricRttValue;

  @NonNull
  public final ProgressBar progressDiagnosis;

  @NonNull
  public final TextView stepBaiduStatus;

  @NonNull
  public final TextView stepDnsStatus;

  @NonNull
  public final TextView stepGoogleStatus;

  @NonNull
  public final TextView stepTrueDelayStatus;

  @NonNull
  public final TextView stepVpnStatus;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvHeroStatus;

  @NonNull
  public final TextView tvHeroSubtitle;

  @NonNull
  public final TextView tvHeroTitle;

  @NonNull
  public final TextView tvNodeName;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvScoreValue;

  @NonNull
  public final TextView tvStatePill;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument was
   * found; the constructor stores the references without checking them again.
   */
  private ActivityNodeDiagnosisBinding(@NonNull LinearLayout rootView,
      @NonNull WebView browserDiagnosisPreview, @NonNull CardView browserDiagnosisPreviewCard,
      @NonNull MaterialButton btnBrowserDiagnosis, @NonNull MaterialButton btnOpenSettings,
      @NonNull MaterialButton btnRetest, @NonNull CardView diagnosisAdCard,
      @NonNull FrameLayout diagnosisAdContainer, @NonNull TextView metricBaiduValue,
      @NonNull TextView metricGoogleValue, @NonNull TextView metricRttValue,
      @NonNull ProgressBar progressDiagnosis, @NonNull TextView stepBaiduStatus,
      @NonNull TextView stepDnsStatus, @NonNull TextView stepGoogleStatus,
      @NonNull TextView stepTrueDelayStatus, @NonNull TextView stepVpnStatus,
      @NonNull Toolbar toolbar, @NonNull TextView tvHeroStatus, @NonNull TextView tvHeroSubtitle,
      @NonNull TextView tvHeroTitle, @NonNull TextView tvNodeName, @NonNull TextView tvResult,
      @NonNull TextView tvScoreValue, @NonNull TextView tvStatePill) {
    this.rootView = rootView;
    this.browserDiagnosisPreview = browserDiagnosisPreview;
    this.browserDiagnosisPreviewCard = browserDiagnosisPreviewCard;
    this.btnBrowserDiagnosis = btnBrowserDiagnosis;
    this.btnOpenSettings = btnOpenSettings;
    this.btnRetest = btnRetest;
    this.diagnosisAdCard = diagnosisAdCard;
    this.diagnosisAdContainer = diagnosisAdContainer;
    this.metricBaiduValue = metricBaiduValue;
    this.metricGoogleValue = metricGoogleValue;
    this.metricRttValue = metricRttValue;
    this.progressDiagnosis = progressDiagnosis;
    this.stepBaiduStatus = stepBaiduStatus;
    this.stepDnsStatus = stepDnsStatus;
    this.stepGoogleStatus = stepGoogleStatus;
    this.stepTrueDelayStatus = stepTrueDelayStatus;
    this.stepVpnStatus = stepVpnStatus;
    this.toolbar = toolbar;
    this.tvHeroStatus = tvHeroStatus;
    this.tvHeroSubtitle = tvHeroSubtitle;
    this.tvHeroTitle = tvHeroTitle;
    this.tvNodeName = tvNodeName;
    this.tvResult = tvResult;
    this.tvScoreValue = tvScoreValue;
    this.tvStatePill = tvStatePill;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params derived from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityNodeDiagnosisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater so it can build layout params for the root, with attachToRoot
   * false so the inflater returns the root itself rather than the parent; attaching is then done
   * by hand below. Calling with attachToParent true requires a non-null parent, because parent is
   * dereferenced.
   */
  @NonNull
  public static ActivityNodeDiagnosisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_node_diagnosis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a child is missing, the root has already been added to
    // parent when the error path runs.
    return bind(root);
  }

  @NonNull
  public static ActivityNodeDiagnosisBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block, so after a break it still holds the ID whose lookup
    // failed, and the error path can turn that ID into a name.
    int id;
    // Each lookup sets id before searching and leaves this block on null, so only the first
    // missing view in this order is reported. For example, if both btn_retest and toolbar were
    // absent, the message would name btn_retest.
    missingId: {
      id = R.id.browser_diagnosis_preview;
      // findChildViewById searches the descendants of rootView for the ID and yields null when no
      // view matches; each null check below tests for that result.
      WebView browserDiagnosisPreview = ViewBindings.findChildViewById(rootView, id);
      if (browserDiagnosisPreview == null) {
        break missingId;
      }

      id = R.id.browser_diagnosis_preview_card;
      CardView browserDiagnosisPreviewCard = ViewBindings.findChildViewById(rootView, id);
      if (browserDiagnosisPreviewCard == null) {
        break missingId;
      }

      id = R.id.btn_browser_diagnosis;
      MaterialButton btnBrowserDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (btnBrowserDiagnosis == null) {
        break missingId;
      }

      id = R.id.btn_open_settings;
      MaterialButton btnOpenSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenSettings == null) {
        break missingId;
      }

      id = R.id.btn_retest;
      MaterialButton btnRetest = ViewBindings.findChildViewById(rootView, id);
      if (btnRetest == null) {
        break missingId;
      }

      id = R.id.diagnosis_ad_card;
      CardView diagnosisAdCard = ViewBindings.findChildViewById(rootView, id);
      if (diagnosisAdCard == null) {
        break missingId;
      }

      id = R.id.diagnosis_ad_container;
      FrameLayout diagnosisAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (diagnosisAdContainer == null) {
        break missingId;
      }

      id = R.id.metric_baidu_value;
      TextView metricBaiduValue = ViewBindings.findChildViewById(rootView, id);
      if (metricBaiduValue == null) {
        break missingId;
      }

      id = R.id.metric_google_value;
      TextView metricGoogleValue = ViewBindings.findChildViewById(rootView, id);
      if (metricGoogleValue == null) {
        break missingId;
      }

      id = R.id.metric_rtt_value;
      TextView metricRttValue = ViewBindings.findChildViewById(rootView, id);
      if (metricRttValue == null) {
        break missingId;
      }

      id = R.id.progress_diagnosis;
      ProgressBar progressDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (progressDiagnosis == null) {
        break missingId;
      }

      id = R.id.step_baidu_status;
      TextView stepBaiduStatus = ViewBindings.findChildViewById(rootView, id);
      if (stepBaiduStatus == null) {
        break missingId;
      }

      id = R.id.step_dns_status;
      TextView stepDnsStatus = ViewBindings.findChildViewById(rootView, id);
      if (stepDnsStatus == null) {
        break missingId;
      }

      id = R.id.step_google_status;
      TextView stepGoogleStatus = ViewBindings.findChildViewById(rootView, id);
      if (stepGoogleStatus == null) {
        break missingId;
      }

      id = R.id.step_true_delay_status;
      TextView stepTrueDelayStatus = ViewBindings.findChildViewById(rootView, id);
      if (stepTrueDelayStatus == null) {
        break missingId;
      }

      id = R.id.step_vpn_status;
      TextView stepVpnStatus = ViewBindings.findChildViewById(rootView, id);
      if (stepVpnStatus == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_hero_status;
      TextView tvHeroStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroStatus == null) {
        break missingId;
      }

      id = R.id.tv_hero_subtitle;
      TextView tvHeroSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_hero_title;
      TextView tvHeroTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroTitle == null) {
        break missingId;
      }

      id = R.id.tv_node_name;
      TextView tvNodeName = ViewBindings.findChildViewById(rootView, id);
      if (tvNodeName == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_score_value;
      TextView tvScoreValue = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreValue == null) {
        break missingId;
      }

      id = R.id.tv_state_pill;
      TextView tvStatePill = ViewBindings.findChildViewById(rootView, id);
      if (tvStatePill == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups have returned a view; the LinearLayout cast of
      // rootView happens here.
      return new ActivityNodeDiagnosisBinding((LinearLayout) rootView, browserDiagnosisPreview,
          browserDiagnosisPreviewCard, btnBrowserDiagnosis, btnOpenSettings, btnRetest,
          diagnosisAdCard, diagnosisAdContainer, metricBaiduValue, metricGoogleValue, metricRttValue,
          progressDiagnosis, stepBaiduStatus, stepDnsStatus, stepGoogleStatus, stepTrueDelayStatus,
          stepVpnStatus, toolbar, tvHeroStatus, tvHeroSubtitle, tvHeroTitle, tvNodeName, tvResult,
          tvScoreValue, tvStatePill);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // shows a readable identifier instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    BindingErrors.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
