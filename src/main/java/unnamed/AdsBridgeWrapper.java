package unnamed;

import dramerex.AdBaseWrapper;
import dramerex.AdRequestBuilder;

public final class AdsBridgeWrapper extends AdBaseWrapper {
    public AdsBridgeWrapper(AdRequestBuilder adRequestBuilder) {
        super(adRequestBuilder);
    }
}
