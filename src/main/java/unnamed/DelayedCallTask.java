/*
 * Deferred call that, when run, tells one IndexCallbackTarget about one index.
 */
package unnamed;

public final class DelayedCallTask implements PendingCall {
    public final int kind;
    public final IndexCallbackTarget target;
    public final int arg;

    public DelayedCallTask(IndexCallbackTarget target, int arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int arg = this.arg;
        IndexCallbackTarget target = this.target;
        // Kind 0 reports an insertion and 1 a change. Every other value, negatives included,
        // reports a removal.
        switch (kind) {
            case 0:
                target.notifyInserted(arg);
                break;
            case 1:
                target.notifyChanged(arg);
                break;
            default:
                target.notifyRemoved(arg);
                break;
        }
    }
}
