/*
 * Binds a FrameLayout-rooted layout with twenty-six child views: buttons, LinearLayout cards and
 * sections, FrameLayout containers, price TextViews and three RadioButtons. inflate builds the
 * tree and passes its root to bind. bind walks the ids in alphabetical field order, stores each
 * result in a local, and calls the constructor only once all twenty-six are found. A single absent
 * or wrongly typed child aborts the whole binding, so a layout that drops any of these views
 * cannot be bound by this class. The resulting object is immutable, and every field refers to a
 * view inside getRoot's tree.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrero.proxy.R;

public final class ActivitySubscriptionsBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, unlike the child fields. bind casts the inflated root to this type, so
   * the layout's top-level view must be a FrameLayout or a subclass of it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout adLoadingLayout;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnRefresh;

  @NonNull
  public final Button btnRestorePurchase;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final Button btnSubscribe;

  @NonNull
  public final LinearLayout cardMonthly;

  @NonNull
  public final LinearLayout cardQuarterly;

  @NonNull
  public final LinearLayout cardYearly;

  @NonNull
  public final LinearLayout freeAlternativeSection;

  /**
   * loading and nativeAdContainer are FrameLayouts, while the other containers here are
   * LinearLayouts. If a view's class changes in the layout, its field and constructor parameter
   * types must change too, or the generic lookup in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final FrameLayout nativeAdContainer;

  /**
   * Five price TextViews sit next to each other in the parameter list with the same type. A
   * swapped argument would compile and put text in the wrong view.
   */
  @NonNull
  public final TextView priceMonthly;

  @NonNull
  public final TextView priceQuarterly;

  @NonNull
  public final TextView priceQuarterlyPerMonth;

  @NonNull
  public final TextView priceYearly;

  @NonNull
  public final TextView priceYearlyPerMonth;

  @NonNull
  public final LinearLayout purchasedCard;

  @NonNull
  public final TextView purchasedText;

  /**
   * The three RadioButtons are bound independently, and nothing in this class groups them or keeps
   * only one checked.
   */
  @NonNull
  public final RadioButton radioMonthly;

  @NonNull
  public final RadioButton radioQuarterly;

  @NonNull
  public final RadioButton radioYearly;

  /**
   * subscriptionCardsContainer is resolved separately from the three cards. Each id is searched
   * for from the root, so nesting one view inside another does not change any lookup.
   */
  @NonNull
  public final LinearLayout subscriptionCardsContainer;

  @NonNull
  public final TextView subscriptionTermsText;

  @NonNull
  public final LinearLayout unavailableCard;

  @NonNull
  public final TextView unavailableText;

  /**
   * Takes twenty-seven arguments: the root first, then the children in the same alphabetical order
   * in which bind finds them. Keep both lists aligned when adding or removing a view.
   */
  private ActivitySubscriptionsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout adLoadingLayout, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnRefresh, @NonNull Button btnRestorePurchase,
      @NonNull Button btnRetry, @NonNull Button btnSubscribe, @NonNull LinearLayout cardMonthly,
      @NonNull LinearLayout cardQuarterly, @NonNull LinearLayout cardYearly,
      @NonNull LinearLayout freeAlternativeSection, @NonNull FrameLayout loading,
      @NonNull FrameLayout nativeAdContainer, @NonNull TextView priceMonthly,
      @NonNull TextView priceQuarterly, @NonNull TextView priceQuarterlyPerMonth,
      @NonNull TextView priceYearly, @NonNull TextView priceYearlyPerMonth,
      @NonNull LinearLayout purchasedCard, @NonNull TextView purchasedText,
      @NonNull RadioButton radioMonthly, @NonNull RadioButton radioQuarterly,
      @NonNull RadioButton radioYearly, @NonNull LinearLayout subscriptionCardsContainer,
      @NonNull TextView subscriptionTermsText, @NonNull LinearLayout unavailableCard,
      @NonNull TextView unavailableText) {
    this.rootView = rootView;
    this.adLoadingLayout = adLoadingLayout;
    this.btnBack = btnBack;
    this.btnRefresh = btnRefresh;
    this.btnRestorePurchase = btnRestorePurchase;
    this.btnRetry = btnRetry;
    this.btnSubscribe = btnSubscribe;
    this.cardMonthly = cardMonthly;
    this.cardQuarterly = cardQuarterly;
    this.cardYearly = cardYearly;
    this.freeAlternativeSection = freeAlternativeSection;
    this.loading = loading;
    this.nativeAdContainer = nativeAdContainer;
    this.priceMonthly = priceMonthly;
    this.priceQuarterly = priceQuarterly;
    this.priceQuarterlyPerMonth = priceQuarterlyPerMonth;
    this.priceYearly = priceYearly;
    this.priceYearlyPerMonth = priceYearlyPerMonth;
    this.purchasedCard = purchasedCard;
    this.purchasedText = purchasedText;
    this.radioMonthly = radioMonthly;
    this.radioQuarterly = radioQuarterly;
    this.radioYearly = radioYearly;
    this.subscriptionCardsContainer = subscriptionCardsContainer;
    this.subscriptionTermsText = subscriptionTermsText;
    this.unavailableCard = unavailableCard;
    this.unavailableText = unavailableText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false so the inflater returns the layout root. Attaching through the
    // inflater would return parent instead, and bind would then search from and cast the
    // container.
    View root = inflater.inflate(R.layout.activity_subscriptions, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true. Attaching happens before bind, so if
      // bind then throws, the root stays added to parent and no binding is returned.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionsBinding bind(@NonNull View rootView) {
    // Any missing view leaves this block and is reported below.
    int id;
    missingId: {
      // Lookups start here and proceed alphabetically. id is reassigned before each lookup, so it
      // always holds the view being searched for when a break occurs.
      id = R.id.ad_loading_layout;
      LinearLayout adLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLoadingLayout == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      ImageButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btn_restore_purchase;
      Button btnRestorePurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnRestorePurchase == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btn_subscribe;
      Button btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.card_monthly;
      LinearLayout cardMonthly = ViewBindings.findChildViewById(rootView, id);
      if (cardMonthly == null) {
        break missingId;
      }

      id = R.id.card_quarterly;
      LinearLayout cardQuarterly = ViewBindings.findChildViewById(rootView, id);
      if (cardQuarterly == null) {
        break missingId;
      }

      id = R.id.card_yearly;
      LinearLayout cardYearly = ViewBindings.findChildViewById(rootView, id);
      if (cardYearly == null) {
        break missingId;
      }

      id = R.id.free_alternative_section;
      LinearLayout freeAlternativeSection = ViewBindings.findChildViewById(rootView, id);
      if (freeAlternativeSection == null) {
        break missingId;
      }

      // Example: if the layout lacked loading, the block would exit here with id set to that
      // entry, and nativeAdContainer through unavailableText would go unchecked.
      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.native_ad_container;
      FrameLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.price_monthly;
      TextView priceMonthly = ViewBindings.findChildViewById(rootView, id);
      if (priceMonthly == null) {
        break missingId;
      }

      id = R.id.price_quarterly;
      TextView priceQuarterly = ViewBindings.findChildViewById(rootView, id);
      if (priceQuarterly == null) {
        break missingId;
      }

      id = R.id.price_quarterly_per_month;
      TextView priceQuarterlyPerMonth = ViewBindings.findChildViewById(rootView, id);
      if (priceQuarterlyPerMonth == null) {
        break missingId;
      }

      id = R.id.price_yearly;
      TextView priceYearly = ViewBindings.findChildViewById(rootView, id);
      if (priceYearly == null) {
        break missingId;
      }

      id = R.id.price_yearly_per_month;
      TextView priceYearlyPerMonth = ViewBindings.findChildViewById(rootView, id);
      if (priceYearlyPerMonth == null) {
        break missingId;
      }

      id = R.id.purchased_card;
      LinearLayout purchasedCard = ViewBindings.findChildViewById(rootView, id);
      if (purchasedCard == null) {
        break missingId;
      }

      id = R.id.purchased_text;
      TextView purchasedText = ViewBindings.findChildViewById(rootView, id);
      if (purchasedText == null) {
        break missingId;
      }

      id = R.id.radio_monthly;
      RadioButton radioMonthly = ViewBindings.findChildViewById(rootView, id);
      if (radioMonthly == null) {
        break missingId;
      }

      id = R.id.radio_quarterly;
      RadioButton radioQuarterly = ViewBindings.findChildViewById(rootView, id);
      if (radioQuarterly == null) {
        break missingId;
      }

      id = R.id.radio_yearly;
      RadioButton radioYearly = ViewBindings.findChildViewById(rootView, id);
      if (radioYearly == null) {
        break missingId;
      }

      id = R.id.subscription_cards_container;
      LinearLayout subscriptionCardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCardsContainer == null) {
        break missingId;
      }

      id = R.id.subscription_terms_text;
      TextView subscriptionTermsText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTermsText == null) {
        break missingId;
      }

      id = R.id.unavailable_card;
      LinearLayout unavailableCard = ViewBindings.findChildViewById(rootView, id);
      if (unavailableCard == null) {
        break missingId;
      }

      id = R.id.unavailable_text;
      TextView unavailableText = ViewBindings.findChildViewById(rootView, id);
      if (unavailableText == null) {
        break missingId;
      }

      // Reached only after all twenty-six locals are non-null. The FrameLayout cast is the last
      // check and throws ClassCastException for any other root type.
      return new ActivitySubscriptionsBinding((FrameLayout) rootView, adLoadingLayout, btnBack,
          btnRefresh, btnRestorePurchase, btnRetry, btnSubscribe, cardMonthly, cardQuarterly,
          cardYearly, freeAlternativeSection, loading, nativeAdContainer, priceMonthly,
          priceQuarterly, priceQuarterlyPerMonth, priceYearly, priceYearlyPerMonth, purchasedCard,
          purchasedText, radioMonthly, radioQuarterly, radioYearly, subscriptionCardsContainer,
          subscriptionTermsText, unavailableCard, unavailableText);
    }
    // The resource name is looked up through the root's Resources, so the message carries the
    // readable id name of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
