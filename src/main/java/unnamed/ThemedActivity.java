/*
 * Base activity that attaches a context carrying the resolved locale, turns on edge-to-edge
 * drawing, and pads the content view from window insets each time content is set. In onCreate the
 * theme picks a SafeContentMode: translucent themes get TRANSLUCENT_SAFE_CONTENT and the rest get
 * the subclass default. Branded mode resolves colorPrimary and adds a colored status-bar strip to
 * the decor view. wrapWithToolbar builds an app bar around content and goes through
 * applyWindowInsets, as the setContentView overrides do. verifyMembership keeps at most one active
 * verification job and shows an indefinite snackbar, and onStop cancels that job and dismisses the
 * snackbar.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import androidx.lifecycle.LifecycleCoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.MainCoroutineDispatcher;
import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.appcompat.app.ActionBar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.google.android.material.snackbar.Snackbar;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.valrero.proxy.R;
import com.belvetec.ang.AngApplication;

import java.util.Locale;

public abstract class ThemedActivity extends BaseActivity {

  public static final int NO_FLAGS = 0;

  /**
   * Job started by verifyMembership; onStop cancels and clears it, so it never outlives a stop.
   */
  public Job pendingJob;
  /**
   * Kept so a repeat call reuses the visible bar instead of stacking another, and so onStop can
   * dismiss it.
   */
  public Snackbar verifySnackbar;

  /**
   * Overwritten in onCreate; the initializer only matters before that runs.
   */
  public SafeContentMode safeContentMode = SafeContentMode.BRANDED_SAFE_CONTENT;

  /**
   * True only when safeContentMode is BRANDED_SAFE_CONTENT; gates the colorPrimary lookup and the
   * status-bar strip.
   */
  public boolean brandedContent;

  /**
   * Set only in branded mode; otherwise it stays 0.
   */
  public int primaryColor;

  public View statusBarOverlay;

  public static void wrapWithToolbarDefaults(
      ThemedActivity owner, ViewGroup container, String title, int DEFAULT_FLAGS) {
    // Bit 4 drops the title: flags 4 or 5 pass null so wrapWithToolbar skips setTitle, while flags
    // 0 or 1 keep it.
    if ((DEFAULT_FLAGS & 4) != 0) title = null;
    owner.wrapWithToolbar(container, title);
  }

  // Only acts while the membership is still being checked; starts the verification job lazily.
  public final boolean verifyMembership(Clock onSuccess) {
    ConsentState state = ConnectivityUtils.getEntitlementStatus();
    // Any state other than CHECKING returns false without touching the snackbar or the job.
    if (state != ConsentState.CHECKING) return false;

    // The backoff reset and snackbar run even when a job is already active, so repeated calls
    // still refresh both.
    ConnectivityUtils.resetRetryBackoff();
    showVerifyingSnackbar();

    Job existing = pendingJob;
    // An active job short-circuits: no second job is launched and this call's onSuccess is not
    // used.
    if (existing != null && existing.isActive()) return true;

    LifecycleCoroutineScope scope = LifecycleScopes.scopeOf(this);
    MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
    CoroutineTask job = new CoroutineTask(this, onSuccess, 2);
    // Created LAZY and started only after assignment, so pendingJob already holds the Job when its
    // body first runs.
    pendingJob = BuildersKt.async(scope, mainDispatcher, CoroutineStart.LAZY, job);
    pendingJob.start();
    return true;
  }

  public void onVerificationStateChanged(ConsentState state) {}

  public void onContentColorChanged(int color) {}

  /**
   * Mode used for non-translucent themes; a subclass can override it to opt out of branding.
   */
  public SafeContentMode getDefaultSafeContentMode() {
    return SafeContentMode.BRANDED_SAFE_CONTENT;
  }

  public final void wrapWithToolbar(View content, String title) {
    // Vertical stack: an AppBarLayout with the toolbar, then content with height 0 and weight 1 so
    // it fills the remaining space.
    LinearLayout wrapper = new LinearLayout(this);
    wrapper.setOrientation(LinearLayout.VERTICAL);
    wrapper.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

    AppBarLayout appBar = new AppBarLayout(this);
    appBar.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

    Toolbar toolbar =
        new Toolbar(new ContextThemeWrapper(this, R.style.ThemeOverlay_AppCompat_Dark_ActionBar));
    TypedValue tv = new TypedValue();
    getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
    // actionBarSize is a dimension, so it is converted to pixels, e.g. 56dp at density 2.0 gives
    // 112px.
    int actionBarHeight =
        TypedValue.complexToDimensionPixelSize(
            tv.data, toolbar.getResources().getDisplayMetrics());
    toolbar.setLayoutParams(new AppBarLayout.LayoutParams(-1, actionBarHeight));
    toolbar.setBackgroundColor(getColor(R.color.colorPrimary));
    toolbar.setPopupTheme(R.style.AppTheme_PopupOverlay);

    appBar.addView(toolbar);
    wrapper.addView(appBar);
    wrapper.addView(content, new LinearLayout.LayoutParams(-1, 0, 1));

    // Calling super skips this class's override, so insets are applied explicitly right after.
    super.setContentView(wrapper);
    applyWindowInsets();

    // The toolbar must be installed before getSupportActionBar returns it for the up arrow and the
    // title.
    setSupportActionBar(toolbar);

    ActionBar ab = getSupportActionBar();
    if (ab != null) ab.setDisplayHomeAsUpEnabled(true);

    if (title != null) {
      ActionBar titleAb = getSupportActionBar();
      if (titleAb != null) titleAb.setTitle(title);
    }
  }

  public final void showVerifyingSnackbar() {
    // Returns early on a finishing or destroyed activity; a bar that is shown or queued is reused
    // as is.
    if (isFinishing() || isDestroyed()) return;
    Snackbar current = verifySnackbar;
    if (current == null || !current.isShownOrQueued()) {
      View root = findViewById(android.R.id.content);
      if (root != null) {
        Snackbar bar =
            Snackbar.make(root, root.getResources().getText(R.string.membership_verifying), -2);
        bar.show();
        verifySnackbar = bar;
      }
    }
  }

  @Override
  public final void attachBaseContext(Context base) {
    // With skipActivitySetup set, the base is attached unchanged, with no locale override.
    if (AngApplication.skipActivitySetup) {
      super.attachBaseContext(base);
      return;
    }

    // A null base returns without calling super.
    if (base == null) return;

    Locale locale = LanguageResolver.resolveLocale();
    Resources resources = base.getResources();
    Configuration config = resources.getConfiguration();
    // Changes the base resources' Configuration in place, sets both the single locale and the
    // locale list, and also makes that list the default.
    config.setLocale(locale);
    LocaleList localeList = new LocaleList(locale);
    LocaleList.setDefault(localeList);
    config.setLocales(localeList);

    // The configuration context carries the locale into every resource lookup made through this
    // activity.
    Context wrapped = base.createConfigurationContext(config);
    super.attachBaseContext(new ContextWrapper(wrapped));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    TypedArray ta =
        getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
    boolean isTranslucent;
    try {
      isTranslucent = ta.getBoolean(0, false);
    } finally {
      ta.recycle();
    }
    SafeContentMode defaultMode = getDefaultSafeContentMode();
    // A translucent theme overrides whatever getDefaultSafeContentMode returns.
    this.safeContentMode =
        isTranslucent ? SafeContentMode.TRANSLUCENT_SAFE_CONTENT : defaultMode;
    this.brandedContent = this.safeContentMode == SafeContentMode.BRANDED_SAFE_CONTENT;

    if (brandedContent) {
      TypedValue tv = new TypedValue();
      boolean resolved = getTheme().resolveAttribute(R.attr.colorPrimary, tv, true);
      // An unresolved attribute falls back to black; a resource reference is loaded with getColor,
      // and otherwise the inline color in data is used.
      int resolvedColor = !resolved ? Color.BLACK : tv.resourceId != 0 ? getColor(tv.resourceId) : tv.data;
      this.primaryColor = resolvedColor;
    }

    SafeContentMode mode = this.safeContentMode;
    // Non-translucent modes force the dark bar style with a transparent scrim; translucent windows
    // keep the default style.
    if (mode != SafeContentMode.TRANSLUCENT_SAFE_CONTENT) {
      EdgeToEdge.enable(this, SystemBarStyle.dark(Color.TRANSPARENT));
    } else {
      EdgeToEdge.enable(this);
    }

      // Colored strip behind the status bar; its height is set by the insets listener.
      if (brandedContent) {
          View decorView = getWindow().getDecorView();
          ViewGroup root = decorView instanceof ViewGroup ? (ViewGroup) decorView : null;
          if (root != null) {
              View overlay = new View(this);
              overlay.setBackgroundColor(primaryColor);
              overlay.setClickable(false);
              overlay.setFocusable(false);
              overlay.setImportantForAccessibility(
                  View.IMPORTANT_FOR_ACCESSIBILITY_NO);
              root.addView(
                  overlay,
                  new FrameLayout.LayoutParams(-1, 0, 48));
              this.statusBarOverlay = overlay;
          }
      }

    // Takes effect only if the theme already supplies an action bar here; wrapWithToolbar sets it
    // again for its own toolbar.
    ActionBar ab = getSupportActionBar();
    if (ab != null) ab.setDisplayHomeAsUpEnabled(true);

    if (!AngApplication.skipActivitySetup) {
      CoroutineUtils.launch(
          LifecycleScopes.scopeOf(this), null, null,
          new FlowObserverCoroutine(this, 1), 3);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // Up is routed through the back dispatcher, so registered back callbacks handle it like a
      // system back.
      getOnBackPressedDispatcher().onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void setContentView(int layoutResID) {
    // Each content change reinstalls the insets listener on the content view.
    super.setContentView(layoutResID);
    applyWindowInsets();
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    applyWindowInsets();
  }

  public final void applyWindowInsets() {
    View content = findViewById(android.R.id.content);
    // fitsSystemWindows is turned off so only the listener handles insets; the padding at this
    // moment is passed to it.
    content.setFitsSystemWindows(false);
    final int padLeft = content.getPaddingLeft();
    final int padTop = content.getPaddingTop();
    final int padRight = content.getPaddingRight();
    final int padBottom = content.getPaddingBottom();

    InsetsPaddingListener listener =
        new InsetsPaddingListener(this, padLeft, padTop, padRight, padBottom);
    ViewCompat.setOnApplyWindowInsetsListener(content, listener);
      // Forces a fresh dispatch so the new listener runs without waiting for the next insets
      // change.
      content.requestApplyInsets();
  }

    @Override
    public void onPause() {
        // Posted to the main handler instead of run inline, so the state update (0 on pause, 1 on
        // resume) runs after this callback returns.
        AppGlobals.mainHandler.post(new ActivityStateRunnable(this, 0));
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppGlobals.mainHandler.post(new ActivityStateRunnable(this, 1));
    }

    @Override
    public void onStop() {
        // Cancelling here means the next verifyMembership after a restart launches a new job and
        // snackbar.
        Job existing = pendingJob;
        if (existing != null) existing.cancel(null);
        pendingJob = null;
        Snackbar v = verifySnackbar;
        if (v != null) v.dismiss();
        verifySnackbar = null;
        super.onStop();
    }

    public static void addDivider(ThemedActivity owner, RecyclerView rv, ThemedActivity host) {
        // host supplies both the drawable and the decoration's context; a missing drawable goes to
        // Preconditions.illegalState and no divider is added.
        Drawable drawable = host.getDrawable(R.drawable.custom_divider);
        if (drawable != null) {
            DividerItemDecoration divider = new DividerItemDecoration(host, DividerItemDecoration.VERTICAL);
            divider.setDrawable(drawable);
            rv.addItemDecoration(divider);
        } else {
            Preconditions.illegalState("Drawable resource not found");
        }
    }
}
