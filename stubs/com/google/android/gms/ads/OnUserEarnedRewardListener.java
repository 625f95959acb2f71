// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): no ad is ever served.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
