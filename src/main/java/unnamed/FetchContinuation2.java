/*
 * Resumes VpnEventReporter.runLocalPlay as its continuation. The fields keep that method's locals
 * across suspension points. Resuming stores the result, sets the sign bit of stateFlags, and
 * re-enters runLocalPlay with null arguments and this continuation.
 */
package unnamed;

import android.content.Context;

public final class FetchContinuation2 extends SuspendBlock {
   public Long deadline;
   public VpnEventReporter repository;
   public Context appContext;
   public long startTime;
   public Object resultValue;
   public int stateFlags;
   public final VpnEventReporter owner;

   public FetchContinuation2(VpnEventReporter owner, SuspendBlock completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.resultValue = result;
      this.stateFlags |= Integer.MIN_VALUE;
      return this.owner.runLocalPlay(null, null, null, null, this);
   }
}
