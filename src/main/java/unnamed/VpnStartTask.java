/*
 * Callable task bound to a V2RayVpnService and one session id, protocol and address. The
 * constructor used fixes the mode. In mode 0, invoke launches a TunnelRestartTask coroutine on the
 * service scope; in mode 1, it calls restartTunnel directly on the calling thread.
 */
package unnamed;

import kotlin.Unit;
import com.belvetec.ang.service.V2RayVpnService;

public final class VpnStartTask implements Clock {
    public final V2RayVpnService service;
    public final long sessionId;
    public final String protocol;
    public final String address;
    public final int mode;

    public VpnStartTask(V2RayVpnService service, long sessionId, String protocol, String address) {
        this.mode = 0;
        this.service = service;
        this.sessionId = sessionId;
        this.protocol = protocol;
        this.address = address;
    }

    /**
     * The parameter order differs from the other constructor only to select mode 1; both
     * constructors store the same fields.
     */
    public VpnStartTask(V2RayVpnService service, String protocol, String address, long sessionId) {
        this.mode = 1;
        this.service = service;
        this.protocol = protocol;
        this.address = address;
        this.sessionId = sessionId;
    }

    @Override
    public final Object invoke() {
        Unit result = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                // Mode 0 runs the restart in a coroutine on the service scope.
                TunnelRestartTask restartTask = new TunnelRestartTask(service, sessionId, protocol, address, (CoroutineContinuation) null);
                // invoke returns Unit right after the launch call; the result of the restart is
                // not seen here.
                CoroutineUtils.launchCoroutineAsyncDefault(service.serviceScope, null, null, restartTask, 3);
                return result;
            default:
                LazyHolder holder = V2RayVpnService.lazyHolder;
                // Here the restart runs synchronously, so invoke returns only once restartTunnel
                // does.
                service.restartTunnel(sessionId, protocol, address);
                return result;
        }
    }
}
