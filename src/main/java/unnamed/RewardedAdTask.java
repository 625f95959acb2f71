package unnamed;

import androidx.fragment.app.Fragment;

import android.os.Handler;

import com.valrero.proxy.R;
import com.belvetec.ang.handler.ProfileManager;
import com.belvetec.ang.ui.MainActivity;

public final class RewardedAdTask implements Runnable {
    public final int kind;
    public final dramerex.by2 ad;
    public final AdReward reward;
    public final MainActivity activity;

    public RewardedAdTask(dramerex.by2 ad, AdReward reward, MainActivity activity, int kind) {
        this.kind = kind;
        this.ad = ad;
        this.reward = reward;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        MainActivity activity = this.activity;
        AdReward reward = this.reward;
        dramerex.by2 ad = this.ad;
        switch (kind) {
            case 0: {
                int requestCode = MainActivity.REQUEST_CODE;
                String tag = RewardLogger.TAG;
                String adUnitId = ((dramerex.yu) ad).getAdUnitId();
                int amount = reward.getAmount();
                String type = reward.getType();
                Handler handler = MainThreads.MAIN_HANDLER;
                RewardLogger.logReward(amount, ((dramerex.yu) ad).getResponseInfo(), "rewarded_export", "rewarded", adUnitId, type);
                activity.finishExport();
                return;
            }
            default: {
                int requestCode = MainActivity.REQUEST_CODE;
                String tag = RewardLogger.TAG;
                String adUnitId = ((dramerex.yu) ad).getAdUnitId();
                int amount = reward.getAmount();
                String type = reward.getType();
                Handler handler = MainThreads.MAIN_HANDLER;
                RewardLogger.logReward(amount, ((dramerex.yu) ad).getResponseInfo(), "rewarded_filter", "rewarded", adUnitId, type);
                ProfileManager profileManager = ProfileManager.INSTANCE;
                long currentTimeMillis = System.currentTimeMillis();
                ProfileManager.getStorage().encode(currentTimeMillis, "pref_filter_reward_timestamp");
                ToastUtils.show(activity, R.string.filter_reward_granted);
                Fragment findFragmentByTag = activity.getSupportFragmentManager().findFragmentByTag("country_filter_dialog");
                CountryFilterDialog countryFilterDialog = findFragmentByTag instanceof CountryFilterDialog ? (CountryFilterDialog) findFragmentByTag : null;
                if (countryFilterDialog != null) {
                    activity.countryFilterDialog = countryFilterDialog;
                }
                CountryFilterDialog dialog = countryFilterDialog != null ? countryFilterDialog : activity.countryFilterDialog;
                if (dialog == null) {
                    dialog = new CountryFilterDialog();
                    activity.countryFilterDialog = dialog;
                }
                activity.showDialog(dialog, "country_filter_dialog");
                dialog.refresh();
                return;
            }
        }
    }
}
