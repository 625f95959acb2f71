/*
 * Holds the locals of VpnConnectionManager.resumeLocalPortRetry across suspension. invokeSuspend
 * stores the resumed value, sets the sign bit of label to mark a resumption, and re-enters that
 * method with this object.
 */
package unnamed;

public final class SuspendingContinuation extends BaseContinuation {
    public Scope scope;
    public NodeInfo flow;
    public StateHolder stateHolder;
    public ProxyRequest collector;
    public Object result;
    public int label;
    public final VpnConnectionManager owner;

    public SuspendingContinuation(VpnConnectionManager owner, BaseContinuation $completion) {
        super($completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object var1) {
        this.result = var1;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resumeLocalPortRetry(null, this);
    }
}
