// Stand-in for the Google Mobile Ads next-gen SDK (not served): no ad is ever served.
package com.google.android.libraries.ads.mobile.sdk.rewarded;

import android.app.Activity;
import com.google.android.libraries.ads.mobile.sdk.common.Ad;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

/** No RewardedAd is ever made: every load reports "no fill". */
public abstract class RewardedAd implements Ad {
    private RewardedAdEventCallback adEventCallback;

    public static void load(AdRequest request, AdLoadCallback<RewardedAd> callback) {
        LoadAdError.noFill(callback);
    }

    public void setAdEventCallback(RewardedAdEventCallback callback) { adEventCallback = callback; }

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);

    @Override
    public void destroy() { adEventCallback = null; }
}
