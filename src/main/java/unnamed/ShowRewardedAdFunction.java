/*
 * Kotlin function reference taking no arguments that serves two bound calls chosen by constructor.
 * Kind 0 calls MainActivity.showConfirmedRewardedAd with the stored activity and ad and returns
 * Unit; kind 1 returns VpnPauseManager.isStateCurrent for the stored PauseRecord and LongRef. The
 * name and signature strings go only to FunctionReferenceImpl as reference metadata; invoke does
 * not read them.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;

import kotlin.jvm.internal.Ref.LongRef;

import kotlin.Unit;
import com.belvetec.ang.ui.MainActivity;

public final class ShowRewardedAdFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Arity 0 means invoke takes nothing, so both inputs travel in first and second.
     */
    public ShowRewardedAdFunction(PauseRecord record, LongRef resumeRequest) {
        super(0, Refresher.class, "ownsResumeRequest", "tryResume$ownsResumeRequest(Lcom/belvetec/ang/handler/PaymentVpnPausePolicy$Record;Lkotlin/jvm/internal/Ref$LongRef;)Z", 0);
        this.kind = 1;
        this.first = record;
        this.second = resumeRequest;
    }

    public ShowRewardedAdFunction(MainActivity mainActivity, RewardedAd ad) {
        super(0, Refresher.class, "showConfirmedRewardedAd", "exportAllUsingRewardedAd$showConfirmedRewardedAd(Lcom/belvetec/ang/ui/MainActivity;Lcom/google/android/libraries/ads/mobile/sdk/rewarded/RewardedAd;Ljava/lang/String;)V", 0);
        this.kind = 0;
        this.first = mainActivity;
        this.second = ad;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                MainActivity.showConfirmedRewardedAd((MainActivity) first, (RewardedAd) second);
                return Unit.INSTANCE;
            default:
                return VpnPauseManager.isStateCurrent((PauseRecord) first, (LongRef) second);
        }
    }
}
