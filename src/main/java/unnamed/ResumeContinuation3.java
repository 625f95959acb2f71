/*
 * Continuation state for verifyConnectionState, keeping the suspended call's label, spilled value
 * and resume result between suspensions.
 */
package unnamed;

import kotlin.coroutines.Continuation;
public final class ResumeContinuation3 extends ContinuationImpl {
    public SpilledValue spilled;
    public int label;
    public Object result;
    public final VpnConnectionManager connectionManager;

    public ResumeContinuation3(VpnConnectionManager connectionManager, Continuation completion) {
        super(completion);
        this.connectionManager = connectionManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before re-entering verifyConnectionState with this
        // continuation and null arguments, following the Kotlin resume convention.
        this.label |= Integer.MIN_VALUE;
        return this.connectionManager.verifyConnectionState(null, null, this);
    }
}
