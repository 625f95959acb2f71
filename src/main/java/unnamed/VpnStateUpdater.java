package unnamed;

import com.belvetec.ang.service.V2RayVpnService;
import java.util.function.UnaryOperator;

/** Updates VpnServiceHolder's state: kind 0 holds the given service (null clears it). */
public final class VpnStateUpdater implements UnaryOperator<Object> {
    public final int kind;
    public final V2RayVpnService service;

    public VpnStateUpdater(int kind, V2RayVpnService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public Object apply(Object previous) {
        return service == null ? null : new VpnServiceState(service, true);
    }
}
