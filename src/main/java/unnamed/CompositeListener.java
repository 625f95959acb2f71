/*
 * Fans each capture event out to a list of CaptureCallback listeners in list order, passing the
 * arguments unchanged. The list is copied once at construction, and any NoOpCaptureCallback is
 * left out.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CompositeListener extends CaptureCallback {
    /**
     * Filled only by the constructor, so later changes to the source list never reach it.
     */
    public final ArrayList listeners = new ArrayList();

    /**
     * Each element is cast to CaptureCallback, so a list holding any other type fails here with
     * ClassCastException; an empty list gives a listener that forwards to no one.
     */
    public CompositeListener(List list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            CaptureCallback callback = (CaptureCallback) it.next();
            if (!(callback instanceof NoOpCaptureCallback)) {
                this.listeners.add(callback);
            }
        }
    }

    @Override
    public final void onCaptureCancelled(int i) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((CaptureCallback) it.next()).onCaptureCancelled(i);
        }
    }

    @Override
    public final void onCaptureCompleted(int i, CaptureResultData result) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((CaptureCallback) it.next()).onCaptureCompleted(i, result);
        }
    }

    @Override
    public final void onCaptureFailed(int i, CaptureFailureInfo failure) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((CaptureCallback) it.next()).onCaptureFailed(i, failure);
        }
    }

    @Override
    public final void onCaptureStarted(int i) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((CaptureCallback) it.next()).onCaptureStarted(i);
        }
    }
}
