/*
 * Dispatches the stored request again through the owner's handler, cast to MatchResultHolder, at
 * index + 1 with the flag false, and always returns null; for example, index 2 redispatches at 3.
 */
package unnamed;

public final class RetryCallback implements ValueProducer {
    public final DependencyGraph owner;
    public final DispatchContext request;
    public final int index;

    public RetryCallback(DependencyGraph owner, DispatchContext request, int index) {
        this.owner = owner;
        this.request = request;
        this.index = index;
    }

    @Override public Object produce() {
        MatchResultHolder matchResultHolder = (MatchResultHolder)this.owner.handler;
        matchResultHolder.dispatch(this.request, this.index + 1, false);
        return null;
    }
}
