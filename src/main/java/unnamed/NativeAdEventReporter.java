package unnamed;

public final class NativeAdEventReporter implements AdEventListener {
   public final int kind;
   public final String placement;
   public final dramerex.bu1 nativeAd;

   public NativeAdEventReporter(String placement, dramerex.bu1 nativeAd, int kind) {
      this.kind = kind;
      this.placement = placement;
      this.nativeAd = nativeAd;
   }

   @Override
   public final void onAdClicked() {
      switch(this.kind) {
         case 0:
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
