/*
 * Continuation for SmartConfigFetcher.fetchAndReport that keeps a flag, a timestamp, a key, the
 * resumed result and a label between steps.
 */
package unnamed;

import kotlin.coroutines.Continuation;
public final class UpdateContinuation extends ContinuationImpl {
    public boolean flagA;
    public long timestamp;
    public String key;
    public Object result;
    public int label;
    public final SmartConfigFetcher owner;

    @Override // unnamed.Continuation
    public final Object invokeSuspend(Object result) {
        int i = this.label;
        this.result = result;
        this.label = i | Integer.MIN_VALUE;
        // On resume the label's top bit is set, and fetchAndReport is re-entered with null, null,
        // false, false and this object, so the saved fields carry the state.
        return this.owner.fetchAndReport(null, null, false, false, this);
    }

    public UpdateContinuation(SmartConfigFetcher smartConfigFetcher, Continuation continuation) {
        super(continuation);
        this.owner = smartConfigFetcher;
    }
}
