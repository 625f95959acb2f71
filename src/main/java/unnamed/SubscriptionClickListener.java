/*
 * Handles taps on the subscription screen's controls. One listener class serves many buttons, and
 * the integer action chosen at construction decides which branch of onClick runs. Each branch
 * reads or changes state held by the SubscriptionsActivity and then calls back into the activity
 * or starts another screen. That state includes the view binding, billing client, busy state,
 * manualRefresh flag, selected payment method and running coroutine jobs. Several branches first
 * check isBusy or an active job, so a tap while work is running does nothing. The binding and
 * billing client must be set before the branches that use them run, or those branches throw.
 */
package unnamed;

import kotlinx.coroutines.Job;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.VpnService;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valrero.proxy.R;
import com.belvetec.ang.external.ExternalAccountActivity;
import com.belvetec.ang.external.RedeemActivity;
import com.belvetec.ang.ui.SubscriptionsActivity;

import java.util.concurrent.CancellationException;

public final class SubscriptionClickListener implements View.OnClickListener {
    /**
     * Branch selector for onClick: values 0 to 17 have their own cases, and any other value opens
     * the external account screen.
     */
    public final int action;
    /**
     * Activity whose state and methods every branch uses; it is fixed for the listener's lifetime.
     */
    public final SubscriptionsActivity activity;

