/*
 * Holds state for a suspended SmartConfigFetcher.fetchWithTimeout call; invokeSuspend stores the
 * resumed result, sets the top bit of flags and calls fetchWithTimeout again with this object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
public final class ServiceContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public ConfigImporter target;
    public int flags;

    public ServiceContinuation(ContinuationRef continuationRef) {
        super(continuationRef);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return SmartConfigFetcher.fetchWithTimeout(null, null, this);
    }
}
