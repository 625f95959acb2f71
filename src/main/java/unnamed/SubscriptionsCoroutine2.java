package unnamed;

import com.belvetec.ang.ui.SubscriptionsActivity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** The membership screen's purchased-codes job (SubscriptionClickListener case 17, kind 3: SubscriptionsCoroutine2.kt's showPurchasedCodes). */
public final class SubscriptionsCoroutine2 implements Function2 {
    public final SubscriptionsActivity activity;
    public final int kind;

    public SubscriptionsCoroutine2(SubscriptionsActivity activity, Continuation continuation, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return activity.showPurchasedCodes((Continuation) continuation);
    }
}
