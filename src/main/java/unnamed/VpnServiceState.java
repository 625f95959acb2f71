package unnamed;

import com.belvetec.ang.service.V2RayVpnService;

/** The VPN service held by VpnServiceHolder and whether it runs. */
public final class VpnServiceState {
    public final V2RayVpnService service;
    public final boolean running;

    public VpnServiceState(V2RayVpnService service, boolean running) {
        this.service = service;
        this.running = running;
    }
}
