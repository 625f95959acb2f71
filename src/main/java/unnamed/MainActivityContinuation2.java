/*
 * Holds the saved state for a suspended MainActivity.runConnectRequest call. Resuming stores the
 * result, sets the sign bit of label while keeping its low bits, and re-enters runConnectRequest
 * with the activity, a null second argument and this continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import com.belvetec.ang.ui.MainActivity;

public final class MainActivityContinuation2 extends ContinuationImpl {
    public MainActivityContinuation2(MainActivity activity, Continuation continuation) {
        super(continuation);
        this.activity = activity;
    }

    public final MainActivity activity;
    public int label;
    public Object result;
    public ConnectRequest job;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return MainActivity.runConnectRequest(this.activity, null, this);
    }
}
