/*
 * Continuation frame for the suspending ConfigKeys.resolveKey; its fields hold that function's
 * state between suspensions.
 */
package unnamed;

public final class ConfigKeysContinuation extends ContinuationFrame {

    public final ConfigKeys owner;

    public ConfigKeysContinuation(ConfigKeys owner, ContinuationFrame completion) {
        super(completion);
        this.owner = owner;
    }

    public Object result;

    public int state;

    public boolean flag;

    public ThemedActivity activity;

    public String key;

    public int step;

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // Marks the call as a resumption of this continuation.
        this.state |= Integer.MIN_VALUE;
        // The resume outcome is stored in result before resolveKey is re-entered with this frame
        // as its continuation.
        return owner.resolveKey(null, null, 0, this);
    }
}
