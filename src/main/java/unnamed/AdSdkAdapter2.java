/*
 * An AdRequest subclass whose constructor only passes its builder to AdRequest.
 */
package unnamed;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdRequest.Builder;

public final class AdSdkAdapter2 extends AdRequest {
  public AdSdkAdapter2(Builder builder) {
    super(builder);
  }
}
