/*
 * AdRequest subclass built from an AdRequest.Builder, adding no fields or behaviour.
 */
package unnamed;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdRequest.Builder;

public final class AdsBridgeWrapper extends AdRequest {
    public AdsBridgeWrapper(Builder adRequestBuilder) {
        super(adRequestBuilder);
    }
}
