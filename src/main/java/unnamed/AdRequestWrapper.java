package unnamed;

import com.google.protobuf.GeneratedMessageLite.Builder;
import dramerex.cu0;

public final class AdRequestWrapper extends Builder {
    public AdRequestWrapper(cu0 req) {
        super(req);
    }
}
