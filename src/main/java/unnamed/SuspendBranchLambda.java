/*
 * Suspend lambda with three bodies picked by variant. create builds a fresh instance of the same
 * variant with arity 2, ignoring the value. invoke for variants 0 and 2 returns Unit at once,
 * while variant 1 runs invokeSuspend on a new instance and returns the cq0 message it builds.
 */
package unnamed;

import kotlin.Unit;

/**
 * Suspend lambda whose body is chosen by its variant.
 */
public final class SuspendBranchLambda extends SuspendLambda2 implements SuspendFunction2 {

    public final int variant;

    public SuspendBranchLambda(int arity, CoroutineContinuation completion, int variant) {
        super(arity, completion);
        this.variant = variant;
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation completion, Object value) {
        switch (variant) {
            case 0:
                return new SuspendBranchLambda(2, completion, 0);
            case 1:
                return new SuspendBranchLambda(2, completion, 1);
            default:
                return new SuspendBranchLambda(2, completion, 2);
        }
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0:
                {
                    Unit input = (Unit) value;
                    CoroutineContinuation completion = (CoroutineContinuation) continuation;
                    // Completes synchronously with Unit; invokeSuspend is not called on this path.
                    new SuspendBranchLambda(2, completion, 0);
                    CoroutineUtils.checkResult(unit);
                    return unit;
                }
            case 1:
                {
                    dramerex.cq0 request = (dramerex.cq0) value;
                    CoroutineContinuation completion = (CoroutineContinuation) continuation;
                    // Runs the body directly with Unit as the resume value and returns the built
                    // message without suspending.
                    return new SuspendBranchLambda(2, completion, 1).invokeSuspend(unit);
                }
            default:
                {
                    Unit input = (Unit) value;
                    CoroutineContinuation completion = (CoroutineContinuation) continuation;
                    new SuspendBranchLambda(2, completion, 2);
                    CoroutineUtils.checkResult(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0:
                // Every variant passes the resume value to checkResult before doing anything else.
                CoroutineUtils.checkResult(result);
                return unit;
            case 1:
                {
                    CoroutineUtils.checkResult(result);
                    // Builds a fresh cq0 through its builder and ORs 4 into the value b reads: 0
                    // becomes 4, 3 becomes 7, and a value that already has 4 set is unchanged.
                    com.google.protobuf.GeneratedMessageLite.Builder builder = dramerex.cq0.v();
                    builder.getClass();
                    builder.b();
                    dramerex.cq0 message = (dramerex.cq0) builder.b;
                    dramerex.cq0.f(message, dramerex.cq0.b(message) | 4);
                    dramerex.cq0.g(message);
                    return (dramerex.cq0) builder.a();
                }
            default:
                CoroutineUtils.checkResult(result);
                return unit;
        }
    }
}
