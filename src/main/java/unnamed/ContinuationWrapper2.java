/*
 * Holds one suspended call into ContinuationOwner: on resumption it stores the result, sets the
 * label's top bit and calls owner.resumeWith again, passing itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
public final class ContinuationWrapper2 extends ContinuationImpl {
   public Object result;
   public int label;
   public final ContinuationOwner owner;

   public ContinuationWrapper2(ContinuationOwner owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks the call as resumed before re-entering the owner
      this.label |= Integer.MIN_VALUE;
      return this.owner.resumeWith(null, this);
   }
}
