/*
 * Reports click and impression events for one native ad to AdDiagnostics. Each report carries a
 * screen label chosen by kind, the fixed "native" format, the placement and the ad's response
 * info.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdEventCallback;

public final class NativeAdEventReporter implements NativeAdEventCallback {
   /**
    * 0 selects the main list label, 1 the node diagnosis label, and any other value the
    * subscription label.
    */
   public final int kind;
   public final String placement;
   public final NativeAd nativeAd;

   public NativeAdEventReporter(String placement, NativeAd nativeAd, int kind) {
      this.kind = kind;
      this.placement = placement;
      this.nativeAd = nativeAd;
   }

   @Override
   public final void onAdClicked() {
      switch(this.kind) {
         case 0:
            // Response info is read from the ad when each event fires, not captured at
            // construction.
            AdDiagnostics.logClicked("main_list_native", "native", this.placement, this.nativeAd.getResponseInfo());
            break;
         case 1:
            AdDiagnostics.logClicked("node_diagnosis_native", "native", this.placement, this.nativeAd.getResponseInfo());
            break;
         default:
            AdDiagnostics.logClicked("subscription_native", "native", this.placement, this.nativeAd.getResponseInfo());
      }

   }

   @Override
   public final void onAdImpression() {
      // Uses the same kind-to-label mapping as onAdClicked, so the two switches must change
      // together.
      switch(this.kind) {
         case 0:
            AdDiagnostics.logImpression("main_list_native", "native", this.placement, this.nativeAd.getResponseInfo());
            break;
         case 1:
            AdDiagnostics.logImpression("node_diagnosis_native", "native", this.placement, this.nativeAd.getResponseInfo());
            break;
         default:
            AdDiagnostics.logImpression("subscription_native", "native", this.placement, this.nativeAd.getResponseInfo());
      }

   }
}
