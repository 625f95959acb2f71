/*
 * One-argument callback whose behaviour depends on which constructor built it. Mode 0 stores the
 * session id and the incoming StartRequest as the V2RayVpnService's startSession, then forwards
 * the request to the wrapped callback. Mode 1 treats the argument as an Exception and reports a
 * FAILED state for the session through ConnectionReporter. target and callback are typed Object so
 * both modes can share them, and each branch casts them back.
 */
package unnamed;

import kotlin.Unit;
import com.belvetec.ang.service.V2RayVpnService;

public final class ServiceStartCallback implements SuspendFunction1
{
    public final int mode;
    public final long sessionId;
    public final Object target;
    public final Object callback;

    public ServiceStartCallback(V2RayVpnService target, long sessionId, SuspendFunction1 callback)
    {
        this.mode = 0;
        this.target = target;
        this.sessionId = sessionId;
        this.callback = callback;
    }

    public ServiceStartCallback(long sessionId, BufferHolder target, ResultHolder callback)
    {
        this.mode = 1;
        this.sessionId = sessionId;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value) {
        if (this.mode != 0) {
            long sessionId = this.sessionId;
            final BufferHolder target = (BufferHolder) this.target;
            final ResultHolder callback = (ResultHolder) this.callback;
            final Exception error = (Exception) value;
            // getClass() works as a null check: a null error throws NullPointerException before
            // anything is reported.
            error.getClass();
            ConnectionReporter.report(sessionId, target, callback, ConnectionState2.FAILED, error);
            return Unit.INSTANCE;
        } else {
            final V2RayVpnService service = (V2RayVpnService) this.target;
            long sessionId = this.sessionId;
            final SuspendFunction1 callback = (SuspendFunction1) this.callback;
            final StartRequest request = (StartRequest) value;

            Long boxedSession = sessionId;
            service.startSession = new SessionEntry(boxedSession, request);
            // The wrapped callback's return value is discarded; this callback always returns Unit.
            callback.invoke(request);
            return Unit.INSTANCE;
        }
    }
}
