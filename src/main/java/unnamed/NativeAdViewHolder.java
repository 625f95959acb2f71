/*
 * Wraps a native-ad row. binding.first is the LinearLayout root passed to the base holder, and
 * binding.second is the NativeAdView. collapse removes the row from the layout.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;

public final class NativeAdViewHolder extends BaseLayoutHolder {
    public final NativeAdView adView;
    public final ProfileOwner host;
    public final DelayedProvider binding;

    public NativeAdViewHolder(ProfileOwner host, DelayedProvider delayedProvider) {
        super((LinearLayout) delayedProvider.first);
        this.host = host;
        this.binding = delayedProvider;
        this.adView = (NativeAdView) delayedProvider.second;
    }

    public final void collapse() {
        LinearLayout linearLayout = (LinearLayout) this.binding.first;
        // 8 is View.GONE. Setting the height to 0 as well makes the row take no space, even if its
        // parent reads the layout params.
        linearLayout.setVisibility(8);
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        params.height = 0;
        linearLayout.setLayoutParams(params);
    }

}
