/*
 * Holds one pending call: its owner, payload, success, error and cancel handlers, callback and
 * timer. It also holds the mutable registration and slot index that cancel uses to undo the call.
 */
package unnamed;

public final class CallState {

    public final RequestHolder owner;

    public final Object payload;

    public final Function32 onSuccess;

    public final Function32 onError;

    public final Object callback;

    public final SuspendLambda2 timer;

    public final Function32 onCancel;

    /**
     * cancel acts only when this is a ViewRow or a Disposable; null or any other value makes it do
     * nothing.
     */
    public Object pending;

    public int state;

    public CallState(RequestHolder owner, Object payload, Function32 onSuccess, Function32 onError, Sentinel callback, SuspendLambda2 timer, Function32 onCancel) {
        this.owner = owner;
        this.payload = payload;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.callback = callback;
        this.timer = timer;
        this.onCancel = onCancel;
        // state starts at -1; cancel passes whatever value it holds then to ViewRow.release,
        // together with the owner's context.
        this.state = -1;
    }

    // Releases the pending registration, whichever kind it is.
    public final void cancel() {
        Disposable disposable;
        Object obj = this.pending;
        if (obj instanceof ViewRow) {
            ((ViewRow) obj).release(this.state, this.owner.context);
            return;
        }
        if (obj instanceof Disposable) {
            disposable = (Disposable) obj;
        } else {
            disposable = null;
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
