/*
 * Continuation frame for the suspending ServiceConnector.connect, keeping its service, connection,
 * binder, result and resume state between suspensions.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class ServiceConnectionContinuation extends ContinuationImpl{

    public IInterface service;
    public ResultHolder connection;
    public IBinder binder;
    public Object result;
    /**
     * Suspension label; invokeSuspend sets its high bit before re-entering connect.
     */
    public int state;

    @Override
    public final Object invokeSuspend(Object result)
    {
        // The resumed value is kept on the frame before connect is called again.
        this.result = result;
        // Flag the call as resuming so it picks up the stored result
        state |= 0x80000000;
        return ServiceConnector.connect(null, null, this);
    }

    public ServiceConnectionContinuation(CoroutineContinuation completion)
    {
        super(completion);
    }

}
