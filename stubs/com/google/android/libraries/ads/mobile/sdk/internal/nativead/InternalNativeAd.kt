// Stand-in for the Google Mobile Ads next-gen SDK (not served): no ad is ever served.
package com.google.android.libraries.ads.mobile.sdk.internal.nativead

/** The SDK's native ad behind a handle; none is ever made. */
class InternalNativeAd(@JvmField val s: dramerex.te1)
