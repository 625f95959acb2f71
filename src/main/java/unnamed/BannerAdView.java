/*
 * FrameLayout that hosts a banner ad. loadAd builds a banner request from the ad component graph,
 * submits a load task and keeps the resulting pending load in adView. launchAdJob launches a
 * coroutine built with that pending load. resetBanner drops the shown banner, relaunches the job,
 * restores the reserved size and then destroys the old banner. updateMinimumSize reserves the
 * configured size only while no banner is shown.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public final class BannerAdView
extends FrameLayout {
    public static final int DEFAULT_VALUE = 0;
    public PendingLoad adView;
    public BannerSize adSize;
    public BannerResponse bannerAd;

    public final void launchAdJob() {
        PendingLoad pending = this.adView;
        // Without a pending load, no job is launched.
        if (pending == null) {
            return;
        }
        AdSdkConstants.defaultInstance.getClass();
        CoroutineUtils.launch((kotlinx.coroutines.CoroutineScope) ((dramerex.AdsComponentGraph) dramerex.AdsComponentRegistry.a()).u.get(), null, null,
                new dramerex.x(pending, null, 21), 3);
    }

    public BannerAdView(Context context) {
        super(context);
    }

    public final BannerResponse getBannerAd() {
        return this.bannerAd;
    }

    public final void resetBanner() {
        // The field is cleared before updateMinimumSize runs, so that call sees no banner and
        // reserves adSize space again; destroy comes last, after the view no longer refers to the
        // banner.
        DestroyableAd bannerAd = this.bannerAd;
        this.bannerAd = null;
        this.removeAllViews();
        this.launchAdJob();
        this.updateMinimumSize();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    public final void updateMinimumSize() {
        BannerSize size = this.adSize;
        // A shown banner or a missing size means no minimum is forced.
        if (this.bannerAd != null) {
            this.setMinimumHeight(0);
            this.setMinimumWidth(0);
        } else if (size == null) {
            this.setMinimumHeight(0);
            this.setMinimumWidth(0);
        } else {
            Context context = this.getContext();
            context.getClass();
            // Each dimension is converted to pixels for this context and truncated to an int.
            this.setMinimumHeight((int)DelayUtils.toPixels(context, size.height));
            context = this.getContext();
            context.getClass();
            this.setMinimumWidth((int)DelayUtils.toPixels(context, size.width));
        }
        this.requestLayout();
    }

    public final void loadAd(AdRequestConfig adRequest, BannerLoadCallback bannerAdCallback) {
        // Runs the job for any earlier pending load before this request replaces adView at the
        // end.
        this.launchAdJob();
        dramerex.ii callbackAdapter = new dramerex.ii(bannerAdCallback, this);
        AdSdkConstants.defaultInstance.getClass();
        dramerex.of1 taskRunner = (dramerex.of1) ((dramerex.AdsComponentGraph) dramerex.AdsComponentRegistry.a()).h3.get();
        dramerex.AdsComponentGraph db = (dramerex.AdsComponentGraph) dramerex.AdsComponentRegistry.a();
        dramerex.dd0 builder = new dramerex.dd0(db.c, 0);
        builder.d = dramerex.qw2.BANNER;
        builder.b = adRequest;
        builder.c = adRequest;
        builder.a$1(adRequest);
        builder.a(adRequest);
        builder.b(false);
        NativeAdFrame frame = ((dramerex.dd0) builder.a_2()).a();
        taskRunner.a((AdTask) new dramerex.yk(frame, callbackAdapter, this, null, 0));
        // adView is assigned after the task has been submitted, so it holds the pending load of
        // the newest request.
        this.adView = (PendingLoad) ((LazyValue) frame.pendingLoadProvider).get();
    }

}
