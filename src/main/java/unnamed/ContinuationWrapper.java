/*
 * Carries the result and state bits of a suspended checkAndApplyVpnState call and re-enters that
 * method on its manager when resumed.
 */
package unnamed;

public final class ContinuationWrapper extends ContinuationImpl {
   public NodeInfo continuationState;
   public Object result;
   public int stateBits;
   public boolean started;
   public final VpnConnectionManager this$0;

   public ContinuationWrapper(VpnConnectionManager manager, CoroutineContinuation completion) {
      super(completion);
      this.this$0 = manager;
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit of stateBits marks the re-entry as a resumption rather than a fresh
      // call, and the null first argument relies on that.
      this.stateBits |= Integer.MIN_VALUE;
      return this.this$0.checkAndApplyVpnState(null, this);
   }
}
