/*
 * Coroutine body that rolls the saved "vpn_stop_intent_sequence_floor" back to previousSeq. It
 * does so only while the manager's current transaction token still equals token, its start
 * sequence still equals lateSeq, and the saved floor still equals consumedSeq. invoke builds a new
 * instance bound to the continuation, runs it at once and returns Unit.
 */
package unnamed;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
public final class VpnStopSequenceReset extends SuspendLambda implements Function2 {
    public final VpnConnectionManager receiver$0;
    public final String token;
    public final Long consumedSeq;
    public final long lateSeq;
    public final long previousSeq;

    public VpnStopSequenceReset(VpnConnectionManager vpnConnectionManager, String str, long j, Long l, long j2, CoroutineContinuation coroutineContinuation) {
        super(2, coroutineContinuation);
        this.receiver$0 = vpnConnectionManager;
        this.token = str;
        this.lateSeq = j;
        this.consumedSeq = l;
        this.previousSeq = j2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // If another transaction or start has begun since this task was built, the token or
        // sequence differs and the floor is left unchanged.
        if (this.receiver$0.currentTransactionToken().equals(this.token) && this.receiver$0.startSequence == this.lateSeq) {
            // The floor is only moved back while it still holds the value this task expects.
            Long floor = (Long) this.receiver$0.getSavedStateHandle().get("vpn_stop_intent_sequence_floor");
            // Unboxing consumedSeq throws NullPointerException if it is null.
            long expected = this.consumedSeq;
            // For example, with floor 5, consumedSeq 5 and previousSeq 3 the floor becomes 3, but
            // a floor already moved to 6 is kept.
            if (floor != null && floor.longValue() == expected) {
                this.receiver$0.getSavedStateHandle().set("vpn_stop_intent_sequence_floor", new Long(this.previousSeq));
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation continuation, Object obj) {
        VpnConnectionManager vpnConnectionManager = this.receiver$0;
        return new VpnStopSequenceReset(vpnConnectionManager, this.token, this.lateSeq, this.consumedSeq, this.previousSeq, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        VpnStopSequenceReset vpnStopSequenceReset = (VpnStopSequenceReset) create(
                (CoroutineContinuation) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        vpnStopSequenceReset.invokeSuspend(unit);
        return unit;
    }
}
