/*
 * Declares what a host service must offer: its Service, a running check by id, messages, stopping
 * and labelled stat updates.
 */
package unnamed;

import android.app.Service;

public interface VpnServiceHost {
    Service getService();

    boolean isRunning(int id);

    void sendMessage(String message);

    void stopService();

    void updateStats(String label, Long value);
}
