/*
 * Click handler for a MainActivity dialog, with the branch chosen by action; both branches dismiss
 * the dialog first. Action 0 then opens SubscriptionsActivity tagged with the country_filter_gate
 * entry source. Any other action opens the country filter if it is unlocked or the user is
 * entitled, and otherwise tries to show a rewarded ad. Ad attempts and skips are reported through
 * AdDiagnostics under the rewarded_filter placement, and failed shows end with the ad_load_failed
 * toast.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.Ad;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.valrero.proxy.R;
import com.belvetec.ang.ui.MainActivity;
import com.belvetec.ang.ui.SubscriptionsActivity;

public final class RewardedFilterClickListener implements View.OnClickListener {
    public final int action;
    public final Dialog dialog;
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        int i = this.action;
        Dialog dialog = this.dialog;
        switch (i) {
            case 0: {
                int count = MainActivity.instanceCount;
                dialog.dismiss();
                Context context = this.activity;
                Intent intent = new Intent(context, SubscriptionsActivity.class)
                        .putExtra("membership_entry_source", "country_filter_gate");
                context.startActivity(intent);
                return;
            }
            default: {
                int count = MainActivity.instanceCount;
                dialog.dismiss();
                MainActivity mainActivity = this.activity;
                // runIfUnlocked receives a reference to openCountryFilter; when it returns true
                // the click is fully handled and nothing below runs.
                if (!mainActivity.runIfUnlocked(new IsRunningReference(0, mainActivity, MainActivity.class, "openCountryFilter", "openCountryFilter()V", 0, 11))) {
                    boolean entitled = ConnectivityUtils.isEntitled();
                    RewardedAd rewardedAd = mainActivity.rewardedAd;
                    // An entitled user skips the ad: the current ad goes to reloadRewardedAd and
                    // the filter opens straight away.
                    if (entitled) {
                        mainActivity.reloadRewardedAd(rewardedAd);
                        mainActivity.openCountryFilter();
                    } else {
                        String adUnitId;
                        // The ad unit id comes from the loaded ad when it has one, and otherwise
                        // from the reward_adUnitId string resource.
                        if (rewardedAd == null || (adUnitId = ((Ad) rewardedAd).getAdUnitId()) == null) {
                            AdRequestGate gate = AdRequestGate.INSTANCE;
                            adUnitId = mainActivity.getString(R.string.reward_adUnitId);
                        }
                        String diagnosticsTag = AdDiagnostics.sessionId;
                        RewardedAd loadedAd = mainActivity.rewardedAd;
                        ResponseInfo lastResponseInfo = null;
                        ResponseInfo responseInfo;
                        if (loadedAd != null) {
                            Handler mainHandler = MainThreads.MAIN_HANDLER;
                            responseInfo = ((Ad) loadedAd).getResponseInfo();
                        } else {
                            responseInfo = null;
                        }
                        // The attempt is logged before the gate checks, so any skip below adds a
                        // second entry carrying its reason.
                        AdDiagnostics.logShowAttempt("rewarded_filter", "rewarded", adUnitId, responseInfo);
                        // Entitlement is read again; if it now holds, the show is logged as
                        // skipped for premium_user and the filter opens without an ad.
                        if (ConnectivityUtils.isEntitled()) {
                            RewardedAd currentAd = mainActivity.rewardedAd;
                            if (currentAd != null) {
                                Handler mainHandler = MainThreads.MAIN_HANDLER;
                                lastResponseInfo = ((Ad) currentAd).getResponseInfo();
                            }
                            AdDiagnostics.logShowSkippedDefault(16, lastResponseInfo, "rewarded_filter", "rewarded", "premium_user", adUnitId);
                            mainActivity.reloadRewardedAd(mainActivity.rewardedAd);
                            mainActivity.openCountryFilter();
                        } else {
                            AdRequestGate gate = AdRequestGate.INSTANCE;
                            // A non-null reason from describeActivityState blocks the show: the
                            // reason is logged as the skip cause, a reload is requested and the
                            // toast appears.
                            String blockReason = AdRequestGate.describeActivityState(mainActivity);
                            RewardedAd currentAd = mainActivity.rewardedAd;
                            if (blockReason != null) {
                                if (currentAd != null) {
                                    Handler mainHandler = MainThreads.MAIN_HANDLER;
                                    lastResponseInfo = ((Ad) currentAd).getResponseInfo();
                                }
                                AdDiagnostics.logShowSkippedDefault(16, lastResponseInfo, "rewarded_filter", "rewarded", blockReason, adUnitId);
                                mainActivity.reloadRewardedAd(mainActivity.rewardedAd);
                                ToastUtils.showToast(mainActivity, R.string.ad_load_failed);
                            } else if (currentAd == null) {
                                AdDiagnostics.logShowSkippedDefault(48, null, "rewarded_filter", "rewarded", "ad_not_available", adUnitId);
                                ToastUtils.showToast(mainActivity, R.string.ad_load_failed);
                            } else {
                                // Event callbacks are set on the ad before it is shown, with
                                // RewardedAdCallback wrapped in a PlacementAdCallback for this
                                // placement.
                                RewardedAdCallback dismissHandler = new RewardedAdCallback(1, currentAd, mainActivity);
                                PlacementAdCallback adCallback = new PlacementAdCallback(dismissHandler, "rewarded_filter", currentAd);
                                currentAd.setAdEventCallback(adCallback);
                                Ad shownAd = (Ad) currentAd;
                                String shownAdUnitId = shownAd.getAdUnitId();
                                Handler mainHandler = MainThreads.MAIN_HANDLER;
                                // When prepareAdShow returns false, the ad stays stored in
                                // rewardedAd and only the toast appears.
                                if (!mainActivity.prepareAdShow(currentAd, "rewarded_filter", "rewarded", shownAdUnitId, shownAd.getResponseInfo())) {
                                    ToastUtils.showToast(mainActivity, R.string.ad_load_failed);
                                } else {
                                    // The field is cleared before show, so a later click cannot
                                    // show the same ad again; the local currentAd still refers to
                                    // it.
                                    mainActivity.rewardedAd = null;
                                    try {
                                        RewardEarnedListener rewardListener = new RewardEarnedListener(1, currentAd, mainActivity);
                                        currentAd.show(mainActivity, rewardListener);
                                    } catch (Throwable th) {
                                        // If show throws, the failure is logged with the ad's unit
                                        // id and response info, the same ad goes to
                                        // reloadRewardedAd, and the toast appears.
                                        Log.e("Shadowrocket", "Rewarded ad show crashed", th);
                                        String failureTag = AdDiagnostics.sessionId;
                                        AdDiagnostics.logShowException("rewarded_filter", "rewarded", shownAd.getAdUnitId(), th,
                                                shownAd.getResponseInfo());
                                        mainActivity.reloadRewardedAd(currentAd);
                                        ToastUtils.showToast(mainActivity, R.string.ad_load_failed);
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * An action of 0 selects the subscriptions branch; any other value selects the rewarded-ad
     * branch.
     */
    public RewardedFilterClickListener(Dialog dialog, MainActivity mainActivity, int i) {
        this.action = i;
        this.dialog = dialog;
        this.activity = mainActivity;
    }
}
