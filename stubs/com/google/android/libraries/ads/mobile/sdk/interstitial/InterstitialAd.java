// Stand-in for the Google Mobile Ads next-gen SDK (not served): no ad is ever served.
package com.google.android.libraries.ads.mobile.sdk.interstitial;

import android.app.Activity;
import com.google.android.libraries.ads.mobile.sdk.common.Ad;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

/** No InterstitialAd is ever made: every load reports "no fill". */
public abstract class InterstitialAd implements Ad {
    private InterstitialAdEventCallback adEventCallback;

    public static void load(AdRequest request, AdLoadCallback<InterstitialAd> callback) {
        LoadAdError.noFill(callback);
    }

    public void setAdEventCallback(InterstitialAdEventCallback callback) { adEventCallback = callback; }

    public abstract void show(Activity activity);

    @Override
    public void destroy() { adEventCallback = null; }
}
