package unnamed

import com.belvetec.ang.ui.MainActivity
import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAdEventCallback

/** The export ad's events handed to its callback (ExportDialogClickListener's gate). */
class AdCallbackAdapter(val callback: RewardedInterstitialCallback, val ad: RewardedInterstitialAd) : RewardedInterstitialAdEventCallback by callback

/** The export ad's reward: runs the export ([onReward]) on the main thread. */
class RewardCallback(val kind: Int, val activity: MainActivity, val ad: RewardedInterstitialAd, val onReward: () -> Any?) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(reward: RewardItem) { MainThreads.MAIN_HANDLER.post { onReward() } }
}