    public SubscriptionClickListener(SubscriptionsActivity activity, int action2) {
        this.action = action2;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        String str = null;
        SubscriptionsActivity subscriptionsActivity = this.activity;
        switch (i) {
            case 0:
                subscriptionsActivity.finish();
                return;
            case 1:
                // While the activity reports busy the tap is ignored, so a refresh already under
                // way is not started a second time.
                if (!subscriptionsActivity.isBusy()) {
                    ToastUtils.showToast(subscriptionsActivity, R.string.refreshing_subscription_status);
                    ActivityBinding activityBinding = subscriptionsActivity.binding;
                    if (activityBinding == null) {
                        // throwUninitialized is expected to raise; if it returns, throw null
                        // raises a NullPointerException, so the code never goes on with a null
                        // binding.
                        CheckUtils.throwUninitialized("binding");
                        throw null;
                    }
                    // The refresh button is disabled here, and this branch does not re-enable it.
                    activityBinding.refreshButton.setEnabled(false);
                    // Marks this refresh as user-started before any status request is sent.
                    subscriptionsActivity.manualRefresh = true;
                    // Starts a billing connection only when billing is not ready, then requests
                    // the status in either case.
                    if (!subscriptionsActivity.isBillingReady()) {
                        subscriptionsActivity.startBillingConnection();
                    }
                    subscriptionsActivity.refreshSubscriptionStatus();
                    return;
                }
                return;
            case 2:
                subscriptionsActivity.showPlanPicker();
                return;
            case 3:
                subscriptionsActivity.openHelp();
                return;
            case 4:
                // Builds the Play Store subscription management URI with this app's package name.
                // The current plan's sku is added only when a plan exists, so with no plan the URI
                // carries just the package parameter.
                Uri.Builder appendQueryParameter = Uri.parse("https://play.google.com/store/account/subscriptions").buildUpon().appendQueryParameter("package", subscriptionsActivity.getPackageName());
                SubscriptionPlan plan = subscriptionsActivity.getCurrentPlan();
                if (plan != null) {
                    appendQueryParameter.appendQueryParameter("sku", plan.sku);
                }
                try {
                    subscriptionsActivity.startActivity(new Intent("android.intent.action.VIEW", appendQueryParameter.build()));
                    return;
                } catch (ActivityNotFoundException unused) {
                    ToastUtils.showToast(subscriptionsActivity, R.string.toast_google_play_service_disconnected);
                    return;
                }
            case 5:
                // Actions 5, 6 and 16 all open the redeem screen.
                subscriptionsActivity.startActivity(new Intent(subscriptionsActivity, RedeemActivity.class));
                return;
            case 6:
                subscriptionsActivity.startActivity(new Intent(subscriptionsActivity, RedeemActivity.class));
                return;
            case 7:
                subscriptionsActivity.openAccount(false);
                return;
            case 8:
                // getClass() throws NullPointerException on a null entry source, so a null source
                // fails here rather than later.
                String entrySource = subscriptionsActivity.getEntrySource();
                entrySource.getClass();
                Bundle bundle = new Bundle();
                String trimmed = StringUtils.trim(entrySource).toString();
                // Only a non-empty trimmed source goes into the bundle, passed through truncate
                // with a limit of 100. An empty source leaves the bundle empty, and the event is
                // still logged.
                if (trimmed != null) {
                    if (trimmed.length() > 0) {
                        str = trimmed;
                    }
                    if (str != null) {
                        bundle.putString("entry_source", StringUtils.truncate(100, str));
                    }
                }
                // Logs the continue-free event before closing the screen.
                Analytics.logEvent("membership_continue_free", bundle);
                subscriptionsActivity.finish();
                return;
            case 9:
                // Retry path: shows only the progress view (0 is View.VISIBLE, 8 is View.GONE) and
                // hides the plan, status, payment, purchase button and error layouts, then
                // requests the status again. Each read of the binding is null-checked and fails
                // through throwUninitialized.
                subscriptionsActivity.manualRefresh = true;
                ActivityBinding activityBinding2 = subscriptionsActivity.binding;
                if (activityBinding2 != null) {
                    activityBinding2.planLayout.setVisibility(8);
                    ActivityBinding activityBinding3 = subscriptionsActivity.binding;
                    if (activityBinding3 != null) {
                        activityBinding3.progressLayout.setVisibility(0);
                        ActivityBinding activityBinding4 = subscriptionsActivity.binding;
                        if (activityBinding4 != null) {
                            activityBinding4.statusLayout.setVisibility(8);
                            ActivityBinding activityBinding5 = subscriptionsActivity.binding;
                            if (activityBinding5 != null) {
                                activityBinding5.paymentLayout.setVisibility(8);
                                ActivityBinding activityBinding6 = subscriptionsActivity.binding;
                                if (activityBinding6 != null) {
                                    activityBinding6.purchaseButtonLayout.setVisibility(8);
                                    ActivityBinding activityBinding7 = subscriptionsActivity.binding;
                                    if (activityBinding7 != null) {
                                        activityBinding7.errorLayout.setVisibility(8);
                                        subscriptionsActivity.refreshSubscriptionStatus();
                                        return;
                                    }
                                    CheckUtils.throwUninitialized("binding");
                                    throw null;
                                }
                                CheckUtils.throwUninitialized("binding");
                                throw null;
                            }
                            CheckUtils.throwUninitialized("binding");
                            throw null;
                        }
                        CheckUtils.throwUninitialized("binding");
                        throw null;
                    }
                    CheckUtils.throwUninitialized("binding");
                    throw null;
                }
                CheckUtils.throwUninitialized("binding");
                throw null;
            case 10:
                Job timeoutJob = subscriptionsActivity.purchaseJob;
                // If a purchase job exists and is still active, the tap does nothing; a null or
                // finished job lets the VPN permission check run.
                if (timeoutJob == null || !timeoutJob.isActive()) {
                    // Ask for VPN permission before purchasing; a refused preparation is reported to Crashlytics
                    Intent prepareIntent = null;
                    Throwable prepareError = null;
                    try {
                        prepareIntent = VpnService.prepare(subscriptionsActivity);
                    } catch (CancellationException e) {
                        throw e;
                    } catch (IllegalStateException | SecurityException e) {
                        prepareError = e;
                    }
                    if (prepareError == null) {
                        // VpnService.prepare returns null when permission is already granted, so
                        // the purchase flow continues at once; otherwise the returned consent
                        // intent is launched through the activity's permission launcher.
                        if (prepareIntent == null) {
                            subscriptionsActivity.onVpnPermissionGranted();
                            return;
                        }
                        try {
                            subscriptionsActivity.vpnPermissionLauncher.launch(prepareIntent, null);
                        } catch (ActivityNotFoundException | SecurityException e) {
                            ToastUtils.showErrorToast(subscriptionsActivity, R.string.toast_services_failure);
                        }
                        return;
                    }
                    // Reports the preparation failure. The Crashlytics instance is read and
                    // null-checked before each call, and the whole block is wrapped so a logging
                    // failure still reaches the error toast below.
                    try {
                        FirebaseCrashlytics crashlytics = FirebaseManager.c;
                        if (crashlytics != null) {
                            crashlytics.setCustomKey("error_context", "Purchase VPN preparation refused");
                        }
                        FirebaseCrashlytics crashlytics2 = FirebaseManager.c;
                        if (crashlytics2 != null) {
                            crashlytics2.recordException(prepareError);
                        }
                        Log.e("FirebaseManager", "Exception logged to Crashlytics: Purchase VPN preparation refused", prepareError);
                    } catch (Exception e) {
                        Log.e("FirebaseManager", "Failed to log exception to Crashlytics", e);
                    }
                    ToastUtils.showErrorToast(subscriptionsActivity, R.string.vpn_permission_prepare_failed);
                    return;
                } else {
                    return;
                }
            case 11:
                // Actions 11, 12 and 13 select the plans at indexes 0, 1 and 2.
                subscriptionsActivity.selectPlan(0);
                return;
            case 12:
                subscriptionsActivity.selectPlan(1);
                return;
            case 13:
                subscriptionsActivity.selectPlan(2);
                return;
            case 14:
                String str2 = subscriptionsActivity.paymentMethod;
                if (str2 != null) {
                    // Dispatches on the payment method: the hash test narrows the candidates and
                    // equals confirms the match, so a string that only shares a hash falls
                    // through. "play" starts a Google Play purchase, while "alipay" and "wxpay"
                    // start an external payment with the method name.
                    int hashCode = str2.hashCode();
                    if (hashCode != -1414960566) {
                        if (hashCode != 3443508) {
                            if (hashCode == 113584679 && str2.equals("wxpay")) {
                                subscriptionsActivity.startExternalPayment(str2);
                                return;
                            }
                        } else if (str2.equals("play")) {
                            subscriptionsActivity.purchaseWithGooglePlay();
                            return;
                        }
                    } else if (str2.equals("alipay")) {
                        subscriptionsActivity.startExternalPayment(str2);
                        return;
                    }
                }
                // Reached for a null method, an unknown method, or a hash match whose equals check
                // fails.
                ToastUtils.showToast(subscriptionsActivity, R.string.toast_cannot_get_subscription_info);
                return;
            case 15:
                // Handles the entry source the same way as action 8, under the restore-tap event.
                // The event is logged before the busy check, so it is recorded even when the
                // restore does not run.
                String entrySource2 = subscriptionsActivity.getEntrySource();
                entrySource2.getClass();
                Bundle bundle2 = new Bundle();
                String trimmed2 = StringUtils.trim(entrySource2).toString();
                if (trimmed2 != null) {
                    if (trimmed2.length() <= 0) {
                        trimmed2 = null;
                    }
                    if (trimmed2 != null) {
                        bundle2.putString("entry_source", StringUtils.truncate(100, trimmed2));
                    }
                }
                Analytics.logEvent("membership_restore_tap", bundle2);
                if (!subscriptionsActivity.isBusy()) {
                    // A missing billing client throws. A client that is not ready gets a progress
                    // view with the plan and status layouts hidden and a reconnect attempt instead
                    // of a restore.
                    BillingClient billingClientWrapper = subscriptionsActivity.billingClient;
                    if (billingClientWrapper == null) {
                        CheckUtils.throwUninitialized("billingClient");
                        throw null;
                    } else if (!billingClientWrapper.isReady()) {
                        ActivityBinding activityBinding8 = subscriptionsActivity.binding;
                        if (activityBinding8 != null) {
                            activityBinding8.progressLayout.setVisibility(0);
                            ActivityBinding activityBinding9 = subscriptionsActivity.binding;
                            if (activityBinding9 != null) {
                                activityBinding9.planLayout.setVisibility(8);
                                ActivityBinding activityBinding10 = subscriptionsActivity.binding;
                                if (activityBinding10 != null) {
                                    activityBinding10.statusLayout.setVisibility(8);
                                    subscriptionsActivity.retryBillingConnection();
                                    return;
                                }
                                CheckUtils.throwUninitialized("binding");
                                throw null;
                            }
                            CheckUtils.throwUninitialized("binding");
                            throw null;
                        }
                        CheckUtils.throwUninitialized("binding");
                        throw null;
                    } else {
                        // With billing ready, launches the restore coroutine in the activity's
                        // lifecycle scope and keeps its Job in restoreJob.
                        subscriptionsActivity.restoreJob = CoroutineUtils.launch(LifecycleScopes.scopeOf(subscriptionsActivity), null, null, new SuspendedTaskContinuation(subscriptionsActivity, billingClientWrapper, null, 2), 3);
                        return;
                    }
                } else {
                    return;
                }
            case 16:
                subscriptionsActivity.startActivity(new Intent(subscriptionsActivity, RedeemActivity.class));
                return;
            case 17:
                ActivityBinding activityBinding11 = subscriptionsActivity.binding;
                if (activityBinding11 != null) {
                    // The submit button is disabled before the coroutine starts, and this branch
                    // does not re-enable it.
                    activityBinding11.submitButton.setEnabled(false);
                    CoroutineUtils.launch(LifecycleScopes.scopeOf(subscriptionsActivity), null, null, new SubscriptionsCoroutine2(subscriptionsActivity, null, 3), 3);
                    return;
                }
                CheckUtils.throwUninitialized("binding");
                throw null;
            default:
                // Every action number without its own case opens the external account screen with
                // offer_bind_email set to false.
                subscriptionsActivity.startActivity(new Intent(subscriptionsActivity, ExternalAccountActivity.class).putExtra("offer_bind_email", false));
                return;
        }
    }
}
