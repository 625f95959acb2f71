/*
 * Supplies one of a ServiceButton's state icons on demand through the Clock interface. Index 0
 * loads the idle drawable, 1 the running icon, 2 the connecting icon, and any other value the
 * stopped icon.
 */
package unnamed;

import android.util.Log;

import com.valrero.proxy.R;
import com.belvetec.ang.widget.ServiceButton;

public final class ServiceButtonSupplier implements Clock {

    public final int index;
    public final ServiceButton button;

    public ServiceButtonSupplier(ServiceButton serviceButton, int i) {
        this.index = i;
        this.button = serviceButton;
    }

    @Override // unnamed.Clock
    public final Object invoke() {
        int i = this.index;
        ServiceButton serviceButton = this.button;
        switch (i) {
            case 0:
                int state = ServiceButton.defaultState;
                ServiceIcon icon = serviceButton.loadIcon(R.drawable.ic_service_idle);
                // A failed load is only logged; the null is still returned to the caller.
                if (icon == null) {
                    Log.e("ServiceButton", "CRITICAL: Failed to load ic_service_idle");
                }
                return icon;
            case 1:
                return ServiceButton.loadRunningIcon(serviceButton);
            case 2:
                return ServiceButton.loadConnectingIcon(serviceButton);
            default:
                return ServiceButton.loadStoppedIcon(serviceButton);
        }
    }
}
