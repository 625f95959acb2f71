package unnamed;

import com.google.protobuf.GeneratedMessageLite.Builder;
import dramerex.cu0;

public final class MessageBuilder6 extends Builder {
    public MessageBuilder6(cu0 request) {
        super(request);
    }
}
