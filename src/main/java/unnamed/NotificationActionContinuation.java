/*
 * Holds the saved state of a suspended NotificationActionReceiver.handleAction call, with the
 * resumed result. Resuming stores the result, flags markerBits and calls handleAction again,
 * passing only this continuation and nulls.
 */
package unnamed;

import android.content.Context;

import com.belvetec.ang.receiver.NotificationActionReceiver;

public final class NotificationActionContinuation extends ContinuationBase {
    public String action;
    public ServiceController controller;
    public Context context;
    public int markerBits;
    public final NotificationActionReceiver receiver;
    public Object result;
    public VerificationSession session;
    public ServiceStatusReceiver store;

    public NotificationActionContinuation(NotificationActionReceiver notificationActionReceiver, ContinuationBase continuation) {
        super(continuation);
        this.receiver = notificationActionReceiver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of markerBits and keeps the others; handleAction receives this object,
        // so it can see both the bit and result.
        this.markerBits |= Integer.MIN_VALUE;
        return NotificationActionReceiver.handleAction(this.receiver, null, null, null, this);
    }
}
