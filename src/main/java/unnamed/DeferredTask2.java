/*
 * Runnable that carries out one of two deferred actions, picked by kind. Kind 0 applies a consent
 * bundle through a ConsentManager, and kind 1 records a screen on a ScreenTracker and then queues
 * a service task. The two untyped slots, first and second, hold different objects for each kind
 * and are cast back in run.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

public final class DeferredTask2 implements Runnable
{
    // 0: apply a consent bundle, 1: record a screen and notify the service
    public final int kind;
    public Object first;
    public long timestamp;
    public Object second;
    
    public DeferredTask2(final ScreenTracker second, final ScreenInfo first, final long timestamp) {
        this.kind = 1;
        this.first = first;
        this.timestamp = timestamp;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final ConsentManager manager = (ConsentManager) this.first;
                final Bundle consent = (Bundle) this.second;
                final long timestamp = this.timestamp;
                // The bundle is applied only when the host has no Google app id. Otherwise a
                // warning is logged and the bundle is dropped.
                if (TextUtils.isEmpty(((MeasurementHost) manager.host).appIdentity().getGoogleAppId())) {
                    manager.applyConsent(consent, 0, timestamp);
                } else {
                    manager.logger().warning.log("Using developer consent only; google app id found");
                }
                return;
            }
            default: {
                final ScreenTracker tracker = (ScreenTracker) this.second;
                tracker.recordScreen((ScreenInfo) this.first, false, this.timestamp);
                // The pending screen is cleared only after it has been recorded with the stored
                // timestamp.
                tracker.lastScreen = null;
                final ServiceClient client = ((MeasurementHost) tracker.host).serviceClient();
                // The thread and initialization checks run before the service task is enqueued, so
                // a failing check stops the enqueue.
                client.checkOnWorkerThread();
                client.checkInitialized();
                client.enqueue(new ServiceTask(client, null, 21, false));
                return;
            }
        }
    }

    public DeferredTask2() {
        this.kind = 0;
    }
}
