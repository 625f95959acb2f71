/*
 * Registers a cancel listener, waiting while the token is suspended; setting the same listener
 * again does nothing, and a new non-null listener on an already cancelled token is called at once,
 * outside the lock.
 */
package unnamed;

public final class CancellationToken {
    public boolean cancelled;
    public boolean suspended;
    public CancelListener listener;


    public final void setOnCancelListener(CancelListener listener) {
        synchronized (this) {
            while (suspended) {
                try {
                    this.wait();
                } catch (InterruptedException e) {
                }
            }
            if (this.listener == listener)
                return;
            this.listener = listener;
            if (!cancelled || listener == null)
                return;
        }
        listener.onCancel();
    }

}
