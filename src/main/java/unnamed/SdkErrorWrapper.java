package unnamed;

import dramerex.au0;
import dramerex.cu0;

public final class SdkErrorWrapper extends au0
{
    public SdkErrorWrapper(cu0 adRequestBuilder)
    {
        super(adRequestBuilder);
    }
}
