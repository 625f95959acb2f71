/*
 * Continuation holding a context, the last resumed result and a label, which it uses to re-enter
 * VpnPauseManager.checkAndRestart.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import android.content.Context;

public final class ContextContinuation extends ContinuationImpl {
    public Context context;
    public Object result;
    public int label;

    @Override // unnamed.Continuation
    public final Object invokeSuspend(Object result) {
        int i = this.label;
        this.result = result;
        // The label's top bit is set and the other bits are kept, e.g. 2 becomes 0x80000002,
        // before re-entering with a null argument and this continuation.
        this.label = i | Integer.MIN_VALUE;
        return VpnPauseManager.checkAndRestart(null, this);
    }

    public ContextContinuation(CoroutineContinuation coroutineContinuation) {
        super(coroutineContinuation);
    }
}
