package unnamed;

import com.belvetec.ang.ui.NodeDiagnosisActivity;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback;

/** Result of the node diagnosis screen's native ad request. */
public final class NativeAdLoadCallback implements NativeAdLoaderCallback {
    private final long generation;
    private final NodeDiagnosisActivity activity;
    private final String adUnitId;
    private final TimeOffset tracker;

    public NativeAdLoadCallback(long generation, NodeDiagnosisActivity activity, String adUnitId, TimeOffset tracker) {
        this.generation = generation;
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.tracker = tracker;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        activity.adLoading = false;
        if (activity.isDestroyed() || generation != ConsentFormController.globalGeneration) {
            ad.destroy();
            return;
        }
        activity.adView = ad;
        ad.setAdEventCallback(new NativeAdEventReporter(adUnitId, ad, 1));
        activity.adLoadTime = generation;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.adLoading = false;
        activity.getBinding().diagnosisAdCard.setVisibility(8);
        AdEventLogger.logFailure("node_diagnosis_native", "native", adUnitId, error.getMessage(), tracker);
    }
}
