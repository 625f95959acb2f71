/*
 * Builder for a protobuf lite message, started from the message passed in.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.GeneratedMessageLite;

public final class SdkErrorWrapper extends Builder
{
    public SdkErrorWrapper(GeneratedMessageLite adRequestBuilder)
    {
        super(adRequestBuilder);
    }
}
