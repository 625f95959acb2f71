package unnamed;

import com.google.protobuf.GeneratedMessageLite.Builder;
import dramerex.cu0;

public final class AdWrapper extends Builder {

    public AdWrapper(cu0 b) {
        super(b);
    }
}
