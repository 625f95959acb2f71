/*
 * Single Function1 that carries out one of SubscriptionsActivity's callbacks, picked by action:
 * payment-method toggles, subscription-state updates, dialog buttons, a purchase result and
 * opening a payment page. Every case returns Unit. Dialog actions dismiss the AlertDialog they
 * receive before acting, and case 4 passes a new instance with action 6 as the confirm button of
 * the dialog it opens, so one class serves both steps of the desktop-link reset.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.appcompat.app.AlertDialog;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.valrero.proxy.R;
import com.belvetec.ang.external.ExternalAccountActivity;
import com.belvetec.ang.external.RedeemActivity;
import com.belvetec.ang.ui.SubscriptionsActivity;

/**
 * Click, dialog and result callbacks of {@link SubscriptionsActivity}, chosen by action index.
 */
public final class SubscriptionsClickHandler implements Function1 {

    /**
     * 0 is a view click, 1 to 3 take a subscription state, 5 an Integer status, 8 a URL, and the
     * rest an AlertDialog; values 10 and up share the default branch.
     */
    public final int action;

    public final SubscriptionsActivity activity;

    public SubscriptionsClickHandler(SubscriptionsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        int action = this.action;
        SubscriptionsActivity activity = this.activity;
        Unit unit = Unit.INSTANCE;
        switch (action) {
            case 0:
                {
                    View view = (View) o;
                    int state = SubscriptionsActivity.staticState;
                    // getClass acts as a null check; ids other than the three segment buttons are
                    // ignored.
                    view.getClass();
                    int id = view.getId();
                    if (id == R.id.seg_alipay) {
                        activity.selectPaymentMethod("alipay");
                    } else if (id == R.id.seg_wxpay) {
                        activity.selectPaymentMethod("wxpay");
                    } else if (id == R.id.seg_play) {
                        activity.selectPaymentMethod("play");
                    }
                    return unit;
                }
            case 1:
                {
                    SubscriptionState subscription = (SubscriptionState) o;
                    // The stored state is replaced even with null, and null shows the empty state.
                    activity.subscriptionState = subscription;
                    if (subscription != null) {
                        activity.showSubscriptionState(subscription, true, false);
                    } else {
                        activity.showNoSubscription();
                    }
                    return unit;
                }
            case 2:
                {
                    SubscriptionState subscription = (SubscriptionState) o;
                    // Same update as case 1, but the first flag is false and a null state resets
                    // the view instead.
                    activity.subscriptionState = subscription;
                    if (subscription != null) {
                        activity.showSubscriptionState(subscription, false, false);
                    } else {
                        activity.resetSubscriptionView(false);
                    }
                    return unit;
                }
            case 3:
                // Stores the state first; details are refreshed only for a non-null state while
                // detailsView is VISIBLE (0) and no load is running.
                if ((activity.subscriptionState = (SubscriptionState) o) != null) {
                    ActivityBinding binding = activity.binding;
                    if (binding == null) {
                        // A missing binding is reported as uninitialized; the throw after it runs
                        // only if that call returns.
                        CheckUtils.throwUninitialized("binding");
                        throw null;
                    }
                    if (binding.detailsView.getVisibility() == 0 && !activity.isLoading) {
                        activity.refreshDetails();
                    }
                }
                return unit;
            case 4:
                {
                    AlertDialog dialog = (AlertDialog) o;
                    int state = SubscriptionsActivity.staticState;
                    dialog.getClass();
                    dialog.dismiss();
                    SubscriptionsActivity current = this.activity;
                    // Colors and texts come from the current activity; each getClass on a string
                    // fails fast on null.
                    int primaryColor = current.getColor(R.color.color_primary);
                    int iconBackground = current.getColor(R.color.colorMembershipIconBackground);
                    String title = current.getString(R.string.desktop_link_reset_title);
                    title.getClass();
                    String message = current.getString(R.string.desktop_link_reset_message);
                    message.getClass();
                    String confirm = current.getString(R.string.desktop_link_reset);
                    confirm.getClass();
                    // Confirm runs action 6 on the same activity; cancel gets no handler.
                    DialogHelper.showDialog(current, R.drawable.ic_about_24dp, primaryColor, iconBackground, title,
                            message, confirm, new SubscriptionsClickHandler(current, 6),
                            current.getString(android.R.string.cancel), null, null, null, 7680);
                    return unit;
                }
            case 5:
                {
                    // Unboxing throws on a null status; loading stops for any status, and any
                    // value other than 1 shows the failure toast.
                    int status = (Integer) o;
                    int state = SubscriptionsActivity.staticState;
                    activity.finishLoading();
                    if (status != 1) {
                        ToastUtils.show(activity, R.string.toast_subscription_failed);
                    }
                    return unit;
                }
            case 6:
                {
                    AlertDialog dialog = (AlertDialog) o;
                    int state = SubscriptionsActivity.staticState;
                    dialog.getClass();
                    dialog.dismiss();
                    // Second step of the reset, run from the confirm button built in case 4.
                    activity.resetDesktopLink(true);
                    return unit;
                }
            case 7:
                {
                    AlertDialog dialog = (AlertDialog) o;
                    int state = SubscriptionsActivity.staticState;
                    dialog.getClass();
                    dialog.dismiss();
                    activity.getClass();
                    // Opens the account screen with offer_bind_email set to true.
                    activity.startActivity(new Intent(activity, ExternalAccountActivity.class)
                            .putExtra("offer_bind_email", true));
                    return unit;
                }
            case 8:
                {
                    String url = (String) o;
                    int state = SubscriptionsActivity.staticState;
                    activity.getClass();
                    // The URL must be non-null; getClass throws before any intent is built.
                    url.getClass();
                    Object outcome;
                    // Any Throwable from startActivity, such as no app handling the VIEW intent,
                    // is wrapped so the code below reports it, logs it and shows the no-browser
                    // toast instead of crashing.
                    try {
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        outcome = unit;
                    } catch (Throwable thrown) {
                        outcome = CoroutineUtils.wrapFailure(thrown);
                    }
                    Throwable error = ResultUtils.exceptionOrNull(outcome);
                    if (error != null) {
                        ActivityReporter reporter = ActivityReporter.INSTANCE;
                        ActivityReporter.report(activity);
                        Log.w("SubscriptionsActivity", "No browser for the payment page", error);
                        ToastUtils.show(activity, R.string.external_pay_no_browser);
                    }
                    return unit;
                }
            case 9:
                ((AlertDialog) o).dismiss();
                // The dialog is dismissed without a null check before the redeem screen opens.
                activity.startActivity(new Intent(activity, RedeemActivity.class));
                return unit;
            default:
                {
                    ((AlertDialog) o).dismiss();
                    // Action 10 and above: after dismissing, shows the code-recovery dialog whose
                    // buttons run SupportActionHandler 0 (compose) and 1 (copy email).
                    SubscriptionsActivity current = this.activity;
                    int primaryColor = current.getColor(R.color.color_primary);
                    int iconBackground = current.getColor(R.color.colorMembershipIconBackground);
                    String title = current.getString(R.string.external_code_recovery_title);
                    title.getClass();
                    String message = current.getString(R.string.external_code_recovery_message, "");
                    message.getClass();
                    String compose = current.getString(R.string.external_code_recovery_compose);
                    compose.getClass();
                    DialogHelper.showDialog(current, R.drawable.ic_about_24dp, primaryColor, iconBackground, title,
                            message, compose, new SupportActionHandler(current, 0),
                            current.getString(R.string.external_code_recovery_copy_email),
                            new SupportActionHandler(current, 1), null, null, 7168);
                    return unit;
                }
        }
    }

}
