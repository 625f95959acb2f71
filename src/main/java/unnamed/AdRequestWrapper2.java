package unnamed;

import dramerex.au0;
import dramerex.cu0;

public final class AdRequestWrapper2 extends au0 {
    public AdRequestWrapper2(cu0 adRequestBuilder) {
        super(adRequestBuilder);
    }
}
