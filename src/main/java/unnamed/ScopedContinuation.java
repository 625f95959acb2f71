/*
 * Suspension frame for VpnEventReporter.reportConnectionState. invokeSuspend saves the resumed
 * result, sets the top bit of label to mark a resume, and calls reportConnectionState again with
 * this frame.
 */
package unnamed;

public final class ScopedContinuation extends ContinuationFrame {
    public boolean started;
    public IsRunningReference pendingCall;
    public Object result;
    public int label;
    public final VpnEventReporter owner;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.reportConnectionState(false, null, null, this);
    }

    public ScopedContinuation(VpnEventReporter vpnEventReporter, ContinuationFrame continuation) {
        super(continuation);
        this.owner = vpnEventReporter;
    }
}
