// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): no ad is ever served.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
