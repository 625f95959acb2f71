// Stand-in for the Google Mobile Ads next-gen SDK (not served): no ad is ever served.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;

public interface NativeAdLoaderCallback extends AdLoadCallback<NativeAd> {
    default void onNativeAdLoaded(NativeAd ad) {}
}
