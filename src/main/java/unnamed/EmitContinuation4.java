/*
 * Continuation for FlowEmitter.emit that keeps a collector, the resume result and a label across
 * suspension, and re-enters emit with itself when resumed.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
public final class EmitContinuation4 extends ContinuationImpl {
   public FlowCollector state;
   public Object result;
   public int label;
   public final FlowEmitter emitter;

   public EmitContinuation4(FlowEmitter emitter, CoroutineContinuation continuation) {
      super(continuation);
      this.emitter = emitter;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // The result is stored before re-entering, so emit can read it from this object.
      this.result = result;
      // Flags the call as a resumption of the suspended emit.
      this.label |= Integer.MIN_VALUE;
      return this.emitter.emit(null, this);
   }
}
