package unnamed;

public final class SuspendCallContinuation extends zi0 {

    public final qn2 body;

    public Object result;

    public int flags;

    public nb4 frame;

    public v34 context;

    public SuspendCallContinuation(qn2 receiver, zi0 completion) {

        super(completion);

        body = receiver;

    }

    @Override
    public final Object invokeSuspend(Object obj) {

        result = obj;

        flags = flags | 0x80000000;

        return body.enableAutomaticLocalPort(null, null, this);

    }

}
