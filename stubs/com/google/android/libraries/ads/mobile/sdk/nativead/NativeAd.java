// Stand-in for the Google Mobile Ads next-gen SDK (not served): no ad is ever served.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.graphics.drawable.Drawable;
import com.google.android.libraries.ads.mobile.sdk.common.Ad;

/** No NativeAd is ever made: every native load reports "no fill". */
public abstract class NativeAd implements Ad {
    private NativeAdEventCallback adEventCallback;

    public interface Image {
        Drawable getDrawable();
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getAdvertiser();

    public abstract String getStore();

    public abstract String getPrice();

    public abstract Double getStarRating();

    public abstract Image getIcon();

    public abstract MediaContent getMediaContent();

    public void setAdEventCallback(NativeAdEventCallback callback) { adEventCallback = callback; }

    @Override
    public void destroy() { adEventCallback = null; }
}
