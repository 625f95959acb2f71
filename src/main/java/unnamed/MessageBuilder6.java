/*
 * Protobuf-lite builder that only hands the message it edits to the base Builder.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.GeneratedMessageLite;

public final class MessageBuilder6 extends Builder {
    public MessageBuilder6(GeneratedMessageLite request) {
        super(request);
    }
}
