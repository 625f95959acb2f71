/*
 * Keeps the current VPN service in a static AtomicReference holding a VpnServiceState, so
 * isRunning reports false and getService returns null while nothing is stored. setService swaps
 * the state atomically through a VpnStateUpdater.
 */
package unnamed;

import com.belvetec.ang.service.V2RayVpnService;

import java.util.concurrent.atomic.AtomicReference;

public abstract class VpnServiceHolder {
    public static final AtomicReference serviceRef;
    static {
        serviceRef = new AtomicReference(null);
    }

    public static boolean isRunning() {
        VpnServiceState state = (VpnServiceState) serviceRef.get();
        return state != null && state.running;
    }

    public static void setService(V2RayVpnService service) {
        // updateAndGet may run the updater more than once when threads contend, so it should
        // compute the new state only from its input.
        serviceRef.updateAndGet(new VpnStateUpdater(0, service));
    }

    public static V2RayVpnService getService() {
        Object obj = serviceRef.get();
        return obj == null ? null : ((VpnServiceState) obj).service;
    }
}
