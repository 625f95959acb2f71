/*
 * Suspend lambda of arity two that runs a no-argument block. create copies the variant into each
 * new instance, so every instance made from this one behaves the same way.
 */
package unnamed;

import kotlin.Result.Failure;

import kotlin.Unit;
import java.util.concurrent.CancellationException;

/** Runs the block; variant 0 wraps the outcome in a {@link Result}, variant 1 just runs it. */
public final class SafeCallCoroutine extends SuspendLambda2 implements SuspendFunction2 {

    public final Clock block;
    public final int variant;

    public SafeCallCoroutine(Clock block, CoroutineContinuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.block = block;
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation continuation, Object receiver) {
        switch (this.variant) {
            case 0:
                return new SafeCallCoroutine((Clock) block, continuation, 0);
            default:
                return new SafeCallCoroutine((Clock) block, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object coroutineScope, Object value) {
        Unit unit = Unit.INSTANCE;
        CoroutineContinuation continuation = (CoroutineContinuation) value;
        switch (this.variant) {
            case 0:
                // invoke always runs a new instance built by create, leaving this one untouched as
                // a template; only variant 0 returns what the body produced.
                return ((SafeCallCoroutine) create(continuation, coroutineScope)).invokeSuspend(unit);
            default:
                ((SafeCallCoroutine) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.variant) {
            case 0:
                CoroutineUtils.throwOnFailure(result);
                try {
                    result = this.block.invoke();
                } catch (CancellationException cause) {
                    throw cause;
                } catch (Exception e) {
                    result = new Failure(e);
                } catch (LinkageError th) {
                    result = new Failure(th);
                }
                return ResultBoxes.box(result);

            default:
                CoroutineUtils.throwOnFailure(result);
                // Variant 1 lets any exception from the block propagate and discards the block's
                // return value.
                this.block.invoke();
                return Unit.INSTANCE;
        }
    }
}
