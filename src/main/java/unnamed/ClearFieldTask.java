/*
 * Runnable that acts on a shared PendingValueHolder: kind 0 copies pending into current, and every
 * other kind clears pending to null.
 */
package unnamed;

public final class ClearFieldTask implements Runnable {
    public final PendingValueHolder owner;
    public final int kind;

    public ClearFieldTask(PendingValueHolder owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        PendingValueHolder owner = this.owner;
        // Only kind 0 promotes the value; kind 1 or 7, for example, takes the default branch and
        // clears it.
        switch (kind) {
            case 0:
                owner.current = owner.pending;
                return;
            default:
                owner.pending = null;
                return;
        }
    }
}
