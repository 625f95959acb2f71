/*
 * Coroutine body with two behaviours picked by kind: kind 0 yields a Pair of start readiness and
 * the active profile name, and any other kind yields true only when the manager's active profile
 * is this very connection and it is ready to start. create clones the lambda for a new
 * continuation, invoke runs that clone with Unit, and invokeSuspend does the check without
 * suspending.
 */
package unnamed;

import kotlin.Unit;

import com.belvetec.ang.handler.ProfileManager;

public final class ConnectionCheckLambda extends SuspendLambda implements SuspendFunction2 {
    /**
     * 0 selects the Pair result; every other value selects the Boolean result.
     */
    public final int kind;
    public final VpnConnectionManager connectionManager;
    public final ServerConnection serverConnection;

    public ConnectionCheckLambda(VpnConnectionManager ownerConnectionManager, ServerConnection ownerConfig, CoroutineContinuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.connectionManager = ownerConnectionManager;
        this.serverConnection = ownerConfig;
    }

    /**
     * Any kind other than 0 is normalised to 1, which invokeSuspend handles the same as every
     * other non-zero kind.
     */
    @Override
    public final CoroutineContinuation create(CoroutineContinuation continuation, Object obj) {
        int i = this.kind;
        ServerConnection ownerConfig = this.serverConnection;
        VpnConnectionManager ownerConnectionManager = this.connectionManager;
        switch (i) {
            case 0:
                return new ConnectionCheckLambda(ownerConnectionManager, ownerConfig, continuation, 0);
            default:
                return new ConnectionCheckLambda(ownerConnectionManager, ownerConfig, continuation, 1);
        }
    }

    /**
     * Both kinds take the same path: a fresh copy bound to the given continuation runs with Unit
     * as its input.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        CoroutineScopeRef scope = (CoroutineScopeRef) obj;
        CoroutineContinuation continuation = (CoroutineContinuation) obj2;
        if (i != 0) {
            return ((ConnectionCheckLambda) create(continuation, scope)).invokeSuspend(unit);
        }
        return ((ConnectionCheckLambda) create(continuation, scope)).invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result;
        int i = this.kind;
        ServerConnection ownerConfig = this.serverConnection;
        VpnConnectionManager ownerConnectionManager = this.connectionManager;
        switch (i) {
            case 0:
                // Rethrows if the resumed value carries a failure, before any check runs.
                ResultUtils.throwOnFailure(obj);
                // Comparing against TRUE turns a null or false reply from checkStartReady into
                // false.
                Boolean ready = CoreUtils.areEqual(ownerConnectionManager.checkStartReady(ownerConfig, false, null, false), Boolean.TRUE);
                ProfileManager profileManager = ProfileManager.INSTANCE;
                result = new Pair(ready, ProfileManager.getActiveProfileName());
                break;
            default:
                ResultUtils.throwOnFailure(obj);
                // Identity comparison: a different but equal connection object gives false, and by
                // short-circuit readiness is only asked for when the identity matches.
                result = Boolean.valueOf(
                        ownerConnectionManager.activeProfile == ownerConfig && CoreUtils.areEqual(ownerConnectionManager.checkStartReady(ownerConfig, false, null, false), Boolean.TRUE));
                break;
        }
        return result;
    }
}
