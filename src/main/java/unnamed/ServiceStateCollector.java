/*
 * Coroutine body called with a boolean running flag. It sends the host service activity message 11
 * with the running server id when the flag is set, the service is confirmed and a session is
 * running, and message 12 in every other case. (VpnEventReporter.sendActivityMessage, whose file is out
 * of the build, is that broadcast: VpnManager2.sendMsg.)
 */
package unnamed;

import kotlin.Unit;
import android.app.Service;

public final class ServiceStateCollector extends SuspendLambda2 implements Function32 {

    public final VpnServiceHost host;

    public ServiceStateCollector(VpnServiceHost host, CoroutineContinuation continuation) {
        super(3, continuation);
        this.host = host;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object value1, Object value2) {
        // Each call builds a fresh instance from the continuation in the third argument, stores
        // the flag on it, and runs its body at once with Unit.
        ServiceStateCollector coroutine =
                new ServiceStateCollector(host, (CoroutineContinuation) value2);
        boolean vpnRunning = ((Boolean) value1).booleanValue();
        coroutine.enabled = vpnRunning;
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    public boolean enabled;

    @Override
    public final Object invokeSuspend(Object result) {
        boolean identity = this.enabled;
        CoroutineUtils.throwOnFailure(result);
        // 11 reports the running server, 12 reports that nothing is running.
        if (identity && VpnManager2.serviceConfirmed) {
            if (VpnManager2.isRunningFor("")) {
                Service service = host.getService();
                String targetServer = VpnManager2.getRunningServerGuid();
                // A null server id is sent as an empty string.
                VpnManager2.sendMsg(service, VpnManager2.ACTION_ACTIVITY, 11, targetServer != null ? targetServer : "");
            } else {
                VpnManager2.sendMsg(host.getService(), VpnManager2.ACTION_ACTIVITY, 12, "");
            }
        } else {
            VpnManager2.sendMsg(host.getService(), VpnManager2.ACTION_ACTIVITY, 12, "");
        }
        return Unit.INSTANCE;
    }
}
