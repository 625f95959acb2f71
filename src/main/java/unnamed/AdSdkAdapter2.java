package unnamed;

import dramerex.AdBaseWrapper;
import dramerex.AdRequestBuilder;

public final class AdSdkAdapter2 extends AdBaseWrapper {
  public AdSdkAdapter2(AdRequestBuilder builder) {
    super(builder);
  }
}
