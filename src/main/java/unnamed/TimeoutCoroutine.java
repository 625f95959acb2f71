/*
 * Runs one suspend-lambda body in a CoroutineScope. If TimeoutGuard reports readiness for the
 * start flag, start time, limit and speed test, it hands a TimeoutResult to the callback, then
 * completes the owner signal. create copies the captured values into a fresh instance bound to the
 * scope, and invoke builds that instance and runs its body at once. The AtomicBoolean is shared by
 * reference, so every copy sees the same flag.
 */
package unnamed;

import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TimeoutCoroutine extends SuspendLambda implements Function2 {
   public Object scope;
   public final CompletionSignal owner;
   public final ResultCallback callback;
   public final AtomicBoolean started;
   public final long startTime;
   public final long timeout;
   public final SpeedTest speedTest;

   public TimeoutCoroutine(CompletionSignal owner, ResultCallback callback, AtomicBoolean started, long startTime, long timeout, SpeedTest speedTest, CoroutineContinuation completion) {
      // Arity 2 matches Function2's two inputs, the scope and the completion continuation.
      super(2, completion);
      this.owner = owner;
      this.callback = callback;
      this.started = started;
      this.startTime = startTime;
      this.timeout = timeout;
      this.speedTest = speedTest;
   }

   @Override
   public final CoroutineContinuation create(CoroutineContinuation completion, Object value) {
      CompletionSignal currentOwner = this.owner;
      ResultCallback currentCallback = this.callback;
      AtomicBoolean startedFlag = this.started;
      long start = this.startTime;
      long limit = this.timeout;
      SpeedTest test = this.speedTest;
      TimeoutCoroutine coroutine = new TimeoutCoroutine(currentOwner, currentCallback, startedFlag, start, limit, test, completion);
      // The scope is stored untyped and cast back to CoroutineScope when the body runs.
      coroutine.scope = value;
      return coroutine;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      CoroutineScope currentScope = (CoroutineScope) p1;
      TimeoutCoroutine coroutine = (TimeoutCoroutine) this.create((CoroutineContinuation) p2, currentScope);
      // The body runs immediately on the calling thread; invoke returns Unit whatever it produced.
      coroutine.invokeSuspend(Unit.INSTANCE);
      return Unit.INSTANCE;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineScope currentScope = (CoroutineScope) this.scope;
      CoroutineUtils.throwOnFailure($result);
      // If the scope is already cancelled, this throws before the check, so the callback never
      // runs.
      CoroutineScopeKt.ensureActive(currentScope);
      ResultCallback resultCallback = this.callback;
      AtomicBoolean startedFlag = this.started;
      long start = this.startTime;
      long limit = this.timeout;
      SpeedTest test = this.speedTest;

      try {
         if (TimeoutGuard.isReadyWithin(startedFlag, start, limit, test)) {
            resultCallback.invoke(new TimeoutResult(startedFlag, start, limit, test));
         }
      } catch (Throwable ignored) {
         // failures of the check or the callback are swallowed
      }

      // Checked again after the callback. A cancellation that arrived meanwhile throws here, and
      // owner.complete is skipped.
      JobKt.ensureActive(currentScope.getCoroutineContext());
      this.owner.complete(Unit.INSTANCE);
      return Unit.INSTANCE;
   }
}
