// Stand-in for the Google Mobile Ads next-gen SDK (not served): no ad is ever served.
package com.google.android.libraries.ads.mobile.sdk.nativead

/** A native ad request's settings (ad unit, targeting, formats, media and placement options); nothing reads them, as no ad loads. */
class NativeAdRequestConfig(vararg val settings: Any?)

class MediaOptions(val startMuted: Boolean, val customControlsRequested: Boolean, val clickToExpandRequested: Boolean, val aspectRatio: Int)

enum class AdFormatKind { NATIVE }

enum class MediaAspectKind { UNKNOWN }

enum class AdPosition { TOP_RIGHT }
