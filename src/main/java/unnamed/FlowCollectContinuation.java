/*
 * Coroutine continuation frame for a retry flow's collect call, keeping the collector, the sink
 * and the resume label between suspensions.
 */
package unnamed;

import kotlin.coroutines.Continuation;
public final class FlowCollectContinuation extends ContinuationImpl {
   public Object result;
   public RetryFlow collector;
   public FlowSink sink;
   public int label;
   public final RetryFlow flow;

   public FlowCollectContinuation(RetryFlow flow, CoroutineContinuation completion) {
      super(completion);
      this.flow = flow;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label before re-entering collect with this frame.
      this.label |= Integer.MIN_VALUE;
      return this.flow.collect(null, this);
   }
}
