/*
 * Continuation frame for EntitlementChecker.runRefreshLoop: it holds the resume result, the state
 * label and a saved EntryPair, and each resume passes this frame back into runRefreshLoop.
 */
package unnamed;

public final class RefreshLoopCoroutine extends ContinuationFrame {
    public EntryPair draftSession;
    public final EntitlementChecker owner;
    public Object result;
    public int label;

    public RefreshLoopCoroutine(EntitlementChecker entitlementChecker, ContinuationFrame continuation) {
        super(continuation);
        this.owner = entitlementChecker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit marks the state machine as resumed
        this.label = Integer.MIN_VALUE | this.label;
        return EntitlementChecker.runRefreshLoop(this.owner, this);
    }
}
