package unnamed;

import dramerex.au0;
import dramerex.cu0;

public final class AdRequestWrapper extends au0 {
    public AdRequestWrapper(cu0 req) {
        super(req);
    }
}
