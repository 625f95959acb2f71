/*
 * Coroutine body that sets a quick settings tile service's state to 1, but only if nothing has
 * changed since the body was created. The service's startAt must still equal the captured start
 * time, and VpnManager2's latest sequence must equal the captured value. invoke builds a fresh
 * copy through create, runs it at once and returns Unit.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import com.belvetec.ang.service.QSTileService;

public final class TileStateUpdate extends SuspendLambda implements SuspendFunction2 {
    /**
     * Holds the sequence value expected from VpnManager2.getLatestSequence when the body runs.
     */
    public final long endTime;
    public final QSTileService service;
    public final long startTime;

    public TileStateUpdate(QSTileService qSTileService, long j, long j2, CoroutineContinuation coroutineContinuation) {
        super(2, coroutineContinuation);

        this.service = qSTileService;
        this.startTime = j;
        this.endTime = j2;
    }

    public final CoroutineContinuation create(CoroutineContinuation completion, Object value) {
        return new TileStateUpdate(this.service, this.startTime, this.endTime, completion);
    }

    public final Object invoke(Object coroutineScope, Object coroutineContinuation) {
        CoroutineScope coroutineScope2 = (CoroutineScope) coroutineScope;
        CoroutineContinuation coroutineContinuation2 = (CoroutineContinuation) coroutineContinuation;

        TileStateUpdate tileStateUpdate = (TileStateUpdate) create(coroutineContinuation2, coroutineScope2);

        Unit unit = Unit.INSTANCE;
        tileStateUpdate.invokeSuspend(unit);

        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);

        long startAt = this.service.startAt;
        long startTime = this.startTime;

        // If either check fails, the update is dropped. For example, a captured startTime of 5
        // with startAt now 7 leaves the state unchanged.
        if (startAt == startTime) {
            VpnManager2 vpnManager = VpnManager2.INSTANCE;
            long latestSequence = VpnManager2.getLatestSequence();
            long expectedSequence = this.endTime;

            if (latestSequence == expectedSequence) {
                this.service.setState(1);
            }
        }

        return Unit.INSTANCE;
    }
}
