package unnamed;

import com.google.protobuf.GeneratedMessageLite.Builder;
import dramerex.cu0;

public final class AdRequestWrapper2 extends Builder {
    public AdRequestWrapper2(cu0 adRequestBuilder) {
        super(adRequestBuilder);
    }
}
