/*
 * Volatile slot for a service object shared across threads; isCurrent tests whether a given
 * service is that same instance.
 */
package unnamed;

import android.app.Service;

public final class ServiceState {
    public volatile Object value;

    public ServiceState(String name) {
        System.nanoTime();
    }

    public boolean isCurrent(Object service) {
        return (Service) value == service;
    }

    public void printState() {
        System.nanoTime();
        Object state = this.value;
        (state == null ? "none" : state).toString();
    }

    public ServiceState() {
    }
}
