/*
 * Wraps protobuf lite's Builder, passing the given message straight to its constructor.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.GeneratedMessageLite;

public final class AdWrapper extends Builder {

    public AdWrapper(GeneratedMessageLite b) {
        super(b);
    }
}
