/*
 * Continuation for HomeViewModel.process: on resumption it stores the value, sets the sign bit of
 * label, and calls process again with itself.
 */
package unnamed;

public final class SuspendContinuation2 extends ContinuationBase {
   public Object result;
   public int label;
   public final HomeViewModel owner;
   public CallbackDispatcher resultHolder;

   public SuspendContinuation2(HomeViewModel viewModel, ContinuationBase parent) {
      super(parent);
      this.owner = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      // The sign bit lets process tell a resumed call from a fresh one, while the lower bits still
      // hold the suspension point.
      this.label |= Integer.MIN_VALUE;
      return this.owner.process(null, null, this);
   }
}
