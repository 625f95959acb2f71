/*
 * Runs a bottom dialog during a connection speed test and fills its upper area with a native ad, a
 * premium promo card or an animation. onCreateView binds the required views into viewBinding.
 * onViewCreated then wires the promo and close clicks, calls showPremiumPromo and loadAd, and
 * shows an indefinite message bar whose Stop action and text (through updateProgress) follow the
 * test. loadAd checks several gates before asking for an ad: entitlement, two cooldowns kept in
 * the ad_prefs preferences, view readiness, availability and a request slot. It then reuses the
 * cached nativeAd, records a pending request, or starts a load handed to a NativeLoadTask.
 * onDestroyView drops the listener, request handle, ad and views, so the show methods and
 * displayNativeAd return early if they are called afterwards.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.Ad;
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaContent;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.valrero.proxy.R;
import com.belvetec.ang.service.V2RayTestService;
import com.belvetec.ang.ui.MainActivity;

import java.io.Serializable;

public final class BottomSpeedTestDialog extends BaseDialogFragment {
    private static final String TAG = "BottomSpeedTestDialogFragment";

    /**
     * Set only in onCreateView when every required view is found, and cleared in onDestroyView.
     * While it is null, getBinding reports a missing view, but showPremiumPromo, showAnimation and
     * displayNativeAd just return.
     */
    public ServiceModule viewBinding;

    /**
     * Its value is set to null in both onCancel and onDestroyView.
     */
    public OpenRequestCallback adRequest;
    /**
     * onDestroyView removes it from AdRequestGate.pendingActions before dropping the reference.
     */
    public Clock adListener;
    /**
     * Loaded ad kept for reuse: loadAd displays it instead of requesting again. onDestroyView
     * destroys it, and displayNativeAd nulls it when it discards that same ad.
     */
    public NativeAd nativeAd;
    /**
     * Set when a load starts, cleared if starting the load throws or when the view is destroyed.
     * While it is true, loadAd only marks pendingAdRequest.
     */
    public boolean loadingAd;
    /**
     * Set when a load starts or when another request arrives during one. Cleared by
     * resetLoadingState and onDestroyView.
     */
    public boolean pendingAdRequest;
    /**
     * Limits the premium_promo_impression event to once per view. onDestroyView resets it, so a
     * recreated view logs again.
     */
    public boolean fallbackImpressionLogged;

    /**
     * Message bar text view found in onViewCreated. If it is null, updateProgress only logs a
     * warning.
     */
    public TextView progressText;
    /**
     * Leading text of the progress line. It starts empty and becomes the testing string in
     * onViewCreated.
     */
    public String progressPrefix = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FragmentManager.isLoggable(2)) {
            toString();
        }
        // Records style 1 and the transparent dialog theme on the base dialog fragment.
        this.style = 1;
        this.theme = R.style.Theme_Dialog_Transparent;
    }

    /**
     * Inflates the bottom-sheet layout and checks each required view in turn. Before each lookup,
     * id is set to that view's resource, so the failure message below names the exact view that
     * was missing. When all seven are found, the views go into a new ServiceModule and the root
     * frame is returned.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // getClass throws NullPointerException if inflater is null.
        inflater.getClass();
        View rootView = inflater.inflate(R.layout.dialog_speedtest_bottomsheet, container, false);

        int id = R.id.ad_close_button;
        ImageButton adCloseButton = (ImageButton) SubscriptionParser.findOptionalView(rootView, R.id.ad_close_button);
        if (adCloseButton != null) {
            id = R.id.ad_container;
            FrameLayout adContainer = (FrameLayout) SubscriptionParser.findOptionalView(rootView, R.id.ad_container);
            if (adContainer != null) {
                id = R.id.ad_frame;
                FrameLayout adFrame = (FrameLayout) SubscriptionParser.findOptionalView(rootView, R.id.ad_frame);
                if (adFrame != null) {
                    id = R.id.ad_loading_layout;
                    LinearLayout loadingLayout = (LinearLayout) SubscriptionParser.findOptionalView(rootView, R.id.ad_loading_layout);
                    if (loadingLayout != null) {
                        id = R.id.ad_scroll_container;
                        ScrollView adScrollContainer = (ScrollView) SubscriptionParser.findOptionalView(rootView, R.id.ad_scroll_container);
                        if (adScrollContainer != null) {
                            id = R.id.animation_view;
                            LottieAnimationView animationView = (LottieAnimationView) SubscriptionParser.findOptionalView(rootView, R.id.animation_view);
                            if (animationView != null) {
                                id = R.id.premium_promo_card;
                                View premiumPromo = SubscriptionParser.findOptionalView(rootView, R.id.premium_promo_card);
                                if (premiumPromo != null) {
                                    // Wraps the promo card so its root and button can be reached
                                    // through ScopeContext.
                                    ScopeContext promoBinding = ScopeContext.bind(premiumPromo);
                                    FrameLayout root = (FrameLayout) rootView;
                                    this.viewBinding = new ServiceModule(root, adCloseButton, adContainer, adFrame, adScrollContainer, animationView, promoBinding);
                                    root.getClass();
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. The message passes to ProtoLog.fail, and null
        // is returned if that call does not throw.
        String resourceName = rootView.getResources().getResourceName(id);
        ProtoLog.fail("Missing required view with ID: ".concat(resourceName));
        return null;
    }

    /**
     * Uses getBinding throughout, so it depends on onCreateView having built viewBinding.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.getClass();

        // Setup Premium click listeners
        BindingClickListener premiumListener = new BindingClickListener(this, 0);

        // The card and its button share one listener with mode 0, so tapping either behaves the
        // same.
        FrameLayout premiumPromoView = (FrameLayout) ((ScopeContext) getBinding().premiumPromo).promoRoot;
        premiumPromoView.setOnClickListener(premiumListener);

        TextView promoButton = (TextView) ((ScopeContext) getBinding().premiumPromo).promoButton;
        promoButton.setOnClickListener(premiumListener);

        // The close button gets its own listener with mode 1.
        ImageButton closeBtn = (ImageButton) getBinding().closeButton;
        closeBtn.setOnClickListener(new BindingClickListener(this, 1));

        // Fills the area with the promo or the animation first; loadAd may then replace it with a
        // loading state or an ad.
        showPremiumPromo();

        loadAd();


        String testingText = getString(R.string.connection_test_testing);
        // Built on the dialog's root view with the testing string as its first message.
        MessageBar snackBar = MessageBar.make(view, testingText, -2);

        // Tints the bar black and sets both message and action text to white so they stay readable
        // on it.
        int black = this.requireResources().getColor(R.color.colorBlack);
        ColorStateList blackTint = ColorStateList.valueOf(black);
        MessageBarLayout snackbarView = snackBar.view;
        snackbarView.setBackgroundTintList(blackTint);

        // The bar's first child is cast to SnackbarContentLayout, which throws ClassCastException
        // if the child is of another type.
        TextView messageTextView = ((SnackbarContentLayout) snackbarView.getChildAt(0)).getMessageView();
        messageTextView.setTextColor(Color.WHITE);

        TextView actionTextView = ((SnackbarContentLayout) snackbarView.getChildAt(0)).getActionView();
        actionTextView.setTextColor(Color.WHITE);

        String stopText = getString(R.string.common_stop);
        // The Stop action uses a listener with mode 2.
        snackBar.setAction(stopText, new BindingClickListener(this, 2));

        // Gives the host activity a reference to the bar through testSnackbar. The cast throws
        // ClassCastException when the host is not a MainActivity.
        if (this.getActivity() != null) {
            BaseActivity activity = this.getActivity();
            activity.getClass();

            ((MainActivity) activity).testSnackbar = snackBar;
        }

        // Registers a callback built with this dialog for the bar's events.
        snackBar.addCallback(new MessageBarCallback(this));

        String initialText = getString(R.string.connection_test_testing);
        initialText.getClass();

        // updateProgress puts this text before every progress value.
        progressPrefix = initialText;

        // Looked up by id inside the bar. It stays null if no view has that id.
        progressText = (TextView) snackbarView.findViewById(R.id.snackbar_text);

        if (progressText != null) {
            // Two lines leave room for the prefix plus the progress value.
            progressText.setMaxLines(2);
        }

        snackBar.show();
    }

    /**
     * After the base onStart, the dialog window exists; it is widened to the screen width and made
     * non-cancelable.
     */
    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = this.dialog;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attrs = window.getAttributes();
                attrs.getClass();
                Activity activity = this.getActivity();
                int screenWidth;
                // Width source: with no activity, the display metrics width. On API 30 and up, the
                // current window bounds. Otherwise the decor view width.
                if (activity == null) {
                    Resources resources = this.getResources();
                    DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                    screenWidth = displayMetrics.widthPixels;
                } else if (Build.VERSION.SDK_INT >= 30) {
                    screenWidth = activity.getWindowManager().getCurrentWindowMetrics().getBounds().width();
                } else {
                    int decorWidth = activity.getWindow().getDecorView().getWidth();
                    Integer currentWidth = decorWidth;
                    // A decor width of 0 or less, as before the first layout pass, falls back to
                    // display metrics. For example, decor width 0 gives widthPixels.
                    if (decorWidth <= 0) {
                        currentWidth = null;
                    }
                    if (currentWidth != null) {
                        screenWidth = currentWidth.intValue();
                    } else {
                        Resources resources = this.getResources();
                        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                        screenWidth = displayMetrics.widthPixels;
                    }
                }
                attrs.width = screenWidth;
                window.setAttributes(attrs);
                // Swaps the window's default background for a transparent one.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // The fragment flag and the dialog are both set non-cancelable, and outside
                // touches are turned off, so back presses and outside taps do not cancel it.
                this.cancelable = false;
                Dialog dialog2 = this.dialog;
                if (dialog2 != null) {
                    dialog2.setCancelable(false);
                }
                Dialog dialog3 = this.dialog;
                if (dialog3 != null) {
                    dialog3.setCancelable(false);
                }
                Dialog dialog4 = this.dialog;
                if (dialog4 != null) {
                    dialog4.setCanceledOnTouchOutside(false);
                }
            }
        }
    }

    /**
     * Releases everything tied to the view before calling super. It unregisters the pending
     * listener, clears the request handle, resets both load flags and the impression flag,
     * destroys the cached ad, and nulls the view references.
     */
    @Override
    public final void onDestroyView() {
        Clock pendingListener = this.adListener;
        if (pendingListener != null) {
            AdRequestGate.pendingActions.remove(pendingListener);
        }
        this.adListener = null;

        RequestHandle openRequestCallback = this.adRequest;
        if (openRequestCallback != null) {
            openRequestCallback.setValue(null);
        }
        this.adRequest = null;
        this.loadingAd = false;
        this.pendingAdRequest = false;
        Ad loadedAd = this.nativeAd;
        if (loadedAd != null) {
            // Destroying then nulling the ad stops a later loadAd from showing a destroyed ad as
            // the cached one.
            loadedAd.destroy();
        }
        this.nativeAd = null;
        this.progressText = null;
        this.fallbackImpressionLogged = false;

        // From here on, getBinding reports a missing view and the show methods return early.
        viewBinding = null;

        super.onDestroyView();
    }

    /**
     * Sends an intent with key 72 and empty content to the test service class, then tells
     * MainActivity the test is off by passing false twice. A failure to start the service is
     * logged on its own. Any other exception is caught by the outer block, so callers never see
     * one.
     */
    public final void stopTest() {
        try {
            Context context = this.getContext();
            if (context != null) {
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(context, V2RayTestService.class));
                    intent.putExtra("key", 72);
                    intent.putExtra("content", (Serializable) "");

                    context.startService(intent);
                } catch (Exception e) {
                    Log.e("Shadowrocket", "Failed to send message to test service", e);
                }
            }

            BaseActivity activity = this.getActivity();
            // Hosts that are not a MainActivity are skipped.
            MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
            if (mainActivity != null) {
                mainActivity.updateTestState(false, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins progressPrefix, a space and progressData. For example, prefix "Testing" and data
     * "3/10" set the bar to "Testing 3/10". When progressText is null (before onViewCreated finds
     * it or after onDestroyView), only a warning is logged. Exceptions are caught and logged.
     */
    public final void updateProgress(String progressData) {
        try {
            TextView textView = this.progressText;
            if (textView != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(this.progressPrefix);
                sb.append(" ");
                sb.append(progressData);
                String combinedText = sb.toString();
                textView.setText(combinedText);
            } else {
                Log.w(TAG, "delayProgress is null, text: ".concat(progressData));
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to update progress: " + e.getMessage(), e);
        }
    }

    /**
     * On cancel, the request handle's value is cleared, then stopTest shuts the test down.
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.getClass();
        RequestHandle openRequestCallback = this.adRequest;
        if (openRequestCallback != null) {
            openRequestCallback.setValue(null);
        }
        stopTest();
    }

    /**
     * Does nothing when the manager's state is already saved or when isDialogShowing is true. The
     * caller's tag is ignored and the fixed tag is always used. Exceptions from the base show are
     * caught and printed.
     */
    @Override
    public final void show(FragmentManager manager, String tag) {
        if (!manager.isStateSaved() && !isDialogShowing()) {
            String fixedTag = "tcping_test_dialog";
            try {
                super.show(manager, fixedTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears only pendingAdRequest (loadingAd stays as it is), then picks the promo or the
     * animation again.
     */
    public final void resetLoadingState() {
        this.pendingAdRequest = false;
        showPremiumPromo();
    }

    /**
     * Maps the entitlement status ordinal to a reason for not showing ads: 0 gives
     * entitlement_checking, 1 gives premium_user, 2 gives null. Any other ordinal reports an
     * unreachable case and returns null. Callers treat any non-null result as "no ads".
     */
    public static String getEntitlementState() {
        ConnectivityUtils utils = ConnectivityUtils.INSTANCE;
        return switch (ConnectivityUtils.getEntitlementStatus().ordinal()) {
            case 0 -> "entitlement_checking";
            case 1 -> "premium_user";
            case 2 -> null;
            default -> {
                ErrorReporter.reportUnreachable();
                yield null;
            }
        };
    }

    /**
     * Shows the promo card only when there is an activity, getEntitlementState returns null and
     * the status is not CHECKING. Otherwise it falls through to showAnimation. With no binding it
     * returns without changing anything.
     */
    public final void showPremiumPromo() {
        ServiceModule binding = this.viewBinding;
        if (binding == null) {
            return;
        }
        BaseActivity activity = this.getActivity();
        if (activity != null && getEntitlementState() == null) {
            ConnectivityUtils utils = ConnectivityUtils.INSTANCE;
            if (ConnectivityUtils.getEntitlementStatus() != ConsentState.CHECKING) {
                Defaults2.configure(activity);

                ((FrameLayout) binding.adContainer).setVisibility(View.GONE);
                ((FrameLayout) binding.adFrame).setVisibility(View.GONE);
                ((ImageButton) binding.closeButton).setVisibility(View.GONE);
                ((LottieAnimationView) binding.animationView).setVisibility(View.GONE);
                ((FrameLayout) ((ScopeContext) binding.premiumPromo).promoRoot).setVisibility(View.VISIBLE);

                // Logs the impression event once per view. The placement value goes through
                // StringUtils.truncate with limit 100.
                if (!fallbackImpressionLogged) {
                    fallbackImpressionLogged = true;
                    Bundle params = new Bundle();
                    params.putString("placement", StringUtils.truncate(100, "speedtest_ad_fallback"));
                    CrashReporter.logEvent("premium_promo_impression", params);
                }
                return;
            }
        }
        showAnimation();
    }

    /**
     * Hides the ad container, ad frame, close button and promo, and shows only the animation.
     * Returns silently once the view is gone.
     */
    public final void showAnimation() {
        ServiceModule binding = this.viewBinding;
        if (binding == null) {
            return;
        }
        ((FrameLayout) binding.adContainer).setVisibility(View.GONE);
        ((FrameLayout) binding.adFrame).setVisibility(View.GONE);
        ((ImageButton) binding.closeButton).setVisibility(View.GONE);
        ((FrameLayout) ((ScopeContext) binding.premiumPromo).promoRoot).setVisibility(View.GONE);
        ((LottieAnimationView) binding.animationView).setVisibility(View.VISIBLE);
    }

    /**
     * Re-checks entitlement before showing. If ads are not allowed now, the ad is destroyed and
     * the area reset. Otherwise the unified ad layout is inflated into adFrame, the container is
     * shown, each asset view is registered and filled, and the ad is bound last.
     */
    public final void displayNativeAd(NativeAd ad, String adUnitId) {
        ServiceModule binding = this.viewBinding;
        if (binding == null) {
            return;
        }

        FrameLayout adFrameLayout = (FrameLayout) binding.adFrame;

        String entitlementState = getEntitlementState();
        if (entitlementState != null) {
            ad.destroy();
            // Nulls nativeAd only when it is this same ad, so a different cached ad is kept.
            if (this.nativeAd == ad) {
                this.nativeAd = null;
            }
            resetLoadingState();
            return;
        }

        LayoutInflater inflater = this.getLayoutInflater();
        View adView = inflater.inflate(R.layout.ad_dialog_unified, adFrameLayout, false);
        adView.getClass();

        NativeAdView nativeAdView = (NativeAdView) adView;

        String adType = "native";
        String sessionId = AdDiagnostics.sessionId;
        AdDiagnostics.logShowAttempt("speedtest_native", adType, adUnitId, MainThreads.responseInfoOf(ad));

        // Clearing the frame first stops repeated calls from stacking ad views.
        adFrameLayout.removeAllViews();
        adFrameLayout.addView(nativeAdView);

        ScrollView adScrollContainer = (ScrollView) binding.scrollContainer;
        // Scrolls to the top so a new ad is seen from its start.
        adScrollContainer.scrollTo(0, 0);

        ((FrameLayout) binding.adContainer).setVisibility(View.VISIBLE);
        adFrameLayout.setVisibility(View.VISIBLE);
        ((ImageButton) binding.closeButton).setVisibility(View.GONE);
        ((LottieAnimationView) binding.animationView).setVisibility(View.GONE);
        ((FrameLayout) ((ScopeContext) binding.premiumPromo).promoRoot).setVisibility(View.GONE);

        // View mapping
        View mediaView = nativeAdView.findViewById(R.id.ad_media);
        // Throws ClassCastException if ad_media is not a MediaView.
        MediaView adMedia = (MediaView) mediaView;

        View headlineView = nativeAdView.findViewById(R.id.ad_headline);
        nativeAdView.setHeadlineView(headlineView);

        View bodyView = nativeAdView.findViewById(R.id.ad_body);
        nativeAdView.setBodyView(bodyView);

        View ctaView = nativeAdView.findViewById(R.id.ad_call_to_action);
        nativeAdView.setCallToActionView(ctaView);

        View iconView = nativeAdView.findViewById(R.id.ad_app_icon);
        nativeAdView.setIconView(iconView);

        View priceView = nativeAdView.findViewById(R.id.ad_price);
        nativeAdView.setPriceView(priceView);

        View starsView = nativeAdView.findViewById(R.id.ad_stars);
        nativeAdView.setStarRatingView(starsView);

        View storeView = nativeAdView.findViewById(R.id.ad_store);
        nativeAdView.setStoreView(storeView);

        View advertiserView = nativeAdView.findViewById(R.id.ad_advertiser);
        nativeAdView.setAdvertiserView(advertiserView);

        // Data binding
        View headlineTextView = nativeAdView.getHeadlineView();
        // Each asset view is registered above and read back through the getters here, so one null
        // check covers both the missing-view and the wrong-type case.
        TextView headTv = headlineTextView instanceof TextView ? (TextView) headlineTextView : null;
        if (headTv != null) {
            headTv.setText(ad.getHeadline());
        }

        MediaContent mediaContent = ad.getMediaContent();
        String advertiser = ad.getAdvertiser();
        String store = ad.getStore();
        String price = ad.getPrice();
        NativeAd.Image icon = ad.getIcon();
        String cta = ad.getCallToAction();
        String body = ad.getBody();

        // Media is set only when present, and the same content goes to
        // AdRequestGate.flushPendingImpressions.
        if (mediaContent != null) {
            adMedia.setMediaContent(mediaContent);
            AdRequestGate gate = AdRequestGate.INSTANCE;
            AdRequestGate.flushPendingImpressions(mediaContent);
        }

        // Missing text assets, rating and advertiser use INVISIBLE, which keeps their space in the
        // layout.
        if (body == null) {
            View bodyVis = nativeAdView.getBodyView();
            if (bodyVis != null) {
                bodyVis.setVisibility(View.INVISIBLE);
            }
        } else {
            View bodyVis = nativeAdView.getBodyView();
            if (bodyVis != null) {
                bodyVis.setVisibility(View.VISIBLE);
            }
            View bodyTvView = nativeAdView.getBodyView();
            TextView bodyTv = bodyTvView instanceof TextView ? (TextView) bodyTvView : null;
            if (bodyTv != null) {
                bodyTv.setText(body);
            }
        }

        if (cta == null) {
            View ctaVis = nativeAdView.getCallToActionView();
            if (ctaVis != null) {
                ctaVis.setVisibility(View.INVISIBLE);
            }
        } else {
            View ctaVis = nativeAdView.getCallToActionView();
            if (ctaVis != null) {
                ctaVis.setVisibility(View.VISIBLE);
            }
            View ctaBtnView = nativeAdView.getCallToActionView();
            Button ctaButton = ctaBtnView instanceof Button ? (Button) ctaBtnView : null;
            if (ctaButton != null) {
                ctaButton.setText(cta);
            }
        }

        // A missing icon uses GONE instead, collapsing its space.
        if (icon == null) {
            View iconVis = nativeAdView.getIconView();
            if (iconVis != null) {
                iconVis.setVisibility(View.GONE);
            }
        } else {
            View iconImgView = nativeAdView.getIconView();
            ImageView iconImage = iconImgView instanceof ImageView ? (ImageView) iconImgView : null;
            if (iconImage != null) {
                Drawable drawable = icon.getDrawable();
                iconImage.setImageDrawable(drawable);
            }
            View iconVis = nativeAdView.getIconView();
            if (iconVis != null) {
                iconVis.setVisibility(View.VISIBLE);
            }
        }

        if (price == null) {
            View priceVis = nativeAdView.getPriceView();
            if (priceVis != null) {
                priceVis.setVisibility(View.INVISIBLE);
            }
        } else {
            View priceVis = nativeAdView.getPriceView();
            if (priceVis != null) {
                priceVis.setVisibility(View.VISIBLE);
            }
            View priceTvView = nativeAdView.getPriceView();
            TextView priceTv = priceTvView instanceof TextView ? (TextView) priceTvView : null;
            if (priceTv != null) {
                priceTv.setText(price);
            }
        }

        if (store == null) {
            View storeVis = nativeAdView.getStoreView();
            if (storeVis != null) {
                storeVis.setVisibility(View.INVISIBLE);
            }
        } else {
            View storeVis = nativeAdView.getStoreView();
            if (storeVis != null) {
                storeVis.setVisibility(View.VISIBLE);
            }
            View storeTvView = nativeAdView.getStoreView();
            TextView storeTv = storeTvView instanceof TextView ? (TextView) storeTvView : null;
            if (storeTv != null) {
                storeTv.setText(store);
            }
        }

        Double ratingValue = ad.getStarRating();
        if (ratingValue == null) {
            View starsVis = nativeAdView.getStarRatingView();
            if (starsVis != null) {
                starsVis.setVisibility(View.INVISIBLE);
            }
        } else {
            View starsRatingView = nativeAdView.getStarRatingView();
            RatingBar ratingBar = starsRatingView instanceof RatingBar ? (RatingBar) starsRatingView : null;
            if (ratingBar != null) {
                // The Double rating is narrowed to float for RatingBar.
                ratingBar.setRating((float) ratingValue.doubleValue());
            }
            View starsVis = nativeAdView.getStarRatingView();
            if (starsVis != null) {
                starsVis.setVisibility(View.VISIBLE);
            }
        }

        if (advertiser == null) {
            View vis = nativeAdView.getAdvertiserView();
            if (vis != null) {
                vis.setVisibility(View.INVISIBLE);
            }
        } else {
            View advText = nativeAdView.getAdvertiserView();
            TextView adTv = advText instanceof TextView ? (TextView) advText : null;
            if (adTv != null) {
                adTv.setText(advertiser);
            }
            View vis = nativeAdView.getAdvertiserView();
            if (vis != null) {
                vis.setVisibility(View.VISIBLE);
            }
        }

        // Kept last, after every asset view is registered and filled.
        nativeAdView.b(ad, adMedia);
    }

    /**
     * Returns the binding. Otherwise it calls Preconditions.reportMissing and returns null if that
     * does not throw, while callers here dereference the result directly.
     */
    public final ServiceModule getBinding() {
        ServiceModule binding = this.viewBinding;
        if (binding != null) {
            return binding;
        }
        Preconditions.reportMissing("Speed-test dialog view is not available");
        return null;
    }

    /**
     * Checks, in order: entitlement, request cooldown, impression cooldown, view readiness,
     * context, entitlement again, availability, cached ad, running load, request slot. Each skip
     * is logged through AdDiagnostics with its reason. After a skip, the animation is shown for
     * entitlement cases, nothing changes for view_not_ready, and the promo is shown otherwise.
     */
    public final void loadAd() {
        Context context;
        String entitlementState = getEntitlementState();
        // Non-null means ads are not allowed. The ad unit id is read only when an application
        // context exists; otherwise null is logged as the id.
        if (entitlementState != null) {
            context = this.getContext();
            Context appContext = context != null ? context.getApplicationContext() : null;
            String adUnitId = null;
            String sessionId = AdDiagnostics.sessionId;
            String adType = "native";
            if (appContext != null) {
                AdRequestGate gate = AdRequestGate.INSTANCE;
                adUnitId = appContext.getString(R.string.native_dialog_adUnitId);
                adUnitId.getClass();
            }
            AdDiagnostics.logRequestSkippedDefault("speedtest_native", adType, entitlementState, adUnitId, null, 16);
            showAnimation();
            return;
        }

        Context contextNullable = this.getContext();
        if (contextNullable != null) {
            context = contextNullable.getApplicationContext();
        } else {
            context = null;
        }
        // With no context, no cooldowns are checked and the promo is shown.
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("ad_prefs", 0);
            // Missing keys default to 0. On first use, both elapsed values equal the current epoch
            // milliseconds, so both cooldowns pass.
            long lastRequest = prefs.getLong("last_speedtest_ad_request", 0L);
            long lastComplete = prefs.getLong("last_speedtest_ad_show", 0L);
            long currentTime = System.currentTimeMillis();

            long elapsedRequest = currentTime - lastRequest;
            long elapsedComplete = currentTime - lastComplete;

            // Skip requests made too soon after the previous request or the previous impression
            long requestCooldown = 30000L;
            // Request cooldown of 30 000 ms. Example: last request at 100 000 and now 120 000
            // gives elapsed 20 000, which is below 30 000. The request is skipped with
            // same_session_cooldown and "20000ms", then the promo is shown.
            if (elapsedRequest < requestCooldown) {
                String sessionId = AdDiagnostics.sessionId;
                String reason = "same_session_cooldown";
                AdRequestGate gate = AdRequestGate.INSTANCE;
                String adUnitId = context.getString(R.string.native_dialog_adUnitId);
                adUnitId.getClass();
                AdDiagnostics.logRequestSkipped("speedtest_native", "native", reason, adUnitId, elapsedRequest + "ms");
            } else {
                long completeCooldown = 120000L;
                // Impression cooldown of 120 000 ms since the stored show time. An elapsed time of
                // 0 or less also passes, which covers a stored time at or after now. Example: a
                // show 60 000 ms ago is skipped with impression_cooldown and "60000ms".
                if (elapsedComplete <= 0 || elapsedComplete >= completeCooldown) {
                    ServiceModule binding = this.viewBinding;
                    // If the view is gone, the method logs and returns without showing anything.
                    if (binding == null) {
                        String reason = "view_not_ready";
                        String adUnitId = null;
                        String configKey = null;
                        AdDiagnostics.logRequestSkippedDefault("speedtest_native", "native", reason, adUnitId, configKey, 24);
                        return;
                    }

                    Context currentContext = this.getContext();
                    Context appContext = currentContext != null ? currentContext.getApplicationContext() : null;

                    if (appContext != null) {
                        AdRequestGate gate = AdRequestGate.INSTANCE;
                        String adUnitId = appContext.getString(R.string.native_dialog_adUnitId);
                        adUnitId.getClass();

                        // Entitlement is checked again just before requesting; a non-null result
                        // shows the animation.
                        String currentEntitlement = getEntitlementState();
                        if (currentEntitlement != null) {
                            AdDiagnostics.logRequestSkippedDefault("speedtest_native", "native", currentEntitlement, adUnitId, null, 16);
                            showAnimation();
                            return;
                        }

                        // A non-null reason from the availability check skips the request and
                        // shows the promo.
                        String unavailableReason = AdRequestGate.getAdUnavailableReason(appContext);
                        if (unavailableReason != null) {
                            AdDiagnostics.logRequestSkippedDefault("speedtest_native", "native", unavailableReason, adUnitId, null, 16);
                            showPremiumPromo();
                            return;
                        }

                        // A cached ad is displayed instead of loading another.
                        NativeAd existingAd = this.nativeAd;
                        if (existingAd != null) {
                            AdDiagnostics.logRequestSkippedDefault("speedtest_native", "native", "cached_ad_ready", adUnitId, null, 16);
                            displayNativeAd(existingAd, adUnitId);
                        } else {
                            // While a load is running, it only records that another request was
                            // wanted.
                            if (this.loadingAd) {
                                this.pendingAdRequest = true;
                                AdDiagnostics.logRequestSkippedDefault("speedtest_native", "native", "already_loading", adUnitId, null, 16);
                            } else {
                                // Without a free request slot, the request is skipped as
                                // request_throttled and the promo is shown.
                                if (AdRequestGate.tryAcquireRequestSlot("speedtest_native")) {
                                    this.loadingAd = true;
                                    this.pendingAdRequest = true;

                                    // Both flags are set before loading, so a second loadAd call
                                    // only marks pending. Visibility values are View.GONE (8) and
                                    // View.VISIBLE (0), which leave only the promo card shown
                                    // while the ad loads.
                                    FrameLayout rootFrame = (FrameLayout) this.getBinding().root;
                                    rootFrame.getClass();

                                    ((FrameLayout) this.getBinding().adContainer).setVisibility(8);
                                    ((FrameLayout) this.getBinding().adFrame).setVisibility(8);
                                    ((ImageButton) this.getBinding().closeButton).setVisibility(8);
                                    ((LottieAnimationView) this.getBinding().animationView).setVisibility(8);
                                    ((FrameLayout) ((ScopeContext) this.getBinding().premiumPromo).promoRoot).setVisibility(0);

                                    // The loading layout is looked up inside adFrame and hidden if
                                    // found. The same view, possibly null, goes to the load task.
                                    View loadingLayoutView = ((FrameLayout) this.getBinding().adFrame).findViewById(R.id.ad_loading_layout);
                                    if (loadingLayoutView != null) {
                                        loadingLayoutView.setVisibility(8);
                                    }

                                    int maxRetries = 0;
                                    String adType = "native";

                                    // The returned value is passed to both the load task and the
                                    // failure log.
                                    TimeOffset elapsedLoadTime = AdDiagnostics.logRequestAttempt("speedtest_native", adType, adUnitId, maxRetries);

                                    NativeLoadTask loadTask = new NativeLoadTask(adUnitId, elapsedLoadTime, this, rootFrame, appContext, loadingLayoutView);

                                    try {
                                        // The request time is written before the load call, so a
                                        // quick second call hits the 30 000 ms cooldown even if
                                        // the load throws.
                                        SharedPreferences.Editor edit = appContext.getSharedPreferences("ad_prefs", 0).edit();
                                        long currentClock = System.currentTimeMillis();
                                        edit.putLong("last_speedtest_ad_request", currentClock).apply();

                                        NativeAdRequest adRequest = AdRequestGate.createEmptyNativeAd(adUnitId);

                                        Handler mainHandler = MainThreads.MAIN_HANDLER;
                                        // The load result reaches loadTask through a
                                        // ResultCallback5 with mode 4.
                                        VpnEventReporter.loadNativeAd(adRequest, new ResultCallback5(4, loadTask));
                                        return;
                                    } catch (Throwable e) {
                                        this.loadingAd = false;
                                        Log.e("BottomSpeedTestDialog", "Failed to load native ad", e);
                                        AdDiagnostics.logLoadException("speedtest_native", "native", adUnitId, e, elapsedLoadTime);
                                        this.resetLoadingState();
                                        return;
                                    }
                                } else {
                                    String reason = "request_throttled";
                                    AdDiagnostics.logRequestSkippedDefault("speedtest_native", "native", reason, adUnitId, null, 16);
                                    this.showPremiumPromo();
                                    return;
                                }
                            }
                        }
                        return;
                    }
                    // Reached when there is no application context at this point.
                    showPremiumPromo();
                    return;
                } else {
                    String sessionId = AdDiagnostics.sessionId;
                    String reason = "impression_cooldown";
                    AdRequestGate gate = AdRequestGate.INSTANCE;
                    String adUnitId = context.getString(R.string.native_dialog_adUnitId);
                    adUnitId.getClass();
                    AdDiagnostics.logRequestSkipped("speedtest_native", "native", reason, adUnitId, elapsedComplete + "ms");
                }
            }
            // Both cooldown skips end here by showing the promo.
            showPremiumPromo();
        } else {
            showPremiumPromo();
        }
    }
}
