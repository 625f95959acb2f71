/*
 * Runnable that calls one of two operations on a stored target, chosen by an integer kind fixed at
 * construction.
 */
package unnamed;

public final class DeferredAction2 implements Runnable{
    public final int kind; public final DeferredTarget target;

    public DeferredAction2(DeferredTarget target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void run()
    {
        int deferredAction2Kind = this.kind;
        DeferredTarget frameView = this.target;

        // Kind 0 calls handle(false); every other kind, including negative ones, calls finish.
        switch (deferredAction2Kind) {
            case 0:
                frameView.handle(false);
                break;
            default:
                frameView.finish();
        }
    }
}
