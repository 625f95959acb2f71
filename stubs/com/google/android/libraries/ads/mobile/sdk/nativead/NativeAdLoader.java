// Stand-in for the Google Mobile Ads next-gen SDK (not served): no ad is ever served.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

public final class NativeAdLoader {
    private NativeAdLoader() {}

    /** Reports "no fill" through the callback: no native ad is served. */
    public static void load(AdRequest request, NativeAdLoaderCallback callback) {
        LoadAdError.noFill(callback);
    }
}
