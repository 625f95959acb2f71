/*
 * Shows a full-screen ad of one of three kinds, picked by an integer. Each branch casts the ad to
 * a type fixed for that kind and asks one of its fields for a Context, using a second field when
 * that returns null. It null-checks the chosen context, then calls CheckUtils.throwUninitialized
 * with the property name for that branch. Every branch ends by throwing, so showAd never returns
 * normally.
 */
package unnamed;

import android.content.Context;

public final class AdShowFailureAction implements AdShowCallback {
    public final int kind;
    public final AdController ad;

    public AdShowFailureAction(dramerex.ko1 owner, AdController ad, int kind) {
        this.kind = kind;
        this.ad = ad;
    }

    @Override
    public final void showAd() {
        // Kind 0 and kind 1 pick fixed branches. Any other value, negatives included, takes the
        // default branch.
        switch (this.kind) {
            case 0: {
                dramerex.ai1 interstitial = (dramerex.ai1) this.ad;
                Context context = interstitial.d.b();
                (context == null ? interstitial.c : context).getClass();
                CheckUtils.throwUninitialized("interstitialAd");
                throw null;
            }
            case 1: {
                dramerex.ey2 rewarded = (dramerex.ey2) this.ad;
                Context context = rewarded.e.b();
                (context == null ? rewarded.d : context).getClass();
                CheckUtils.throwUninitialized("rewardedAd");
                throw null;
            }
            default: {
                dramerex.fh appOpen = (dramerex.fh) this.ad;
                Context context = appOpen.d.b();
                (context == null ? appOpen.c : context).getClass();
                CheckUtils.throwUninitialized("appOpenAd");
                throw null;
            }
        }
    }
}
