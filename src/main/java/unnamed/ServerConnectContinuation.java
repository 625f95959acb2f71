/*
 * Continuation object for a suspending call; its fields keep values and flags between suspensions,
 * and resuming re-enters SmartConfigFetcher.resolveConfig with this object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import android.content.Context;

public final class ServerConnectContinuation extends ContinuationImpl {
    public boolean firstFlag;
    public boolean secondFlag;
    public boolean thirdFlag;
    public Object result;
    public int label;
    public CacheEntry connectionParams;
    public String serverAddress;
    public Context context;
    public LoadResult serverState;

    public ServerConnectContinuation(CoroutineContinuation $completion) {
        super($completion);
    }

    @Override
    public Object invokeSuspend(Object $result) {
        this.result = $result;
        // Only the sign bit is set, so the lower bits of label, which record the step reached,
        // survive the resume.
        this.label |= Integer.MIN_VALUE;
        return SmartConfigFetcher.resolveConfig(null, null, false, false, this);
    }
}
