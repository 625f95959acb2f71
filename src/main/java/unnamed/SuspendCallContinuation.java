/*
 * Coroutine continuation that stores the resumed value, sets the sign bit of flags and re-enters
 * body.enableAutomaticLocalPort with itself as the continuation.
 */
package unnamed;

public final class SuspendCallContinuation extends ContinuationImpl {

    public final qn2 body;

    public Object result;

    public int flags;

    public nb4 frame;

    public v34 context;

    public SuspendCallContinuation(qn2 receiver, CoroutineContinuation completion) {

        super(completion);

        body = receiver;

    }

    @Override
    public final Object invokeSuspend(Object obj) {

        result = obj;

        // OR with 0x80000000 sets only the top bit and keeps every other bit of flags.
        flags = flags | 0x80000000;

        return body.enableAutomaticLocalPort(null, null, this);

    }

}
