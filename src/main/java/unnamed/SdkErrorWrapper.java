package unnamed;

import com.google.protobuf.GeneratedMessageLite.Builder;
import dramerex.cu0;

public final class SdkErrorWrapper extends Builder
{
    public SdkErrorWrapper(cu0 adRequestBuilder)
    {
        super(adRequestBuilder);
    }
}
