package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * A suspend lambda: create() copies it for a new completion and receiver, invokeSuspend() runs its
 * state machine. Kotlin and kotlinx.coroutines start it through create(value, completion).
 */
public abstract class SuspendLambda extends PendingContinuation {
    private final int arity;

    public SuspendLambda(int arity, Continuation completion) {
        super(completion);
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }

    public CoroutineContinuation create(CoroutineContinuation completion, Object value) {
        return CoroutineContinuation.of(create((Continuation) completion, value));
    }

    /** The same copy for lambdas whose create takes a plain Continuation. */
    public Continuation create(Continuation completion, Object value) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    public CoroutineContinuation create(CoroutineContinuation completion) {
        return create(completion, (Object) null);
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return create(CoroutineContinuation.of(completion), value);
    }

    @Override
    public Continuation create(Continuation completion) {
        return create(CoroutineContinuation.of(completion));
    }

    /** A Function2 for kotlinx paths that start a block through invoke (undispatched, withContext). */
    public static Function2 asFunction(Function2 block) {
        if (!(block instanceof SuspendLambda)) {
            return block;
        }
        SuspendLambda lambda = (SuspendLambda) block;
        return (receiver, completion) -> ((SuspendLambda) lambda.create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
