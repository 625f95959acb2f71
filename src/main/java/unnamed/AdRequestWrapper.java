/*
 * A protobuf-lite message builder that starts from the message passed to its constructor.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.GeneratedMessageLite;

public final class AdRequestWrapper extends Builder {
    public AdRequestWrapper(GeneratedMessageLite req) {
        super(req);
    }
}
