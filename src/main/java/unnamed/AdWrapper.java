package unnamed;

import dramerex.au0;
import dramerex.cu0;

public final class AdWrapper extends au0 {

    public AdWrapper(cu0 b) {
        super(b);
    }
}
