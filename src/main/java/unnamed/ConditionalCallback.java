/*
 * Image-result listener whose reaction depends on a kind chosen at construction. Kind 0 reaches a
 * Presenter through a weak reference and, if the presenter is still reachable, queues a task on
 * its executor. Any other kind decrements a shared reference count, closes the counter when the
 * count reaches zero after closing has begun, and forwards the image to the counter's listener.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class ConditionalCallback implements ImageListener {

    public final int kind;

    public final Object target;

    public ConditionalCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onResult(ForwardingImage forwardingImage) {
        int i = this.kind;
        ImageListener imageListener = null;
        Object obj = this.target;
        switch (i) {
            case 0:
                // If the presenter has already been collected, the result is dropped without any
                // action.
                Presenter presenter = (Presenter) ((WeakReference) ((WeakHolder) obj).ref).get();
                if (presenter != null) {
                    presenter.executor.execute(new MainThreadTask(27, presenter));
                    return;
                }
                return;
            default:
                ReferenceCounter referenceCounter = (ReferenceCounter) obj;
                synchronized (referenceCounter.lock) {
                    int i2 = referenceCounter.count - 1;
                    referenceCounter.count = i2;
                    if (referenceCounter.closing) {
                        if (i2 == 0) {
                            referenceCounter.close();
                        }
                    }
                    // The listener is read inside the lock but called after the lock is released,
                    // so the callback does not run while holding the counter's lock.
                    imageListener = (ImageListener) referenceCounter.listener;
                }
                if (imageListener != null) {
                    imageListener.onResult(forwardingImage);
                    return;
                }
                return;
        }
    }
}
