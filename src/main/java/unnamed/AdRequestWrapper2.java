/*
 * Builder for a protobuf-lite message: it hands the given message instance straight to the
 * generated builder base.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.GeneratedMessageLite;

public final class AdRequestWrapper2 extends Builder {
    public AdRequestWrapper2(GeneratedMessageLite adRequestBuilder) {
        super(adRequestBuilder);
    }
}
