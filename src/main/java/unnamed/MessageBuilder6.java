package unnamed;

import dramerex.au0;
import dramerex.cu0;

public final class MessageBuilder6 extends au0 {
    public MessageBuilder6(cu0 request) {
        super(request);
    }
}
