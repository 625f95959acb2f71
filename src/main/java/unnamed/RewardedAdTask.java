package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.Ad;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;

import androidx.fragment.app.Fragment;

import android.os.Handler;

import com.valrero.proxy.R;
import com.belvetec.ang.handler.ProfileManager;
import com.belvetec.ang.ui.BottomCountryFilterDialogFragment;
import com.belvetec.ang.ui.MainActivity;

public final class RewardedAdTask implements Runnable {
    public final int kind;
    public final RewardedAd ad;
    public final RewardItem reward;
    public final MainActivity activity;

    public RewardedAdTask(RewardedAd ad, RewardItem reward, MainActivity activity, int kind) {
        this.kind = kind;
        this.ad = ad;
        this.reward = reward;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        MainActivity activity = this.activity;
        RewardItem reward = this.reward;
        RewardedAd ad = this.ad;
        switch (kind) {
            case 0: {
                String adUnitId = ((Ad) ad).getAdUnitId();
                int amount = reward.getAmount();
                String type = reward.getType();
                Handler handler = MainThreads.MAIN_HANDLER;
                AdEventLogger.logRewardEarned(amount, ((Ad) ad).getResponseInfo(), "rewarded_export", "rewarded", adUnitId, type);
                activity.finishExport();
                return;
            }
            default: {
                String adUnitId = ((Ad) ad).getAdUnitId();
                int amount = reward.getAmount();
                String type = reward.getType();
                Handler handler = MainThreads.MAIN_HANDLER;
                AdEventLogger.logRewardEarned(amount, ((Ad) ad).getResponseInfo(), "rewarded_filter", "rewarded", adUnitId, type);
                ProfileManager profileManager = ProfileManager.INSTANCE;
                long currentTimeMillis = System.currentTimeMillis();
                ProfileManager.getStorage().encode(currentTimeMillis, "pref_filter_reward_timestamp");
                ToastUtils.show(activity, R.string.filter_reward_granted);
                Fragment findFragmentByTag = activity.getSupportFragmentManager().findFragmentByTag("country_filter_dialog");
                BottomCountryFilterDialogFragment countryFilterDialog = findFragmentByTag instanceof BottomCountryFilterDialogFragment ? (BottomCountryFilterDialogFragment) findFragmentByTag : null;
                if (countryFilterDialog != null) {
                    activity.countryFilterDialog = countryFilterDialog;
                }
                BottomCountryFilterDialogFragment dialog = countryFilterDialog != null ? countryFilterDialog : activity.countryFilterDialog;
                if (dialog == null) {
                    dialog = new BottomCountryFilterDialogFragment();
                    activity.countryFilterDialog = dialog;
                }
                activity.showDialog(dialog, "country_filter_dialog");
                dialog.loadCountries();
                return;
            }
        }
    }
}
